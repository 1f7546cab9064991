/*
 * Shows the products of one order as RecyclerView rows: one detailed row when the order has one
 * item, and up to three image-only cells when it has more. updata must be called first to set
 * orderInfo, orderItemsList and imageWidth, and until then getItemCount is 0. getItemViewType
 * picks the layout from the list size and onCreateDataViewHolder inflates the matching holder.
 * onBindDataViewHolder then fills the holder from the item's product and from either getOrderItem
 * or getNewOrderItem, depending on the transaction's order type.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.Bean.OrderListNew;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;
import com.peldetec.yuanzi.module.common.helper.SpannableHelperKt;
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;
import com.peldetec.yuanzi.module.mall.util.DeviceUtils;

import java.util.List;

public class OrderCommodityAdapter extends BaseAdapter<String, RecyclerView.ViewHolder> {
    private OrderListNew.OrderInfoListBean.ListBean orderInfo;
    /**
     * Image URL of the product being bound; each bind of an item with a product overwrites it
     * first.
     */
    private String productImg;
    private List<OrderListNew.OrderInfoListBean.ListBean.OrderItemsBean> orderItemsList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Reassigned by every getItemViewType call: 1 selects MultiHolder and 2 selects SingleHolder.
     */
    private int ismulti = 2;//判断单品还是多品
    /**
     * Side length in pixels applied to each multi-item cover image.
     */
    private int imageWidth = 0;
    /**
     * One span instance shared by every row's name prefix.
     */
    private RoundBackgroundColorSpan bss;


    public OrderCommodityAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // Both colour arguments use the same colour resource, and the qb_px_22 dimension is
        // truncated to int.
        bss = new RoundBackgroundColorSpan(context.getResources().getColor(R.color.color_D22E1B),
                context.getResources().getColor(R.color.color_D22E1B), (int) context.getResources().getDimension(R.dimen.qb_px_22));

    }

    /**
     * Requires a non-null orderInfo, since its item list is read at once; notifyDataSetChanged
     * then rebuilds every row with the new data and width.
     */
    public void updata(OrderListNew.OrderInfoListBean.ListBean orderInfo, int imageWidth) {
        this.orderInfo = orderInfo;
        this.orderItemsList = orderInfo.getOrderItems();
        this.imageWidth = imageWidth;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // The type depends only on the list size, so every row shares it: two or more items give
        // 1, while one item, an empty list or null give 2.
        if (orderItemsList != null && orderItemsList.size() > 1) {
            ismulti = 1;
        } else {
            ismulti = 2;
        }
        return ismulti;
    }

    @Override
    public int getItemCount() {
        // Caps the rows at three: five items show three cells, one item shows one row, and a null
        // list shows none.
        return orderItemsList == null ? 0 : Math.min(orderItemsList.size(), 3);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int type) {
        if (type == 1) {
            View view = inflater.inflate(R.layout.item_order_multi_list, parent, false);
            return new MultiHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_order_single, parent, false);
            return new SingleHolder(view);
        }
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Items with a null product clear the holder's image and text.
        if (orderItemsList.get(position).getProduct() != null) {
            productImg = orderItemsList.get(position).getProduct().getProductImg();
            // An order type of 1 takes the getOrderItem branch; any other value uses
            // getNewOrderItem.
            if (orderInfo.getTransactionOrder().getOrderType() == 1) {
                OrderListNew.OrderInfoListBean.ListBean.OrderItemsBean.OrderItem orderItem = orderItemsList.get(position).getOrderItem();
                SpannableString spannableString = new SpannableString(context.getString(R.string.ziying1) + orderItemsList.get(position).getProduct().getProductName());
                // The span covers the first two characters of the string, which starts with the
                // ziying1 text.
                spannableString.setSpan(bss, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


                if (holder instanceof SingleHolder) {
                    SingleHolder singleHolder = (SingleHolder) holder;
                    // Hides tvAttr because this branch shows no attributes.
                    singleHolder.tvAttr.setVisibility(View.GONE);
                    Glide.with(context).load(productImg).into(singleHolder.ivCover);

                    singleHolder.tvName.setText(spannableString);
                    // This branch shows the bare count and the transaction's total order amount,
                    // while the other branch puts an x before the count and shows the item's SKU
                    // price.
                    singleHolder.tvNumber.setText(String.valueOf(orderItem.getProductNum()));
                    singleHolder.tvPrice.setText("¥" + orderInfo.getTransactionOrder().getOrderAmount());
                    // With a label URL, showImageWithText renders the plain product name with the
                    // label image in tvName and replaces the prefixed span set above; without one,
                    // the span is set again.
                    if (orderItemsList.get(position).getProduct().getProductLabelUrl() != null) {
                        SpannableHelperKt.showImageWithText(
                                orderItemsList.get(position).getProduct().getProductName(),
                                "精品",
                                orderItemsList.get(position).getProduct().getProductLabelUrl(),
                                singleHolder.tvName,
                                R.dimen.sp_14
                        );
                    } else {
                        singleHolder.tvName.setText(spannableString);
                    }
                } else if (holder instanceof MultiHolder) {
                    MultiHolder multiHolder = (MultiHolder) holder;
                    // The cast requires iv_cover's parent in item_order_multi_list to be a
                    // LinearLayout.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) multiHolder.ivCover.getLayoutParams();
                    params.width = imageWidth;
                    params.height = imageWidth;
                    // Only the last shown cell drops the right margin: with five items, positions
                    // 0 and 1 get DeviceUtils.dip2px of 10 and position 2 gets 0.
                    if (position == getItemCount() - 1) {
                        params.rightMargin = DeviceUtils.dip2px(context, 0);
                    } else {
                        params.rightMargin = DeviceUtils.dip2px(context, 10);
                    }
                    multiHolder.ivCover.setLayoutParams(params);
                    Glide.with(context).load(productImg).into(multiHolder.ivCover);
                }

            } else {
                OrderListNew.OrderInfoListBean.ListBean.OrderItemsBean.NewOrderItemBean orderItem = orderItemsList.get(position).getNewOrderItem();
                SpannableString spannableString = new SpannableString(context.getString(R.string.haowuju) + orderItemsList.get(position).getProduct().getProductName());
                // Here the span covers the first three characters, starting with the haowuju text.
                spannableString.setSpan(bss, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                if (holder instanceof SingleHolder) {
                    // Loads the cover and fills every field. tvAttr is made visible again because
                    // a recycled holder may still be hidden by the order-type-1 branch.
                    Glide.with(context).load(productImg).into(((SingleHolder) holder).ivCover);
                    ((SingleHolder) holder).tvName.setText(spannableString);
                    ((SingleHolder) holder).tvNumber.setText("x" + orderItem.getProductNum());
                    ((SingleHolder) holder).tvPrice.setText("¥" + orderItem.getSkuPrice());
                    ((SingleHolder) holder).tvAttr.setText(orderItem.getProductAttrValue());
                    ((SingleHolder) holder).tvAttr.setVisibility(View.VISIBLE);

                    if (orderItemsList.get(position).getProduct().getProductLabelUrl() != null) {
                        SpannableHelperKt.showImageWithText(
                                orderItemsList.get(position).getProduct().getProductName(),
                                "精品",
                                orderItemsList.get(position).getProduct().getProductLabelUrl(),
                                ((SingleHolder) holder).tvName,
                                R.dimen.sp_14
                        );
                    } else {
                        ((SingleHolder) holder).tvName.setText(spannableString);
                    }
                    // Runs last, so for an item with a non-zero auction id the ic_jingpai_lab
                    // image with the plain product name replaces whatever tvName got above.
                    if (orderItem.getAuctionId() != 0) {//竞拍商品
                        SpannableHelperKt.showImageWithText(
                                new SpannableString(orderItemsList.get(position).getProduct().getProductName()),
                                R.mipmap.ic_jingpai_lab,
                                0,
                                1,
                                ((SingleHolder) holder).tvName,
                                R.dimen.sp_14
                        );
                    }
                } else {
                    MultiHolder multiHolder = (MultiHolder) holder;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) multiHolder.ivCover.getLayoutParams();
                    params.width = imageWidth;
                    params.height = imageWidth;
                    if (position == getItemCount() - 1) {
                        params.rightMargin = DeviceUtils.dip2px(context, 0);
                    } else {
                        params.rightMargin = DeviceUtils.dip2px(context, 10);
                    }
                    multiHolder.ivCover.setLayoutParams(params);
                    Glide.with(context).load(productImg).into(multiHolder.ivCover);
                }


            }

        } else if (holder instanceof SingleHolder) {
            SingleHolder singleHolder = (SingleHolder) holder;
            // Loading a null String model clears the cover so a recycled row does not keep the
            // previous product's picture; the cast picks Glide's load(String) overload.
            Glide.with(context).load((String) null).into(singleHolder.ivCover);
            singleHolder.tvName.setText("");
            singleHolder.tvNumber.setText("");
            singleHolder.tvPrice.setText("");
            singleHolder.tvAttr.setText("");
        } else if (holder instanceof MultiHolder) {
            Glide.with(context).load((String) null).into(((MultiHolder) holder).ivCover);
        }
    }

    /**
     * Detailed row used when the order has exactly one item; ButterKnife.bind fills its fields
     * through OrderCommodityAdapter$SingleHolder_ViewBinding.
     */
    class SingleHolder extends RecyclerView.ViewHolder {
        @BindView(com.yz.mall.R.id.iv_cover)
        XCRoundRectImageView ivCover;
        @BindView(com.yz.mall.R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(com.yz.mall.R.id.tv_price)
        TextView tvPrice;
        @BindView(com.yz.mall.R.id.tv_attr)
        TextView tvAttr;

        public SingleHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Image-only cell used when the order has two or more items.
     */
    class MultiHolder extends RecyclerView.ViewHolder {
        @BindView(com.yz.mall.R.id.iv_cover)
        XCRoundRectImageView ivCover;

        public MultiHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
