/*
 * Binds each tracking step's text and time into an item_express_info row, then lets the holder
 * style the row by its position. upData swaps in a new list and redraws. onBindViewHolder passes
 * the row count to bindStep, which needs it to find the last row. The holder class is
 * package-visible so that ExpressDialogAdapter can reuse the same styling.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.Bean.Express;
import com.peldetec.yuanzi.R;

import java.util.List;

/**
 * Tracking timeline of one shipment, newest step first: the first row is drawn in orange with the
 * current-step dot, and the last row has no line below it.
 */
public class ExpressAdapter extends RecyclerView.Adapter<ExpressAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Null until upData is called. Until then getItemCount reports zero, so no row is bound.
     */
    private List<Express.ListBean> mList;

    public ExpressAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list appear only after another upData
     * or notify call.
     */
    public void upData(List<Express.ListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_express_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Express.ListBean item = mList.get(position);
        holder.tvStation.setText(item.getText());
        holder.tvTime.setText(item.getTime());
        holder.bindStep(mContext, position, getItemCount());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvStation;
        TextView tvTime;
        ImageView ivDot;
        View timeLine;
        View dividerLine;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvStation = itemView.findViewById(R.id.accept_station_tv);
            tvTime = itemView.findViewById(R.id.accept_time_tv);
            ivDot = itemView.findViewById(R.id.dot_iv);
            timeLine = itemView.findViewById(R.id.time_line_view);
            dividerLine = itemView.findViewById(R.id.divider_line_view);
        }

        /**
         * Both branches set the colour and the dot, so a holder reused from the first row does not
         * stay orange.
         */
        void bindStep(Context context, int position, int count) {
            if (position == 0) {
                tvStation.setTextColor(ContextCompat.getColor(context, R.color.color_ff7800));
                ivDot.setImageResource(R.mipmap.dot_express_cur);
            } else {
                tvStation.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                ivDot.setImageResource(R.mipmap.dot_black);
            }
            // Example: with count 3, rows 0 and 1 show both lines and row 2 hides them. With a
            // single step, row 0 is orange and has no lines.
            int lineVisibility = position == count - 1 ? View.GONE : View.VISIBLE;
            timeLine.setVisibility(lineVisibility);
            dividerLine.setVisibility(lineVisibility);
        }
    }
}
