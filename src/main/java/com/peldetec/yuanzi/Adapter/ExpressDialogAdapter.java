/*
 * Feeds a return shipment's steps into ExpressAdapter.ViewHolder, reusing its item_express_info
 * layout and its bindStep styling, so both timelines look and behave alike. upData replaces the
 * list and redraws, and a null list means zero rows.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.Bean.RefundReturnDetail;
import com.peldetec.yuanzi.R;

import java.util.List;

/**
 * Tracking timeline of a return shipment in the return-express popup, drawn like the order
 * tracking in ExpressAdapter.
 */
public class ExpressDialogAdapter extends RecyclerView.Adapter<ExpressAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Null until upData is called.
     */
    private List<RefundReturnDetail.ReturnApplyBean.ReturnExpressBean.ReturnExpressListBean> mList;

    public ExpressDialogAdapter(Context context) {
        mContext = context;
    }

    public void upData(List<RefundReturnDetail.ReturnApplyBean.ReturnExpressBean.ReturnExpressListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @NonNull
    @Override
    public ExpressAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_express_info, parent, false);
        return new ExpressAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpressAdapter.ViewHolder holder, int position) {
        RefundReturnDetail.ReturnApplyBean.ReturnExpressBean.ReturnExpressListBean item = mList.get(position);
        holder.tvStation.setText(item.getText());
        holder.tvTime.setText(item.getTime());
        // Same count-based rule as ExpressAdapter: step 0 gets the current-step look, and the
        // final step hides both lines.
        holder.bindStep(mContext, position, getItemCount());
    }
}
