/*
 * Shows the items of an order for payment: name, unit price prefixed with ¥, quantity prefixed
 * with x, attribute text and a cover image loaded by Glide. Rows come from orderList, which updata
 * replaces, and not from BaseAdapter's own String items. For that reason getItemCount is
 * overridden to count that list.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.Bean.OrderNew;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;

import java.util.List;

public class PayAdapterNew extends BaseAdapter<String,PayAdapterNew.ViewHolder> {
    private Context context;

    private LayoutInflater inflater;
    private List<OrderNew.OrderInfoBean.OrderItemsBean> orderList;
    public PayAdapterNew(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context=context;
    }

    /**
     * Keeps the given list reference and redraws all rows; passing null empties the list.
     */
    public void updata(List<OrderNew.OrderInfoBean.OrderItemsBean> orderList){
        this.orderList=orderList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // orderList is null until updata is first called, so the adapter reports no rows before
        // then.
        return orderList==null?0:orderList.size();
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_pay_commodity, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, final int position) {
        holder.tvCommodityName.setText(orderList.get(position).getProduct().getProductName());
        // Price and quantity are concatenated as text, e.g. a sku price of 9.9 and a count of 2
        // show as ¥9.9 and x2.
        holder.tvPrice.setText("¥"+orderList.get(position).getNewOrderItem().getSkuPrice());
        holder.tvNumber.setText("x"+orderList.get(position).getNewOrderItem().getProductNum());
        holder.tvAttr.setText(orderList.get(position).getNewOrderItem().getProductAttrValue());
        // Glide.with(context) ties the image request to that context's lifecycle.
        Glide.with(context).load(orderList.get(position).getProduct().getProductImg()).into(holder.ivCover);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_commodity_name)
        TextView tvCommodityName;
        /**
         * Some ids come from com.yz.mall.R and others from com.peldetec.yuanzi.R; the binder must use
         * the same package for each field.
         */
        @BindView(com.yz.mall.R.id.tv_attr)
        TextView tvAttr;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(com.yz.mall.R.id.tv_price)
        TextView tvPrice;
        @BindView(com.yz.mall.R.id.iv_cover)
        XCRoundRectImageView ivCover;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
