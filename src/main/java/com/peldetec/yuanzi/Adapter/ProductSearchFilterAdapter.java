/*
 * Shows search filter tags in a RecyclerView, drawing each with a red or white background
 * depending on its checked flag. The list is kept as passed, so callers change the beans and then
 * notify the adapter to redraw. Taps are forwarded to the listener set through
 * setOnItemClickListener, along with the row's current layout position.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.Bean.SearchFilterBean;
import com.peldetec.yuanzi.R;

import java.util.ArrayList;

public class ProductSearchFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context myContext;
    private ArrayList<SearchFilterBean> listitemList;
    private OnItemClickListener mOnItemClickListener;

    public ProductSearchFilterAdapter(Context myContext, ArrayList<SearchFilterBean> listitemList) {
        this.myContext = myContext;
        this.listitemList = listitemList;
    }

    @Override
    public int getItemCount() {
        return listitemList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(myContext).inflate(R.layout.item_pop_search_product_filtrate, parent, false);
        return new ItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder as an ItemViewHolder, so this check passes
        // for all holders this adapter creates.
        if (holder instanceof ItemViewHolder) {
            SearchFilterBean bean = listitemList.get(position);
            final ItemViewHolder itemViewHold = (ItemViewHolder) holder;
            itemViewHold.mTitle.setText(bean.getFilterTagTitle());

            // The click handler is attached only if a listener exists at bind time. The listener
            // must therefore be set before rows are bound; otherwise rows already shown stay
            // without a handler until they rebind.
            if (mOnItemClickListener != null) {
                itemViewHold.listItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the tap happens rather than captured at bind
                        // time, so it follows any moves made since binding.
                        int layoutPosition = itemViewHold.getLayoutPosition();
                        mOnItemClickListener.onItemClick(itemViewHold.listItemLayout, layoutPosition);
                    }
                });
            }

            // The background is set in both branches because a recycled holder keeps whatever the
            // previous item set.
            if (bean.isChecked()) {
                itemViewHold.mTitle.setBackgroundResource(R.drawable.shape_rectangle_filter__tag_red);
            } else {
                itemViewHold.mTitle.setBackgroundResource(R.drawable.shape_round_white);
            }
        }

    }



    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        FrameLayout listItemLayout;

        public ItemViewHolder(View view) {
            super(view);
            listItemLayout = view.findViewById(R.id.fl_item);
            mTitle = view.findViewById(R.id.tv_item_tag);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


}
