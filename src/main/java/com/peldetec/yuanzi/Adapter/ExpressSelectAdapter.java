/*
 * Lists the items of an order given to upData in item_logistice_query rows and turns taps into an
 * index callback. Binding loads the product picture with Glide, fills in the name and spec, hides
 * the top divider on the first row and sets a click handler on the row container. The listener
 * receives only positions, so it must index the same list that was passed to upData.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.Bean.OrderItem;
import com.peldetec.yuanzi.R;

import java.util.List;

/**
 * The items of one order, each a row with picture, name and spec; tapping a row hands its
 * position to the listener, which opens that item's tracking.
 */
public class ExpressSelectAdapter extends RecyclerView.Adapter<ExpressSelectAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Null until upData is called, so the count is zero before then.
     */
    private List<OrderItem.ListBean> mList;
    private OnExpressClickListener onExpressClickListener;

    public interface OnExpressClickListener {
        void onExpressClick(int index);
    }

    public ExpressSelectAdapter(Context context) {
        mContext = context;
    }

    public void upData(List<OrderItem.ListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnExpressClickListener(OnExpressClickListener listener) {
        onExpressClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_logistice_query, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderItem.ListBean item = mList.get(position);
        Glide.with(mContext).load(item.getProductImg()).into(holder.ivLogo);
        holder.tvTitle.setText(item.getProductName());
        holder.tvDesc.setText(item.getProductAttrValue());
        // No line above the first row.
        holder.topLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // The listener field is read at tap time, so setOnExpressClickListener can be called
        // before or after upData. With no listener set, taps do nothing.
        holder.itemContainer.setOnClickListener(v -> {
            if (onExpressClickListener != null) {
                // Uses the holder's current position rather than the bound one, so the index stays
                // right after the list shifts. It can be NO_POSITION while the row is being
                // removed.
                onExpressClickListener.onExpressClick(holder.getAdapterPosition());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemContainer;
        View topLine;
        ImageView ivLogo;
        TextView tvTitle;
        TextView tvDesc;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemContainer = itemView.findViewById(R.id.item_container);
            topLine = itemView.findViewById(R.id.top_line_view);
            ivLogo = itemView.findViewById(R.id.gift_logo_view);
            tvTitle = itemView.findViewById(R.id.gift_title_view);
            tvDesc = itemView.findViewById(R.id.gift_desc_view);
        }
    }
}
