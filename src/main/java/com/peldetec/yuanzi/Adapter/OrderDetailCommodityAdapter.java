/*
 * Binds each line item of an order detail to an item_order_multi row: three action buttons, a
 * status label, price, quantity, name, attributes, cover image and an optional gift list. convert
 * first hides all buttons. It then applies the evaluation-status switch, the order-status switch
 * and the return-status switch in that order, so a later step can override the text and visibility
 * an earlier one set. The audit status from setAuditStatus and the product-click listener are
 * shared by every row. isInAfterSale reports whether any bound row had return status 1.
 */
package com.peldetec.yuanzi.Adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.peldetec.yuanzi.Bean.OrderDetail;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.helper.SpannableHelperKt;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;
import com.peldetec.yuanzi.view.MaxRecyclerView;

public class OrderDetailCommodityAdapter extends BaseQuickAdapter<OrderDetail.OrderBean.OrderItemListBean, BaseViewHolder> {
    /**
     * Raised by each bind of a row whose return status is 1 and never lowered; only read through
     * isInAfterSale.
     */
    private int isInAfterSale = 0;
    private OnOpenProduct onOpenProduct;
    /**
     * Order-level audit status. Only the value "3" matters, and only for rows whose order status
     * is 3.
     */
    private String auditStatus;

