/*
 * Lists title and content pairs of an order's info, collapsed to at most five rows unless the open
 * flag is set. Rows flagged showLine act as separators that are visible only while expanded. Other
 * rows show their title and content and, when showCopy is set, a copy button that puts the content
 * on the clipboard and shows a toast.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vondear.rxtool.RxClipboardTool;
import com.peldetec.yuanzi.Bean.OrderInfoMessageBean;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderInfoMessageAdapter extends RecyclerView.Adapter {
    private List<OrderInfoMessageBean> list = new ArrayList<>();
    private Context context;
    /**
     * setOpen only stores the flag. The caller must refresh the adapter for the row count and
     * separator visibility to change.
     */
    private boolean isOpen = false;

    public OrderInfoMessageAdapter(Context context) {
        this.context = context;
    }

    public List<OrderInfoMessageBean> getList() {
        return list;
    }

    /**
     * Null is accepted, and getItemCount then returns 0.
     */
    public void setList(List<OrderInfoMessageBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (list != null && list.size() != 0) {
            if (isOpen) {
                return list.size();
            } else {
                // When collapsed, 8 entries show 5 rows and 3 entries show 3.
                return Math.min(list.size(), 5);
            }
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_info_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        OrderInfoMessageBean data = list.get(position);
        // Separator rows never copy. The click listener is cleared so that a recycled row cannot
        // copy a previous item's content.
        if (data.isShowLine()) {
            holder1.copy_container.setVisibility(View.GONE);
            holder1.copy_container.setOnClickListener(null);
            // While collapsed the separator row shows nothing but still takes a position, and it
            // counts toward the limit of five.
            if (isOpen) {
                holder1.line_view.setVisibility(View.VISIBLE);
                holder1.title_view.setVisibility(View.GONE);
                holder1.content_view.setVisibility(View.GONE);
            } else {
                holder1.line_view.setVisibility(View.GONE);
                holder1.title_view.setVisibility(View.GONE);
                holder1.content_view.setVisibility(View.GONE);
            }
        } else {
            holder1.line_view.setVisibility(View.GONE);
            holder1.title_view.setVisibility(View.VISIBLE);
            holder1.content_view.setVisibility(View.VISIBLE);
            holder1.title_view.setText(data.getTitle());
            holder1.content_view.setText(data.getContent());
            if (data.isShowCopy()) {
                holder1.copy_container.setVisibility(View.VISIBLE);
                holder1.copy_container.setTag(position);
                holder1.copy_container.setOnClickListener(v -> {
                    // Content is read from the list at the bound position when the click happens,
                    // not when binding.
                    RxClipboardTool.copyText(context, list.get(position).getContent());
                    ToastUtils.showToast(context.getString(R.string.copy_succeed));
                });
            } else {
                holder1.copy_container.setVisibility(View.GONE);
                holder1.copy_container.setOnClickListener(null);
            }
        }
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_view)
        TextView title_view;
        @BindView(R.id.content_view)
        TextView content_view;
        @BindView(R.id.copy_container)
        LinearLayout copy_container;
        @BindView(R.id.line_view)
        TextView line_view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
