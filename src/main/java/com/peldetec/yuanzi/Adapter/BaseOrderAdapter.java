/*
 * Shows a list of orders as one card per order in a RecyclerView, through the create and bind
 * hooks of BaseAdapter. updata swaps in the order list and refreshes; each bind then fills the
 * shop header, either one large product image with title or a nested horizontal
 * OrderCommodityAdapter for multi-item orders, the item count, the price, an order hint, the
 * remind-send and edit-address buttons and a logistics row. Button and card clicks are passed by
 * position to four optional listener interfaces set through setters, while shop and logistics
 * clicks start activities directly. Subclasses that override onBindDataViewHolder must call super,
 * as @CallSuper requires.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.Bean.OrderListNew;
import com.peldetec.yuanzi.ExpressActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;
import com.peldetec.yuanzi.module.mall.activity.ShopActivity;
import com.peldetec.yuanzi.module.mall.util.DeviceUtils;

import java.util.List;

public abstract class BaseOrderAdapter extends BaseAdapter<String, RecyclerView.ViewHolder> {
    /**
     * Orders shown by the adapter; a null list means zero rows, and the list passed to updata is
     * stored as is, so changes to it show up on the next refresh.
     */
    public List<OrderListNew.OrderInfoListBean.ListBean> list;
    protected LayoutInflater inflater;
    protected Context context;

    private OnUpdateAddressClick updateAddressClick;
    private OnRemindSendClick remindSendClick;

    private OnOperaterBarClick operaterBarClick;

    private OnClick onClick;//每条条目的点击

    private RoundBackgroundColorSpan bss;
    /**
     * Width left for product images after page padding and side space; for example if dip2px gives
     * 42 for 14dp and 210 for 70dp on a 1080px screen, gridWidth is 1080 - 168 - 210 = 702.
     */
    private int gridWidth = 0;
    /**
     * Side of each product image, a third of gridWidth after 20dp of gaps; continuing the example
     * with dip2px giving 60 for 20dp, (702 - 60) / 3 = 214px.
     */
    private int imageWidth = 0;

    public BaseOrderAdapter(Context c) {
        this.inflater = LayoutInflater.from(c);
        this.context = c;
        gridWidth = DeviceUtils.getScreenWidth(c) - DeviceUtils.dip2px(c, 14) * 4 - DeviceUtils.dip2px(c, 70);
        imageWidth = (gridWidth - DeviceUtils.dip2px(c, 20)) / 3;
        // A single span instance reused for the title badge of every single-product row, built
        // once from the color_D22E1B color and the qb_px_22 dimension.
        bss = new RoundBackgroundColorSpan(
                context.getResources().getColor(R.color.color_D22E1B),
                context.getResources().getColor(R.color.color_D22E1B),
                (int) context.getResources().getDimension(R.dimen.qb_px_22));

    }

    /**
     * Replaces the whole data set and redraws every row; there is no per-item change notification.
     */
    public void updata(List<OrderListNew.OrderInfoListBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With no list yet, the adapter reports no rows, so the bind code below is not reached.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the RecyclerView add the view
        // itself while the layout params still come from the parent.
        View itemView = inflater.inflate(R.layout.item_order_new, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Rebinds every view of a recycled holder, so each branch below sets visibility and text both
     * ways; leaving one case out would show stale data from an earlier order. Click lambdas
     * capture the position given to this bind call.
     */
    @Override
    @CallSuper
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.btnUpdateAddress.setOnClickListener(v -> {
            // Each button click is forwarded only when its listener is set and the list is not
            // empty, passing the order's position, not a view id.
            if (updateAddressClick != null && list != null && list.size() != 0) {
                updateAddressClick.onUpdateAddressClick(position);
            }
        });

        viewHolder.btnRemindSend.setOnClickListener(v -> {
            if (remindSendClick != null && list != null && list.size() != 0) {
                remindSendClick.onRemindSendClick(position);
            }
        });

        viewHolder.btnLeft.setOnClickListener(v -> {
            if (operaterBarClick != null && list != null && list.size() != 0) {
                operaterBarClick.onLeftClick(position);
            }
        });

        viewHolder.btnRight.setOnClickListener(v -> {
            if (operaterBarClick != null && list != null && list.size() != 0) {
                operaterBarClick.onRightClick(position);
            }
        });

        //非买赠 进详情
        if (list.get(position).getTransactionOrder().getOrderType() == 1) {
            //买赠 里面的商品不能跳详情
            viewHolder.adapter.setOnItemClick(null);
            //买赠 整个item 都不让跳详情
            viewHolder.itemView.setOnClickListener(null);
        } else {
            //非买赠商品可以跳详情
            viewHolder.adapter.setOnItemClick((view, pos) -> {
                // Taps on a product inside the nested list report the order's position, not the
                // product index pos, so both the card and its products open the same order.
                if (onClick != null && list != null && list.size() != 0) {
                    onClick.onItemClick(position);
                }
            });
            //非买赠item可以跳详情
            viewHolder.itemView.setOnClickListener(v -> {
                if (onClick != null && list != null && list.size() != 0) {
                    onClick.onItemClick(position);
                }
            });
        }

        //商店
        OrderListNew.OrderInfoListBean.ListBean.ShopDeatilBean shopDeatil = list.get(position).getShopDetail();
        // A missing shop or shop id 0 shows the fixed label "精品" without an arrow; any other id
        // shows the shop's name with the arrow.
        if (shopDeatil == null || shopDeatil.getShopId() == 0) {
            viewHolder.shopNameView.setText("精品");
            viewHolder.shopArrowView.setVisibility(View.GONE);
        } else {
            viewHolder.shopNameView.setText(shopDeatil.getShopName());
            viewHolder.shopArrowView.setVisibility(View.VISIBLE);
        }
        viewHolder.shopContainer.setOnClickListener(v -> {
            // The click check uses <= 0, so negative shop ids show a name but opening the shop
            // page is still skipped.
            if (shopDeatil == null || shopDeatil.getShopId() <= 0) {
                return;
            }
            // Opens the shop page with the shop id, its name and a source label for the order
            // list.
            context.startActivity(new Intent(context, ShopActivity.class)
                    .putExtra("shopId", shopDeatil.getShopId())
                    .putExtra("shopName", shopDeatil.getShopName())
                    .putExtra("shop_source", "订单列表"));
        });


        // Orders with two or more items use the nested horizontal list sized by imageWidth;
        // otherwise the first item's product is shown as one image with a title.
        if (list.get(position).getOrderItems().size() > 1) {
            viewHolder.recycler.setVisibility(View.VISIBLE);
            viewHolder.product_logo_view.setVisibility(View.GONE);
            viewHolder.product_name_view.setVisibility(View.GONE);
            viewHolder.adapter.updata(list.get(position), imageWidth);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.product_logo_view.getLayoutParams();
            // The single image is made square at imageWidth so it matches the size given to the
            // nested list's images.
            layoutParams.height = layoutParams.width = imageWidth;
            viewHolder.product_logo_view.setLayoutParams(layoutParams);

            viewHolder.recycler.setVisibility(View.GONE);
            viewHolder.product_logo_view.setVisibility(View.VISIBLE);
            viewHolder.product_name_view.setVisibility(View.VISIBLE);
            OrderListNew.OrderInfoListBean.ListBean.OrderItemsBean.ProductBean product = list.get(position).getOrderItems().get(0).getProduct();
            Glide.with(context).load(product.getProductImg()).into(viewHolder.product_logo_view);
            // The title is the R.string.haowuju prefix followed by the product name.
            SpannableString mSpan = new SpannableString(context.getString(R.string.haowuju) + product.getProductName());
            // The badge span covers indices 0 to 3, so it lines up with the prefix only while
            // R.string.haowuju is three characters long.
            mSpan.setSpan(bss, 0, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.product_name_view.setText(mSpan);
        }

        // Sums the quantities over all items; for example items with 2 and 3 pieces show "共5件".
        int count = 0;
        for (OrderListNew.OrderInfoListBean.ListBean.OrderItemsBean item : list.get(position).getOrderItems()) {
            count += item.getNewOrderItem().getProductNum();
        }
        viewHolder.tvAllNumber.setText("共" + count + "件");


        // The amount is turned into text by string concatenation, so it appears exactly as its
        // value prints.
        SpannableString priceString = new SpannableString("¥" + list.get(position).getTransactionOrder().getOrderAmount());

        // For an amount of 99.5 the text is "¥99.5", point is 3 and ".5" is drawn at 0.85 size; a
        // whole amount without a point keeps one size.
        int point = priceString.toString().indexOf(".");
        if (point > 0) {
            RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(0.85f);
            priceString.setSpan(sizeSpan2, point, priceString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        }

        viewHolder.tvAllPrice.setText(priceString);



        // The hint line is shown only when the order carries non-empty hint text.
        if (!TextUtils.isEmpty(list.get(position).getTransactionOrder().getOrderHint())) {
            viewHolder.sendDescView.setVisibility(View.VISIBLE);
            viewHolder.sendDescView.setText(list.get(position).getTransactionOrder().getOrderHint());
        } else {
            viewHolder.sendDescView.setVisibility(View.GONE);
        }

        int deliverRemind = list.get(position).getTransactionOrder().getDeliverRemind();
        // 1 shows "提醒发货" in the selected state and 2 shows "今日已提醒" unselected; zero or below hides
        // the button.
        if (deliverRemind > 0) {
            viewHolder.btnRemindSend.setVisibility(View.VISIBLE);
            if (deliverRemind == 1) {
                viewHolder.btnRemindSend.setSelected(true);
                viewHolder.btnRemindSend.setText("提醒发货");
            } else if (deliverRemind == 2) {
                viewHolder.btnRemindSend.setSelected(false);
                viewHolder.btnRemindSend.setText("今日已提醒");
            }
        } else {
            viewHolder.btnRemindSend.setVisibility(View.GONE);
        }

        // Address editing is offered only when the order allows it and its status is 2; otherwise
        // the button is hidden.
        if (list.get(position).getTransactionOrder().isEditConsignee() && list.get(position).getTransactionOrder().getOrderStatus() == 2) {
            viewHolder.btnUpdateAddress.setVisibility(View.VISIBLE);
        } else {
            viewHolder.btnUpdateAddress.setVisibility(View.GONE);
        }

        OrderListNew.OrderInfoListBean.ListBean.OrderExPressBean orderExPressStatus = list.get(position).getOrderExPressStatus();
        if (orderExPressStatus != null) {
            viewHolder.logistics_container.setVisibility(View.VISIBLE);

            // This default covers "-1" and any status string not listed in the switch, both shown
            // as awaiting pickup.
            int logoRes = R.mipmap.logistics_dengdailanshou_logo;//-1及未知状态：待揽收
            // Strings "0" to "6" each choose their own logo; the value is set as the view's
            // background.
            switch (orderExPressStatus.getStatusInt()) {
                case "-1":
                    logoRes = R.mipmap.logistics_dengdailanshou_logo;
                    break;
                case "0":
                    logoRes = R.mipmap.logistics_yilanjian_logo;
                    break;
                case "1":
                    logoRes = R.mipmap.logistics_yunshuzhong_logo;
                    break;
                case "2":
                    logoRes = R.mipmap.logistics_paisongzhong_logo;
                    break;
                case "3":
                    logoRes = R.mipmap.logistics_yiqianshou_logo;
                    break;
                case "4":
                    logoRes = R.mipmap.logistics_paisongshibai_logo;
                    break;
                case "5":
                    logoRes = R.mipmap.logistics_yinanjian_logo;
                    break;
                case "6":
                    logoRes = R.mipmap.logistics_tuijianqianshou_logo;
                    break;
            }

            viewHolder.logistics_logo_view.setBackgroundResource(logoRes);
            viewHolder.logistics_status_view.setText(orderExPressStatus.getStatus());
            viewHolder.logistics_content_view.setText(orderExPressStatus.getText());
            viewHolder.logistics_time_view.setText(orderExPressStatus.getTime());
        } else {
            viewHolder.logistics_container.setVisibility(View.GONE);
        }

        // The position is kept in the view tag and read back on click, and the order is looked up
        // then, so an order with no logistics status at click time opens nothing.
        viewHolder.logistics_container.setTag(position);
        viewHolder.logistics_container.setOnClickListener(v -> {
            int p = (int) v.getTag();
            OrderListNew.OrderInfoListBean.ListBean.OrderExPressBean orderExPressStatus1 = list.get(p).getOrderExPressStatus();
            if (orderExPressStatus1 != null) {
                //有物流，进物流
                context.startActivity(new Intent(context, ExpressActivity.class)
                        .putExtra("orderItemId", orderExPressStatus1.getOrderItemId()));
            }
        });
    }


    /**
     * Inner, not static, so the holder can use the adapter's context; each holder creates its own
     * OrderCommodityAdapter once and keeps it across rebinds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.shop_container)
        LinearLayout shopContainer;
        @BindView(R.id.shop_name)
        TextView shopNameView;
        @BindView(R.id.shop_arrow)
        ImageView shopArrowView;
        @BindView(R.id.tv_order_status)
        TextView tvOrderStatus;
        @BindView(com.yz.mall.R.id.recycler)
        RecyclerView recycler;
        @BindView(R.id.product_logo_view)
        XCRoundRectImageView product_logo_view;
        @BindView(R.id.product_name_view)
        TextView product_name_view;
        @BindView(R.id.tv_allNumber)
        TextView tvAllNumber;
        @BindView(R.id.tv_allPrice)
        TextView tvAllPrice;
        @BindView(R.id.btn_update_address)
        public TextView btnUpdateAddress;
        @BindView(R.id.btn_left)
        public TextView btnLeft;
        @BindView(R.id.btn_right)
        public TextView btnRight;
        @BindView(R.id.btn_detail)
        public TextView btnDetail;
        @BindView(R.id.send_desc_view)
        public TextView sendDescView;
        @BindView(R.id.btn_remind_send)
        public TextView btnRemindSend;

        @BindView(R.id.logistics_container)
        public ConstraintLayout logistics_container;
        @BindView(R.id.logistics_logo_view)
        public ImageView logistics_logo_view;
        @BindView(R.id.logistics_status_view)
        public TextView logistics_status_view;
        @BindView(R.id.logistics_content_view)
        public TextView logistics_content_view;
        @BindView(R.id.logistics_time_view)
        public TextView logistics_time_view;
        private OrderCommodityAdapter adapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding must come before setRecycler, since recycler stays null until ButterKnife
            // fills it.
            ButterKnife.bind(this, itemView);
            this.adapter = new OrderCommodityAdapter(context);
            setRecycler();
        }

        private void setRecycler() {
            // Products scroll sideways in one row.
            recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recycler.setAdapter(adapter);
        }
    }


    /**
     * Listeners are read when a click happens, not when a row is bound, so setting or replacing
     * one takes effect on rows already shown; passing null turns that callback off.
     */
    public void setOnItemClickListener(OnClick onClick) {
        this.onClick = onClick;
    }

    public void setOnOperaterBarClickListener(OnOperaterBarClick operaterBarClick) {
        this.operaterBarClick = operaterBarClick;
    }

    public void setRemindSendClick(OnRemindSendClick remindSendClick) {
        this.remindSendClick = remindSendClick;
    }

    public void setOnUpdateAddressClick(OnUpdateAddressClick updateAddressClick) {
        this.updateAddressClick = updateAddressClick;
    }

    /**
     * Each callback gets the order's position from the bind that set up the clicked view.
     */
    public interface OnClick {
        void onItemClick(int position);
    }

    public interface OnOperaterBarClick {
        void onLeftClick(int position);

        void onRightClick(int position);
    }

    public interface OnRemindSendClick {
        void onRemindSendClick(int position);
    }

    public interface OnUpdateAddressClick {
        void onUpdateAddressClick(int position);
    }
}
