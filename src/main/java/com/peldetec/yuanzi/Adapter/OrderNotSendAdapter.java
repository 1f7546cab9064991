/*
 * Shows order rows through BaseOrderAdapter's own binding, then hides both row buttons and sets
 * the status label from the constructor's type: 1 gives the buyer_paied string, and any other
 * value gives part_send.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.R;

public class OrderNotSendAdapter extends BaseOrderAdapter {
    private int type;
    private Context context;
    public OrderNotSendAdapter(Context context, int type) {
        super(context);
        this.context=context;
        this.type=type;
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindDataViewHolder(viewHolder, position);

        BaseOrderAdapter.ViewHolder vh= (ViewHolder) viewHolder;
        vh.btnLeft.setVisibility(View.GONE);
        vh.btnRight.setVisibility(View.GONE);
        // Type is fixed for each adapter, so every row in one list gets the same status text.
        if(type==1){
            vh.tvOrderStatus.setText(context.getString(R.string.buyer_paied));
        }else{
            vh.tvOrderStatus.setText(context.getString(R.string.part_send));
        }

    }
}
