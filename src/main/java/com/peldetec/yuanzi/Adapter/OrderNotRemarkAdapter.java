/*
 * After the base row binding, sets the status text to the transaction_succeed string and leaves
 * everything else as BaseOrderAdapter bound it.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.R;

public class OrderNotRemarkAdapter extends BaseOrderAdapter {

    public OrderNotRemarkAdapter(Context context) {
        super(context);
        // context is the field inherited from BaseOrderAdapter; this class declares none of its
        // own.
        this.context = context;
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int i) {
        super.onBindDataViewHolder(holder, i);
        ViewHolder holder1 = (ViewHolder) holder;
        holder1.tvOrderStatus.setText(context.getString(R.string.transaction_succeed));
    }
}
