/*
 * Builds on the base order row: after the base binding it sets the status to the waite_pay text.
 * It shows the left and right buttons as cancel order and go to pay. It shows the detail button
 * with #333333 text and the btn_cancel_order background.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.R;

public class OrderNotPayAdapter extends BaseOrderAdapter {
    private Context context;

    public OrderNotPayAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The base binding runs first, so the settings below override whatever it set for the
        // status and buttons.
        super.onBindDataViewHolder(holder, i);
        ViewHolder holder1 = (ViewHolder) holder;
        holder1.tvOrderStatus.setText(context.getString(R.string.waite_pay));
        holder1.btnLeft.setVisibility(View.VISIBLE);
        holder1.btnRight.setVisibility(View.VISIBLE);
        holder1.btnLeft.setText(context.getString(R.string.cancel_order));
        holder1.btnRight.setText(context.getString(R.string.goto_pay));
        holder1.btnDetail.setVisibility(View.VISIBLE);
        holder1.btnDetail.setTextColor(context.getResources().getColor(R.color.color_333333));
        holder1.btnDetail.setBackground(context.getDrawable(R.drawable.btn_cancel_order));
    }
}
