/*
 * Lists the gifts attached to a product as rows showing a tag, a name, a count and an arrow, with
 * a divider after every row except the last. Six flags, set through the setters, decide whether
 * the tag, count and arrow appear on all rows, only on the first row, or on none. The flags are
 * read during binding, so a change affects only rows bound after it. When enableClick is on,
 * tapping a row or its divider opens DialogCommodityGift with the whole list.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.peldetec.yuanzi.Bean.GiftBean;
import com.peldetec.yuanzi.Dialog.DialogCommodityGift;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;

import java.util.List;

public class CommodityGiftAdapter extends BaseAdapter<GiftBean, CommodityGiftAdapter.ViewHolder> {

    private List<GiftBean> list;
    private Context context;
    /**
     * Tag, num and arrow each have a show flag and an only-first flag; the only-first flag matters
     * only while its show flag is true. All of them start false, so only the title shows until a
     * setter is called.
     */
    private boolean isShowTag;
    private boolean onlyShowFirstTag;
    private boolean isShowNum;
    private boolean onlyShowFirstNum;
    private boolean isShowArrow;
    private boolean onlyShowFirstArrow;
    /**
     * False by default, so rows ignore taps until setEnableClick(true) is called.
     */
    private boolean enableClick;

    public CommodityGiftAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the list by reference and rebinds every row; null leaves zero rows.
     */
    @Override
    public void setData(List<GiftBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CommodityGiftAdapter.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_commodity_page_gift, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(CommodityGiftAdapter.ViewHolder holder, int position) {
        GiftBean bean = list.get(position);
        holder.titleView.setText(bean.getProductName());
        // A positive showNum overrides productNum: showNum 2 with productNum 5 shows x2, and
        // showNum 0 shows x5.
        if (bean.getShowNum() > 0) {
            holder.numView.setText("x" + bean.getShowNum());
        } else {
            holder.numView.setText("x" + bean.getProductNum());
        }
        // A hidden tag uses INVISIBLE, so it keeps its space and the titles stay aligned; num and
        // arrow use GONE and collapse.
        if (isShowTag) {
            if (onlyShowFirstTag) {
                // Every branch sets the visibility explicitly, since a recycled holder keeps the
                // state from its previous position.
                if (position == 0) {
                    holder.tagView.setVisibility(View.VISIBLE);
                } else {
                    holder.tagView.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.tagView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tagView.setVisibility(View.INVISIBLE);
        }
        if (isShowNum) {
            if (onlyShowFirstNum) {
                if (position == 0) {
                    holder.numView.setVisibility(View.VISIBLE);
                } else {
                    holder.numView.setVisibility(View.GONE);
                }
            } else {
                holder.numView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.numView.setVisibility(View.GONE);
        }
        if (isShowArrow) {
            if (onlyShowFirstArrow) {
                if (position == 0) {
                    holder.arrowView.setVisibility(View.VISIBLE);
                } else {
                    holder.arrowView.setVisibility(View.GONE);
                }
            } else {
                holder.arrowView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.arrowView.setVisibility(View.GONE);
        }

        // The last row hides its divider: with three gifts, positions 0 and 1 show it and position
        // 2 does not.
        if (position == list.size() - 1) {
            holder.bottomView.setVisibility(View.GONE);
        } else {
            holder.bottomView.setVisibility(View.VISIBLE);
        }
    }

    /*
     * 设置是否显示tag
     */
    public void setShowTag(boolean isShowTag) {
        this.isShowTag = isShowTag;
    }

    /*
     * 设置当显示tag的时候，只显示第一条tag
     */
    public void setOnlyShowFirstTag(boolean onlyShowFirstTag) {
        this.onlyShowFirstTag = onlyShowFirstTag;
    }

    /*
     * 设置是否显示num
     */
    public void setShowNum(boolean isShowNum) {
        this.isShowNum = isShowNum;
    }

    /*
     * 设置当显示num的时候，只显示第一条num
     */
    public void setOnlyShowFirstNum(boolean onlyShowFirstNum) {
        this.onlyShowFirstNum = onlyShowFirstNum;
    }

    /*
     * 设置是否显示arrow
     */
    public void setShowArrow(boolean showArrow) {
        isShowArrow = showArrow;
    }

    /*
     * 设置当显示arrow的时候，只显示第一条arrow
     */
    public void setOnlyShowFirstArrow(boolean onlyShowFirstArrow) {
        this.onlyShowFirstArrow = onlyShowFirstArrow;
    }


    /**
     * Read when a row is tapped, so it also applies to rows already on screen.
     */
    public void setEnableClick(boolean enableClick) {
        this.enableClick = enableClick;
    }

    /**
     * Returns the same list instance that was given to setData, or null before that.
     */
    public List<GiftBean> getList() {
        return list;
    }

    /**
     * A non-static inner class, so the click handler can reach the adapter's context, list and
     * enableClick.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_container)
        LinearLayout itemContainer;
        @BindView(R.id.tag_view)
        TextView tagView;
        @BindView(R.id.title_view)
        TextView titleView;
        @BindView(R.id.num_view)
        TextView numView;
        @BindView(R.id.arrow_view)
        ImageView arrowView;
        @BindView(R.id.bottom_view)
        View bottomView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.item_container, R.id.bottom_view})
        public void onViewClicked(View view) {
            // Both ids fall through to the same action, so the container and the divider behave
            // the same.
            switch (view.getId()) {
                case R.id.bottom_view:
                case R.id.item_container:
                    if (enableClick) {
                        // moveUpToKeyboard(false) stops XPopup from shifting the popup above a
                        // soft keyboard. The dialog gets the adapter's whole list, not only the
                        // tapped gift.
                        new XPopup.Builder(context)
                                .moveUpToKeyboard(false)
                                .asCustom(new DialogCommodityGift(context, list)).show();
                    }
                    break;
            }
        }
    }
}
