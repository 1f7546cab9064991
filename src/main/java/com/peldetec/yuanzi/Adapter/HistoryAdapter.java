/*
 * Shows browsing history as one flat list in which date-header entries (type 1) and product
 * entries are interleaved. Binding hides a header when its date equals the previous entry's date.
 * A product row's bottom line is hidden when a header follows it, and prices, tags and limit
 * counts are formatted. Each product's checkStatus drives a checkbox. Toggling it writes 1 or -1
 * back to the item and posts "CHANGE" on the default EventBus. A tap on a row whose status is 0
 * goes to the registered OnClickListener instead.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.Bean.MallHistory;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;
import com.peldetec.yuanzi.module.common.helper.SpannableHelperKt;
import com.peldetec.yuanzi.module.common.utils.StringUtilsKt;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HistoryAdapter extends BaseAdapter<String, RecyclerView.ViewHolder> {
    public static final int ITEM_VIEW_TYPE_NORMAL = 0;
    public static final int ITEM_VIEW_TYPE_TITLE = 1;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Starts as an empty list so that addData can append. setData stores the caller's list object
     * itself, and later addData calls and checkbox changes act on that same object.
     */
    private List<MallHistory.DateBrowsingHistoryListBean> list;
    private OnClickListener onClickListener;

    public HistoryAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = new ArrayList<>();
    }


    @Override
    public void setData(List list) {
        // The raw list must hold DateBrowsingHistoryListBean items, otherwise getItemViewType
        // fails with a ClassCastException when it reads an entry.
        this.list = list;
        notifyDataSetChanged();
    }


    public void addData(List list) {
        // Appends to the current list and redraws every row; after setData this is the caller's
        // own list object.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public List<MallHistory.DateBrowsingHistoryListBean> getHistoryData() {
        return list;
    }

    @Override
    public int getItemViewType(int position) {
        MallHistory.DateBrowsingHistoryListBean item = list.get(position);
        // Type 1 marks a date header; any other type value is treated as a product row.
        if (item.getType() == 1) {
            return ITEM_VIEW_TYPE_TITLE;
        }
        return ITEM_VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_TITLE) {
            View view = inflater.inflate(R.layout.item_title, parent, false);
            return new TitleViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_fav_list, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof  TitleViewHolder) {
            if(position == 0) {
                ((TitleViewHolder) holder).titleContainer.setVisibility(View.VISIBLE);
            } else {
                // Compares this header's date with the entry just before it, which may be a
                // product row. Equal dates hide the container, but the title text is still set
                // below.
                if(list.get(position).getBrowsingHistoryDate().equals(list.get(position - 1).getBrowsingHistoryDate())) {
                    ((TitleViewHolder) holder).titleContainer.setVisibility(View.GONE);
                } else {
                    ((TitleViewHolder) holder).titleContainer.setVisibility(View.VISIBLE);
                }
            }
            ((TitleViewHolder) holder).tvTitle.setText(list.get(position).getBrowsingHistoryDate());
        } else {
            // The last row always shows its bottom line. Otherwise the line is hidden only when
            // the next entry is a header, so the line separates products within one date group.
            if(position == list.size() - 1) {
                ((ViewHolder) holder).bottomLineView.setVisibility(View.VISIBLE);
            }else if(getItemViewType(position + 1) == ITEM_VIEW_TYPE_TITLE) {
                ((ViewHolder) holder).bottomLineView.setVisibility(View.GONE);
            }else {
                ((ViewHolder) holder).bottomLineView.setVisibility(View.VISIBLE);
            }


            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvTitle.setText(String.valueOf(list.get(position).getProductName()));


            // The activity price is shown, with the original price beside it, only when the
            // activity price is non-empty and differs as a string from the product price. E.g.
            // "99" against "129" shows both prices, while "99" against "99" shows only the plain
            // price.
            if(!TextUtils.isEmpty(list.get(position).getProductActivityPrice()) && !list.get(position).getProductPrice().equals(list.get(position).getProductActivityPrice())) {
                viewHolder.tvOriginalPrice.setVisibility(View.VISIBLE);
                viewHolder.tvPrice.setText(StringUtilsKt.formatMoney(list.get(position).getProductActivityPrice()));
                viewHolder.tvOriginalPrice.setText("¥" + StringUtilsKt.formatMoney(list.get(position).getProductPrice()));
                // The strike-through is added to the existing paint flags. It stays on a recycled
                // holder, but it is hidden because the view is set to GONE in the other branch.
                viewHolder.tvOriginalPrice.setPaintFlags(viewHolder.tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                viewHolder.tvOriginalPrice.setVisibility(View.GONE);
                viewHolder.tvPrice.setText(StringUtilsKt.formatMoney(list.get(position).getProductPrice()));
            }

            //加载商品图片
            Glide.with(context).load(list.get(position).getProductImg()).into(viewHolder.ivCover);
            // 复用的 holder 上旧的监听不能被下面的 setChecked 触发
            viewHolder.cbItem.setOnCheckedChangeListener(null);
            // A checkStatus of 0 hides the checkbox, 1 shows it checked and -1 shows it unchecked.
            // Any other value leaves the checkbox as the recycled holder's last bind set it.
            if (list.get(position).getCheckStatus() == 0) {
                viewHolder.cbItem.setVisibility(View.GONE);
            }else if (list.get(position).getCheckStatus() == 1) {
                viewHolder.cbItem.setChecked(true);
                viewHolder.cbItem.setVisibility(View.VISIBLE);
            }else if (list.get(position).getCheckStatus() == -1) {
                viewHolder.cbItem.setVisibility(View.VISIBLE);
                viewHolder.cbItem.setChecked(false);
            }
            // The listener captures the bound position and writes 1 or -1 into that item, so the
            // model follows the box. Every change, including one caused by a row tap, posts the
            // string "CHANGE" on the default EventBus.
            viewHolder.cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Any exception from the list lookup is printed and swallowed, and the event
                    // below is still posted.
                    try {
                        if(isChecked){
                            list.get(position).setCheckStatus(1);
                        }else {
                            list.get(position).setCheckStatus(-1);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    EventBus.getDefault().post("CHANGE");
                }
            });
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the status is not 0, a row tap flips the checkbox, which in turn runs
                    // the checked listener above. When it is 0, the tap is passed on with the
                    // bound position.
                    if (list.get(position).getCheckStatus()!= 0){
                        if (((ViewHolder) holder).cbItem.isChecked()){
                            ((ViewHolder) holder).cbItem.setChecked(false);
                        }else{
                            ((ViewHolder) holder).cbItem.setChecked(true);
                        }

                    }else {
                        if (onClickListener != null) {
                            onClickListener.onClick(position);
                        }
                    }
                }
            });

            int mall = list.get(position).getMall();
            // mall values 1, 2 and 3 show the fixed "精品" tag; any other value hides it.
            if (mall == 1 || mall == 2 || mall == 3) {
                viewHolder.tvTitleTag.setVisibility(View.VISIBLE);
                viewHolder.tvTitleTag.setText("精品");
            } else {
                viewHolder.tvTitleTag.setVisibility(View.GONE);
            }

            // A positive buy number is inserted as text into the limited_time_num string resource;
            // zero or a negative number hides the label.
            if (list.get(position).getBuyNum() > 0) {
                viewHolder.tvLimitNum.setVisibility(View.VISIBLE);
                viewHolder.tvLimitNum.setText(String.format(context.getString(R.string.limited_time_num), "" + list.get(position).getBuyNum()));
            } else {
                viewHolder.tvLimitNum.setVisibility(View.GONE);
            }

            // A non-null label URL makes showImageWithText render the label image together with
            // the name at the sp_16 size; otherwise the plain name is set.
            if (list.get(position).getProductLabelUrl() !=null){
                SpannableHelperKt.showImageWithText(list.get(position).getProductName(),"",list.get(position).getProductLabelUrl(),viewHolder.tvTitle,R.dimen.sp_16);
            }else {
                viewHolder.tvTitle.setText(list.get(position).getProductName());
            }

        }

    }

    /**
     * Only one listener is kept; null turns tap callbacks off, since onClick checks for it before
     * calling.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_item)
        CheckBox cbItem;
        @BindView(com.yz.mall.R.id.iv_cover)
        XCRoundRectImageView ivCover;
        @BindView(com.yz.mall.R.id.tv_title)
        TextView tvTitle;
        @BindView(com.yz.mall.R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_title_tag)
        TextView tvTitleTag;
        @BindView(R.id.tv_original_price)
        TextView tvOriginalPrice;
        @BindView(R.id.tv_limit_num)
        TextView tvLimitNum;
        @BindView(R.id.bottom_line_view)
        View bottomLineView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the adapter position of a product row tapped while its checkStatus is 0.
     */
    public interface OnClickListener {
        void onClick(int position);
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_container)
        LinearLayout titleContainer;
        @BindView(com.yz.mall.R.id.tv_title)
        TextView tvTitle;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
