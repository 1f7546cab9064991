/*
 * Lists orders in a RecyclerView. Entries without a transaction order become a guess-you-like row,
 * and every other entry is an order row that BaseOrderAdapter binds and this class then restyles
 * by order status. getItemViewType picks the type from list. onCreateDataViewHolder builds a
 * GuessLikeHolder for type 1 and hands type 0 to the base class. onBindDataViewHolder fills either
 * the OrderGuessLikeView or the order row's status text and buttons. The fields list, inflater and
 * context come from the base class.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.view.OrderGuessLikeView;

public class OrderAllAdapter extends BaseOrderAdapter {

    public OrderAllAdapter(Context context){
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks an entry whose getTransactionOrder() is null and any other entry is type 0,
        // so the status switch below never runs on a null order.
        return list.get(position).getTransactionOrder() == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_order_guess_like, parent, false);
            return new GuessLikeHolder(view);
        }

        return super.onCreateDataViewHolder(parent, viewType);
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            GuessLikeHolder likeHolder = (GuessLikeHolder) holder;
            // Hands the entry's guess-you-like list to the custom view to render.
            likeHolder.likeView.setData(list.get(position).getGuessYouLikeList());
        }else {
            // The cast requires the base class to create a ViewHolder for type 0.
            ViewHolder orderHolder = (ViewHolder) holder;
            super.onBindDataViewHolder(orderHolder, position);
            // Resets btnDetail to the red background and white text on every bind, because status
            // 1 below switches it to the grey style and a recycled holder would otherwise keep
            // that look on a row with another status.
            orderHolder.btnDetail.setBackground(context.getDrawable(R.drawable.shape_btn_red_bg));
            orderHolder.btnDetail.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            // Each case sets the status text and the visibility of both btnLeft and btnRight, so a
            // recycled row never keeps buttons from an earlier status; unlisted codes such as 5
            // fall to default.
            switch (list.get(position).getTransactionOrder().getOrderStatus()) {
                case 1:
                    orderHolder.tvOrderStatus.setText(context.getString(R.string.nopay));
                    orderHolder.btnLeft.setVisibility(View.VISIBLE);
                    orderHolder.btnRight.setVisibility(View.VISIBLE);
                    orderHolder.btnLeft.setText(context.getString(R.string.cancel_order));
                    orderHolder.btnRight.setText(context.getString(R.string.goto_pay));
                    orderHolder.btnDetail.setTextColor(context.getResources().getColor(R.color.color_333333));
                    orderHolder.btnDetail.setBackground(context.getDrawable(R.drawable.btn_cancel_order_normal));
                    break;
                case 2:
                    orderHolder.tvOrderStatus.setText(context.getString(R.string.buyer_paied));
                    orderHolder.btnLeft.setVisibility(View.GONE);
                    orderHolder.btnRight.setVisibility(View.GONE);
                    break;
                case 3:
                    String auditStatus = list.get(position).getTransactionOrder().getAuditStatus();
                    // The isEmpty check guards a null audit status before equals is called. For
                    // example, auditStatus "3" shows transaction_not_review, while null, "" or "1"
                    // show transaction_cancel.
                    if (!TextUtils.isEmpty(auditStatus) && auditStatus.equals("3")) {
                        orderHolder.tvOrderStatus.setText(context.getString(R.string.transaction_not_review));
                    } else {
                        orderHolder.tvOrderStatus.setText(context.getString(R.string.transaction_cancel));
                    }
                    // Both status 3 texts show only btnLeft, labelled del_order.
                    orderHolder.btnLeft.setVisibility(View.VISIBLE);
                    orderHolder.btnLeft.setText(context.getString(R.string.del_order));
                    orderHolder.btnRight.setVisibility(View.GONE);
                    break;
                case 4:
                    orderHolder.tvOrderStatus.setText(context.getString(R.string.waite_examine));
                    orderHolder.btnLeft.setVisibility(View.GONE);
                    orderHolder.btnRight.setVisibility(View.GONE);
                    break;
                case 6:
                    orderHolder.tvOrderStatus.setText(context.getString(R.string.part_send));
                    orderHolder.btnLeft.setVisibility(View.GONE);
                    orderHolder.btnRight.setVisibility(View.GONE);
                    break;
                case 7:
                    orderHolder.tvOrderStatus.setText(context.getString(R.string.waite_reciver));
                    orderHolder.btnLeft.setVisibility(View.GONE);
                    orderHolder.btnRight.setVisibility(View.GONE);
                    break;
                // Codes 8, 9 and 10 share the deal_success text.
                case 8:
                case 9:
                case 10:
                    //已完成
                    orderHolder.tvOrderStatus.setText(context.getString(R.string.deal_success));
                    orderHolder.btnLeft.setVisibility(View.GONE);
                    orderHolder.btnRight.setVisibility(View.GONE);
                    break;
                case -1:
                    //审核中
                    orderHolder.tvOrderStatus.setText(context.getString(R.string.order_review));
                    orderHolder.btnLeft.setVisibility(View.GONE);
                    orderHolder.btnRight.setVisibility(View.GONE);
                    break;
                default:
                    orderHolder.tvOrderStatus.setText(context.getString(R.string.no_status));
                    orderHolder.btnLeft.setVisibility(View.GONE);
                    orderHolder.btnRight.setVisibility(View.GONE);
                    break;
            }

            orderHolder.btnDetail.setText(context.getString(R.string.see_detail));
        }
    }

    /**
     * Row holder for type 1; ButterKnife.bind fills likeView through
     * OrderAllAdapter$GuessLikeHolder_ViewBinding.
     */
    class GuessLikeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.like_view)
        OrderGuessLikeView likeView;

        public GuessLikeHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
