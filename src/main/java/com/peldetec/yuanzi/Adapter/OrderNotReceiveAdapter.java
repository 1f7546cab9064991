/*
 * After the base row binding, replaces the status text with a seller-shipped label and the right
 * button text with confirm receipt, leaving button visibility as the base set it.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class OrderNotReceiveAdapter extends BaseOrderAdapter {

    public OrderNotReceiveAdapter(Context context) {
        super(context);
        // context is inherited from BaseOrderAdapter, since this class declares no such field.
        this.context = context;
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int i) {
        super.onBindDataViewHolder(holder, i);
        ViewHolder holder1 = (ViewHolder) holder;
        holder1.tvOrderStatus.setText("卖家已发货");
        holder1.btnRight.setText("确认收货");
    }
}
