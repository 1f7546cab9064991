/*
 * Shows favorited items in a RecyclerView, with two row layouts chosen by whether an item carries
 * mall-union data. updata swaps in the bean list, which the adapter holds and changes in place;
 * binding fills prices, titles and images and sets each row's checkbox from the item's check
 * status. Status 0 hides the checkbox and sends row clicks to the registered OnClickListener; 1
 * and -1 show it checked or unchecked, row clicks toggle it, and each toggle writes the status
 * back and posts "CHANGE" on the default EventBus.
 */
package com.peldetec.yuanzi.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.Activity.MallReturnMoneyManager;
import com.peldetec.yuanzi.Bean.Fav;
import com.peldetec.yuanzi.Bean.MallUnionProductBasic;
import com.peldetec.yuanzi.GlobalLication;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;
import com.peldetec.yuanzi.module.common.helper.SpannableHelperKt;
import com.peldetec.yuanzi.module.common.utils.StringUtils;
import com.peldetec.yuanzi.module.common.utils.StringUtilsKt;
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FavAdapterNew extends BaseAdapter<String, RecyclerView.ViewHolder> {

    /**
     * Returned by getItemViewType and tested in onCreateDataViewHolder; any value other than
     * VIEW_TYPE_ATOSHI yields a mall-union row.
     */
    private static final int VIEW_TYPE_ATOSHI = 1;
    private static final int VIEW_TYPE_MALL_UNION = 2;
    /**
     * The very list object passed to updata, so checkbox status changes made here are visible to
     * the caller. Null until updata runs, which getItemCount treats as empty.
     */
    private List<Fav.CollectShopListBean> list;
    private LayoutInflater inflater;
    private GridLayoutManager mLayoutManager;
    private FavAdapterNew.OnClickListener onClickListener;
    private Context context;

    /**
     * One span instance shared by every mall-union title, painting the site-name prefix with a
     * rounded background.
     */
    protected RoundBackgroundColorSpan roundBackgroundColorSpan;

    public FavAdapterNew(Context context, GridLayoutManager layoutManager) {
        inflater = LayoutInflater.from(context);
        mLayoutManager = layoutManager;
        this.context = context;
        // Both colours come from color_D22E1B and the size from qb_px_24 through the application
        // context; the int cast drops any fraction, so 24.6 px becomes 24.
        roundBackgroundColorSpan = new RoundBackgroundColorSpan(ContextCompat.getColor(GlobalLication.getContext(), R.color.color_D22E1B), ContextCompat.getColor(GlobalLication.getContext(), R.color.color_D22E1B),
                (int) GlobalLication.getContext().getResources().getDimension(R.dimen.qb_px_24));

    }

    /**
     * Replaces the whole data set and redraws every row; passing null empties the list.
     */
    public void updata(List<Fav.CollectShopListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A row is mall-union whenever mallBasic is present; otherwise it is an Atoshi row, even
        // if product is null.
        if (list.get(position).mallBasic != null)
            return VIEW_TYPE_MALL_UNION;
        return VIEW_TYPE_ATOSHI;
    }
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Each holder's constructor binds its views and attaches its checkbox listener once, so
        // recycled holders keep that listener.
        if (viewType == VIEW_TYPE_ATOSHI) {
            View view = inflater.inflate(R.layout.item_fav_list, parent, false);
            return new AtoshiViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_mall_union_commodity_linear, parent, false);
            return new MallUnionHolder(view);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The click listener is replaced on every bind and reads the check status at click time:
        // status 0 forwards the position to onClickListener, which must be set by then; otherwise
        // the checkbox is flipped, which runs the holder's checked listener.
        if (viewHolder instanceof AtoshiViewHolder) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(list.get(position).collectShop.getCheckStatus() == 0) {
                        onClickListener.onClick(position);
                    } else {
                        if(((AtoshiViewHolder) viewHolder).cbItem.isChecked()) {
                            ((AtoshiViewHolder) viewHolder).cbItem.setChecked(false);
                        } else {
                            ((AtoshiViewHolder) viewHolder).cbItem.setChecked(true);
                        }
                    }
                }
            });
            AtoshiViewHolder holder = (AtoshiViewHolder) viewHolder;
            // Stored before the checkbox is set below, because setChecked fires the holder's
            // listener when the state changes and that listener writes to list.get(position).
            holder.position = position;
            if (list.get(position).product != null) {
                holder.tvTitle.setText(list.get(position).product.productName);
                // Truncates to two places, e.g. "19.5" gives 19.50 and "3.456" gives 3.45; both
                // branches below then replace this text with the formatMoney result.
                holder.tvPrice.setText(String.valueOf(new BigDecimal(Double.parseDouble(list.get(position).skuList.get(0).skuPrice)).setScale(2, BigDecimal.ROUND_DOWN)));
                // With an activity price, it becomes the shown price and the sku price moves to
                // tvOriginalPrice, struck through by OR-ing the flag into the existing paint
                // flags; without one, that view is hidden. Only the first sku is read.
                if (!TextUtils.isEmpty(list.get(position).skuList.get(0).skuActivityPrice)) {
                    holder.tvOriginalPrice.setVisibility(View.VISIBLE);
                    holder.tvPrice.setText(StringUtilsKt.formatMoney(list.get(position).skuList.get(0).skuActivityPrice));
                    holder.tvOriginalPrice.setText("¥"+StringUtilsKt.formatMoney(list.get(position).skuList.get(0).skuPrice));
                    holder.tvOriginalPrice.getPaint().setFlags(holder.tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.tvOriginalPrice.setVisibility(View.GONE);
                    holder.tvPrice.setText(StringUtilsKt.formatMoney(list.get(position).skuList.get(0).skuPrice));
                }
                // Only the first image is loaded; ic_no_picture is shown if loading fails.
                Glide.with(context).load(list.get(position).productImgs.get(0).productImg).error(R.drawable.ic_no_picture).into(holder.ivCover);
                int mall = list.get(position).product.mall;
                // Mall values 1 to 3 set the tag text; any other value leaves whatever text the
                // view already holds.
                if (mall == 1 || mall == 2 || mall == 3) {
                    holder.tvTitleTag.setText("精品");
                }
            }
            // Status 0 hides the checkbox without changing its checked state; 1 and -1 show it
            // checked or unchecked. Any other value leaves the checkbox as the recycled holder had
            // it.
            if (list.get(position).collectShop.getCheckStatus() == 0) {
                ((AtoshiViewHolder) viewHolder).cbItem.setVisibility(View.GONE);
            } else if (list.get(position).collectShop.getCheckStatus() == 1){
                ((AtoshiViewHolder) viewHolder).cbItem.setChecked(true);
                ((AtoshiViewHolder) viewHolder).cbItem.setVisibility(View.VISIBLE);
            } else if (list.get(position).collectShop.getCheckStatus() == -1){
                ((AtoshiViewHolder) viewHolder).cbItem.setVisibility(View.VISIBLE);
                ((AtoshiViewHolder) viewHolder).cbItem.setChecked(false);
            }
            // The limit label and the title below need the product, which a row may lack, as the
            // null check above allows.
            if (list.get(position).product == null) return;
            // A positive buyNum shows the label formatted from limited_time_num with the number as
            // text; zero or less hides it.
            if (list.get(position).product.buyNum > 0) {
                ((AtoshiViewHolder) viewHolder).tvLimitNum.setVisibility(View.VISIBLE);
                ((AtoshiViewHolder) viewHolder).tvLimitNum.setText(String.format(context.getString(R.string.limited_time_num), (""+list.get(position).product.buyNum)));
            } else {
                ((AtoshiViewHolder) viewHolder).tvLimitNum.setVisibility(View.GONE);
            }
            // With a label image URL, showImageWithText rebuilds the title with an empty prefix,
            // replacing the plain name set earlier.
            if(list.get(position).product.productLabelUrl != null) {
                SpannableHelperKt.showImageWithText(list.get(position).product.productName, "", list.get(position).product.productLabelUrl, holder.tvTitle, R.dimen.sp_16);
            } else {
                holder.tvTitle.setText(list.get(position).product.productName);
            }
        } else if (viewHolder instanceof MallUnionHolder) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(list.get(position).collectShop.getCheckStatus() == 0) {
                        onClickListener.onClick(position);
                    } else {
                        if(((MallUnionHolder) viewHolder).cbItem.isChecked()) {
                            ((MallUnionHolder) viewHolder).cbItem.setChecked(false);
                        } else {
                            ((MallUnionHolder) viewHolder).cbItem.setChecked(true);
                        }
                    }
                }
            });
            MallUnionHolder holder = (MallUnionHolder) viewHolder;
            holder.position = position;
            if (list.get(position).mallBasic != null) {
                holder.tvTitle.setText(list.get(position).mallBasic.productName);
                // An empty discount price falls back to the list price, so the shown and
                // struck-through prices then match; both go through stringToBigDecimalStr with two
                // places.
                if (TextUtils.isEmpty(list.get(position).mallBasic.getProductDiscountPrice())) {
                    holder.tvPrice.setText("¥" + StringUtils.stringToBigDecimalStr(list.get(position).mallBasic.getProductPrice(),2));
                } else {
                    holder.tvPrice.setText("¥" + StringUtils.stringToBigDecimalStr(list.get(position).mallBasic.getProductDiscountPrice(),2));

                }

                TextView originalPrice = holder.tvOriginalPrice;
                originalPrice.setText("¥" + StringUtils.stringToBigDecimalStr(list.get(position).mallBasic.getProductPrice(),2));
                originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tvTicketMoney.setText("¥" + StringUtils.stringToBigDecimalStr(list.get(position).mallBasic.getCouponValue(),2));
                // INVISIBLE keeps the sold count's space in the layout; otherwise it reads 已售
                // followed by the sales value.
                if (TextUtils.isEmpty(list.get(position).mallBasic.getProductSales())) {
                    holder.tvSoldNum.setVisibility(View.INVISIBLE);
                } else {
                    holder.tvSoldNum.setVisibility(View.VISIBLE);
                    holder.tvSoldNum.setText("已售" + StringUtils.formatNullString(list.get(position).mallBasic.getProductSales()));
                }
                Glide.with(context).load(list.get(position).mallBasic.getProductLogo()).error(R.drawable.ic_no_picture).into(holder.ivCover);


                // Runs last so the site-name title replaces the plain name set at the top of this
                // branch.
                setProductName(holder.tvTitle, list.get(position).mallBasic);
            }
            // Same status-to-checkbox mapping as the Atoshi branch; position is already stored, so
            // the checked listener updates the right row.
            if (list.get(position).collectShop.getCheckStatus() == 0) {
                ((MallUnionHolder) viewHolder).cbItem.setVisibility(View.GONE);
            } else if (list.get(position).collectShop.getCheckStatus() == 1){
                ((MallUnionHolder) viewHolder).cbItem.setChecked(true);
                ((MallUnionHolder) viewHolder).cbItem.setVisibility(View.VISIBLE);
            } else if (list.get(position).collectShop.getCheckStatus() == -1){
                ((MallUnionHolder) viewHolder).cbItem.setVisibility(View.VISIBLE);
                ((MallUnionHolder) viewHolder).cbItem.setChecked(false);
            }
        }
    }

    /**
     * Must be set before any row in check status 0 is clicked, since those clicks call it
     * directly.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    public interface OnClickListener {
        void onClick(int position);
    }

    /**
     * 设置二合一商品名
     */
    private void setProductName(TextView productName, MallUnionProductBasic.ReturnListBean item) {
        // A site name of length 4 gives a span over characters 0 to 3 of the combined text;
        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the span's end join it.
        String mallSiteName = MallReturnMoneyManager.INSTANCE.getMallSiteName(item.getSite());
        SpannableString spannableString = new SpannableString(mallSiteName + item.productName);
        spannableString.setSpan(roundBackgroundColorSpan, 0, mallSiteName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        productName.setText(spannableString);
        // With a label URL, showImageWithText gets the name and site name separately and its
        // output replaces the spannable just set; otherwise the spannable stays.
        if(item.productLabelUrl != null) {
            SpannableHelperKt.showImageWithText(item.productName, mallSiteName, item.productLabelUrl, productName, R.dimen.sp_16);
        } else {
            productName.setText(spannableString);
        }
    }
    /**
     * Holds an Atoshi row; position is the row index it was last bound to, which the checkbox
     * listener uses to find the bean.
     */
    class AtoshiViewHolder extends RecyclerView.ViewHolder {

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
        @BindView(R.id.tv_limit_num)
        TextView tvLimitNum;
        @BindView(R.id.tv_original_price)
        TextView tvOriginalPrice;

        int position;
        public AtoshiViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding must precede setListener, because cbItem is null until ButterKnife fills it.
            ButterKnife.bind(this, itemView);
            setListener();
        }

        private void setListener() {
            cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checked maps to status 1 and unchecked to -1, matching what
                    // onBindDataViewHolder reads back; CHANGE is posted on every toggle, including
                    // ones caused by binding.
                    if(isChecked) {
                       list.get(position).collectShop.setCheckStatus(1);
                    } else {
                        list.get(position).collectShop.setCheckStatus(-1);
                    }
                    EventBus.getDefault().post("CHANGE");
                }
            });
        }
    }

    /**
     * Holds a mall-union row, with the same position and listener scheme as AtoshiViewHolder.
     */
    class MallUnionHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_item)
        CheckBox cbItem;
        /* 商品图 */
        @BindView(com.yz.mall.R.id.iv_cover)
        XCRoundRectImageView ivCover;
        /* 标题 */
        @BindView(com.yz.mall.R.id.tv_name)
        TextView tvTitle;
        /* 现价 */
        @BindView(com.yz.mall.R.id.tv_price)
        TextView tvPrice;
        /* 原价 */
        @BindView(R.id.tv_original_price)
        TextView tvOriginalPrice;
        /* 券额 */
        @BindView(R.id.tv_ticket_money)
        TextView tvTicketMoney;
        /* 已售 */
        @BindView(R.id.tv_sold_num)
        TextView tvSoldNum;
        int position;

        public MallUnionHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setListener();
        }

        private void setListener() {
            cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unlike the Atoshi holder, a failure while updating the status is printed and
                    // swallowed, and CHANGE is still posted.
                    try {
                        if(isChecked) {
                            list.get(position).collectShop.setCheckStatus(1);
                        } else {
                            list.get(position).collectShop.setCheckStatus(-1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EventBus.getDefault().post("CHANGE");
                }
            });
        }
    }


}
