/*
 * Base for RecyclerView adapters. Subclasses create and fill holders through
 * onCreateDataViewHolder and onBindDataViewHolder, while this class owns the item list and
 * attaches click and long-click handlers to every row before delegating the bind. setData swaps
 * the list reference and redraws everything. Listeners can be set or changed at any time, because
 * the handlers read the fields only when a row is tapped.
 */
package com.peldetec.yuanzi.module.common.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.module.common.helper.ItemClickHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：持有数据列表，为每一项绑定点击、长按监听
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private List<T> data = new ArrayList<>();
    private ItemClickHelper.OnItemClickListener onItemClickListener;
    private ItemClickHelper.OnItemLongClickListener onItemLongClickListener;

    public abstract VH onCreateDataViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindDataViewHolder(VH holder, int position);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateDataViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Handlers are reattached on every bind. They look up the listener and
        // getAdapterPosition() at tap time, so a row that moved since binding still reports its
        // current position.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
                // Returning true consumes the long press, so no ordinary click follows it. With no
                // listener, returning false lets the press fall through.
                return true;
            }
            return false;
        });
        onBindDataViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData counts as empty.
        return data == null ? 0 : data.size();
    }

    public void setData(List<T> data) {
        // Keeps the caller's list itself, not a copy, so later edits to that list appear on the
        // next redraw.
        this.data = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setOnItemClick(ItemClickHelper.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClick(ItemClickHelper.OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }
}
