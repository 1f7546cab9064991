/*
 * Shows ordered gift items with image, name and SKU text, and opens the express tracking screen
 * for the tapped item. setData swaps in the list and redraws; onBindDataViewHolder fills each row
 * from its GiftBean and wires the tap to that bean's order item id.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.Bean.GiftBean;
import com.peldetec.yuanzi.ExpressActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;

import java.util.List;

public class LogisticsQueryAdapter extends BaseAdapter<GiftBean, LogisticsQueryAdapter.ViewHolder> {

    private Context context;
    private List<GiftBean> list;


    public LogisticsQueryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Overrides the base setData to keep the list here, where getItemCount and binding read it; a
     * null list gives zero rows.
     */
    @Override
    public void setData(List<GiftBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(R.layout.item_logistice_query, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, int position) {
        GiftBean giftBean = list.get(position);
        // Glide loads the product image URL into the rounded logo view, using the adapter's
        // context.
        Glide.with(context).load(giftBean.getProductImgUrl()).into(holder.logoView);
        holder.titleView.setText(giftBean.getProductName());
        holder.descView.setText(giftBean.getSkuAttrString());

        // The divider above a row is shown for every row except the first, so rows 1 and up are
        // separated from the row above and row 0 has no top line.
        if (position != 0) {
            holder.topLineView.setVisibility(View.VISIBLE);
        } else {
            holder.topLineView.setVisibility(View.GONE);
        }
        //跳转详情
        holder.itemContainer.setOnClickListener(view -> {
            context.startActivity(new Intent(context, ExpressActivity.class)
                    .putExtra("orderItemId", giftBean.getNewOrderItemId()));
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_container)
        ConstraintLayout itemContainer;
        @BindView(R.id.top_line_view)
        View topLineView;
        @BindView(R.id.gift_logo_view)
        XCRoundRectImageView logoView;
        @BindView(R.id.gift_title_view)
        TextView titleView;
        @BindView(R.id.gift_desc_view)
        TextView descView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
