// Stand-in for BannerViewPager 3.x com.zhpan.bannerview.BaseBannerAdapter: inflates each page from getLayoutId,
// makes its holder with createViewHolder, binds it through onBind and reports taps on a page.
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {

    final List<T> data = new ArrayList<>();
    BannerViewPager.OnPageClickListener pageClickListener;

    protected abstract void onBind(VH holder, T data, int position, int pageSize);

    public abstract VH createViewHolder(View itemView, int viewType);

    public abstract int getLayoutId(int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        // ViewPager2 requires every page to fill it.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return createViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBind(holder, data.get(position), position, data.size());
        holder.itemView.setOnClickListener(v -> {
            int clicked = holder.getBindingAdapterPosition();
            if (pageClickListener != null && clicked != RecyclerView.NO_POSITION) {
                pageClickListener.onPageClick(clicked);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the plain list size, so pages never repeat in this stub. The library's adapter
        // reports a far larger count while looping so that the pager can scroll forward without
        // end.
        return data.size();
    }
}
