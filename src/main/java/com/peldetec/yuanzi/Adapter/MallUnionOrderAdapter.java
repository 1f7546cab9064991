/*
 * Binds each rebate order into an item_mall_union_order row. The mall name comes from the channel
 * fixed at construction, the status text from getStatusText, and the rest from the order bean.
 * updata replaces the list and redraws, and until it runs there are no rows. getStatusText is the
 * hook a subclass overrides, as the 淘宝 adapter does, while binding and layout stay shared.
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
import com.peldetec.yuanzi.Activity.MallReturnMoneyManager;
import com.peldetec.yuanzi.Bean.MallReturnMoneyBean;
import com.peldetec.yuanzi.R;

import java.util.List;

/**
 * Rebate orders of one union mall (channel 1 拼多多, 2 京东, 3 淘宝, 4 唯品会): goods, order number and
 * time, paid amount, expected rebate and the order's rebate status.
 */
public class MallUnionOrderAdapter extends RecyclerView.Adapter<MallUnionOrderAdapter.ViewHolder> {
    protected Context mContext;
    /**
     * Set once in the constructor and used for every row's mall name. It is protected so
     * subclasses can read it.
     */
    protected int channel;
    private List<MallReturnMoneyBean.PageInfoBean.ListBean> mList;

    public MallUnionOrderAdapter(Context context, int channel) {
        mContext = context;
        this.channel = channel;
    }

    public void updata(List<MallReturnMoneyBean.PageInfoBean.ListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Status codes as MallReturnMoneyManager numbers them; a status the server already sends as a
     * name (唯品会) is shown as it is.
     */
    protected String getStatusText(String status) {
        if (status == null) {
            return "";
        }
        // This is a String switch, so each case label must be a compile-time constant and the
        // MallReturnMoneyManager codes have to stay constant String values.
        switch (status) {
            case MallReturnMoneyManager.ORDER_STATUS_WAIT_ACCOUNT:
                return "待结算";
            case MallReturnMoneyManager.ORDER_STATUS_ALREADY_ACCOUNT:
                return "已结算";
            case MallReturnMoneyManager.ORDER_STATUS_ALREADY_LOSE:
                return "已失效";
            case MallReturnMoneyManager.ORDER_STATUS_WAIT_AUDIT:
                return "待审核";
            // Any code not matched above also ends up here and is shown raw rather than hidden.
            default:
                return status;
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mall_union_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MallReturnMoneyBean.PageInfoBean.ListBean item = mList.get(position);
        // Every row shows the same mall name, because it depends only on channel and not on the
        // item.
        holder.tvMallName.setText(MallReturnMoneyManager.INSTANCE.getMallChannelName(channel));
        holder.tvOrderStatus.setText(getStatusText(item.getOrderStatus()));
        Glide.with(mContext).load(item.getGoodsImg()).placeholder(R.drawable.place_holder).error(R.drawable.ic_no_picture).into(holder.ivCover);
        holder.tvName.setText(item.getGoodsName());
        // String concatenation prints a null value as the word null, so the prefix label appears
        // even when the bean lacks the field.
        holder.tvOrderSn.setText("订单号：" + item.getOrderSn());
        holder.tvOrderTime.setText("下单时间：" + item.getOrderTime());
        // Amounts are printed as the bean gives them, with no rounding or formatting, so a value
        // of 12.5 shows as ¥12.5.
        holder.tvOrderAmount.setText("付款金额：¥" + item.getOrderAmount());
        holder.tvRebateAmount.setText("预估返利：¥" + item.getRebateAmount());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMallName;
        TextView tvOrderStatus;
        ImageView ivCover;
        TextView tvName;
        TextView tvOrderSn;
        TextView tvOrderTime;
        TextView tvOrderAmount;
        TextView tvRebateAmount;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMallName = itemView.findViewById(R.id.tv_mall_name);
            tvOrderStatus = itemView.findViewById(R.id.tv_order_status);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvName = itemView.findViewById(R.id.tv_name);
            tvOrderSn = itemView.findViewById(R.id.tv_order_sn);
            tvOrderTime = itemView.findViewById(R.id.tv_order_time);
            tvOrderAmount = itemView.findViewById(R.id.tv_order_amount);
            tvRebateAmount = itemView.findViewById(R.id.tv_rebate_amount);
        }
    }
}