    public OrderDetailCommodityAdapter(String from) {
        super(R.layout.item_order_multi);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, OrderDetail.OrderBean.OrderItemListBean data) {
        // Rows are recycled, so every button starts hidden here; each case below then shows only
        // the buttons it needs.
        resetStatus(holder);

        // The evaluation status is cast to int for the switch. Values outside 8 to 12 change
        // nothing here.
        switch ((int) data.getEvaluateStatus()) {
            // Cases 8 and 9 differ only in the right button text (review vs. follow-up review) and
            // the status string.
            case 8:
                holder.setText(R.id.btn_left, "申请售后").setVisible(R.id.btn_left, true);
                holder.setText(R.id.btn_middle, "查看物流").setVisible(R.id.btn_middle, true);
                holder.setText(R.id.btn_right, "评价").setVisible(R.id.btn_right, true);
                holder.setText(R.id.tv_item_status, getContext().getString(R.string.waite_review));
                break;
            case 9:
                holder.setText(R.id.btn_left, "申请售后").setVisible(R.id.btn_left, true);
                holder.setText(R.id.btn_middle, "查看物流").setVisible(R.id.btn_middle, true);
                holder.setText(R.id.btn_right, "追评").setVisible(R.id.btn_right, true);
                holder.setText(R.id.tv_item_status, getContext().getString(R.string.waite_again));
                break;
            case 10:
                holder.setText(R.id.btn_left, "申请售后").setVisible(R.id.btn_left, true);
                holder.setText(R.id.btn_middle, "查看物流").setVisible(R.id.btn_middle, true);
                holder.setText(R.id.tv_item_status, "已追评");
                break;
            // Case 11 shows two buttons but leaves the status label to the later switches.
            case 11:
                holder.setText(R.id.btn_left, "申请售后").setVisible(R.id.btn_left, true);
                holder.setText(R.id.btn_middle, "查看物流").setVisible(R.id.btn_middle, true);
                break;
            case 12:
                holder.setText(R.id.btn_left, "申请售后").setVisible(R.id.btn_left, true);
                holder.setText(R.id.btn_middle, "查看物流").setVisible(R.id.btn_middle, true);
                holder.setText(R.id.tv_item_status, "已关闭");
                break;
        }

        // Runs after the evaluation switch, so it can replace the status label and the left button
        // text. For example, evaluation 8 with order status 7 ends with the left button reading 退换
        // and the right button reading 确认收货.
        switch (data.getOrderStatus()) {

            case 1:
                holder.setText(R.id.tv_item_status, getContext().getString(R.string.nopay));
                break;
            case 2:
                holder.setText(R.id.btn_left, "退款").setVisible(R.id.btn_left, true);
                // When the discount type is 2, setGone hides the refund button that was just made
                // visible.
                holder.setGone(R.id.btn_left, data.getDiscountType() == 2);
                holder.setText(R.id.tv_item_status, getContext().getString(R.string.not_send));
                break;
            case 3:
                // Only an audit status equal to "3" selects the not-reviewed label; null, empty or
                // any other value shows the cancelled label.
                if (!TextUtils.isEmpty(auditStatus) && auditStatus.equals("3")) {
                    holder.setText(R.id.tv_item_status, getContext().getString(R.string.transaction_not_review));
                } else {
                    holder.setText(R.id.tv_item_status, getContext().getString(R.string.order_cancel));
                }
                break;
            case 4:
                holder.setText(R.id.tv_item_status, "待审核");
                holder.setText(R.id.tv_item_status, getContext().getString(R.string.order_cancel));
                break;
            case 5:
                holder.setText(R.id.tv_item_status, getContext().getString(R.string.order_cancel));
                break;
            case -1:
                holder.setText(R.id.tv_item_status, "待审核");
                break;
            case 7:
                holder.setText(R.id.btn_left, "退换").setVisible(R.id.btn_left, true);
                holder.setGone(R.id.btn_left, data.getDiscountType() == 2);
                holder.setText(R.id.btn_middle, "查看物流").setVisible(R.id.btn_middle, true);
                holder.setText(R.id.btn_right, "确认收货").setVisible(R.id.btn_right, true);
                holder.setText(R.id.tv_item_status, getContext().getString(R.string.waite_reciver));
                break;
        }
        // Return status -1 hides the left button whatever the earlier switches set. Statuses 1 and
        // 2 replace its text with the return progress, and any other value leaves it untouched.
        if (data.getReturnStatus() == -1) {
            holder.setGone(R.id.btn_left, true);
        } else {
            switch (data.getReturnStatus()) {
                // Every bind of a status-1 row raises the counter, so isInAfterSale becomes true
                // after the first such row and stays true.
                case 1:
                    holder.setVisible(R.id.btn_left, true);
                    isInAfterSale++;//售后中
                    // The label follows the service type: 1 gives the refund text, 3 the exchange
                    // text, and any other value the return text.
                    if (data.getReturnServiceType() == 1) {
                        holder.setText(R.id.btn_left, "退款中");
                    } else if (data.getReturnServiceType() == 3) {
                        holder.setText(R.id.btn_left, "换货中");
                    } else {
                        holder.setText(R.id.btn_left, "退货中");
                    }
                    break;
                case 2:
                    holder.setVisible(R.id.btn_left, true);
                    if (data.getReturnServiceType() == 1) {
                        holder.setText(R.id.btn_left, "退款完成");
                    } else if (data.getReturnServiceType() == 3) {
                        holder.setText(R.id.btn_left, "换货完成");
                    } else {
                        holder.setText(R.id.btn_left, "退货完成");
                    }
                    break;
            }
        }
        // Price and quantity get the yuan sign and an x prefix; for example, price 12.5 and count
        // 2 show ¥12.5 and x2.
        holder.setText(com.yz.mall.R.id.tv_price, "¥" + data.getSkuPrice())
                .setText(R.id.tv_number, "x" + data.getProductNum())
                .setText(com.yz.mall.R.id.tv_name, "" + data.getProductName())
                .setText(com.yz.mall.R.id.tv_attr, data.getProductAttrValue());
        Glide.with(getContext()).load(data.getProductImg()).into((XCRoundRectImageView) holder.getView(com.yz.mall.R.id.iv_cover));
        // The listener is read at click time, so one set after binding still takes effect; without
        // a listener the click does nothing.
        holder.getView(R.id.product_container).setOnClickListener(v -> {
            if (onOpenProduct != null) {
                onOpenProduct.openProduct(data.getProductId());
            }
        });
        // With a label image URL, the helper redraws the name together with that image, replacing
        // the plain name set above.
        if (data.getProductLabelUrl() != null) {
            SpannableHelperKt.showImageWithText(data.getProductName(), "", data.getProductLabelUrl(), (TextView) holder.getView(com.yz.mall.R.id.tv_name), R.dimen.sp_14);
        } else {
            holder.setText(com.yz.mall.R.id.tv_name, "" + data.getProductName());
        }
        // Any positive auction id hides the left button, overriding every earlier step.
        if (data.getAuctionId() > 0) {
            holder.setGone(R.id.btn_left, true);
        }
        // The gift list shows only when send info exists, its send flag is 1 and its map list is
        // non-empty. Each such bind creates a fresh layout manager and CommodityGiftAdapter.
        if (data.getSendOrderInfo() != null && data.getSendOrderInfo().getIsSend() == 1 &&
                data.getSendOrderInfo().getMapList() != null && data.getSendOrderInfo().getMapList().size() > 0) {
            MaxRecyclerView recyclerView = holder.getView(R.id.gift_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            CommodityGiftAdapter adapter = new CommodityGiftAdapter(getContext());
            adapter.setShowTag(true);
            adapter.setOnlyShowFirstTag(true);
            adapter.setShowNum(true);
            recyclerView.setAdapter(adapter);
            adapter.setData(data.getSendOrderInfo().getMapList());
            holder.setVisible(R.id.gift_view, true);
        } else {
            holder.setGone(R.id.gift_view, true);
        }
    }

    private void resetStatus(@NonNull BaseViewHolder holder) {
        holder.setGone(R.id.btn_left, true);
        holder.setGone(R.id.btn_middle, true);
        holder.setGone(R.id.btn_right, true);
    }

    /**
     * True once any row with return status 1 has been bound since this adapter was created.
     */
    public boolean isInAfterSale() {
        return isInAfterSale > 0;
    }

    public void setOpenProductListener(OnOpenProduct onOpenProduct) {
        this.onOpenProduct = onOpenProduct;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public interface OnOpenProduct {

        /**
         * 打开商品
         */
        public void openProduct(int productId);
    }
}
