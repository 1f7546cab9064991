/*
 * Lists the products of an order as rows, each with a cover image, name, attributes, price and
 * quantity. Each row also has a review button, and whether it shows and what it says depend on the
 * item's evaluate status. upData replaces the list and redraws. A button tap reports the row
 * position, and whether the status was 9, to the listener set through setOnRemarkClickListener.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.Bean.OrderItem;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;

import java.util.List;

public class RemarkSelectAdapter extends BaseAdapter<String, RemarkSelectAdapter.TraceViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The list is held by reference from upData, and row positions index straight into it.
     */
    private List<OrderItem.ListBean> mList;
    private OnRemarkClick onRemarkClick;

    public interface OnRemarkClick {
        /**
         * isChange is true only for items whose evaluate status was 9 when the row was bound.
         */
        void onRemarkClick(int index,boolean isChange);
    }

    public RemarkSelectAdapter(Context mContext) {
        this.mContext =  mContext;
        // The inflater comes from the context's layout inflater system service, which gives the
        // same result as LayoutInflater.from.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public void upData(List<OrderItem.ListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public TraceViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_remark_select, parent, false);
        return new TraceViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(TraceViewHolder holder, int position) {
        holder.tvName.setText(mList.get(position).getProductName());
        Glide.with(mContext).load(mList.get(position).getProductImg()).into(holder.ivCover);
        holder.tvPrice.setText("¥" + mList.get(position).getSkuPrice());
        // The quantity is shown with an x in front, so a count of 2 shows as x2.
        holder.tvNumber.setText("x" + mList.get(position).getProductNum());
        holder.tvAttr.setText(mList.get(position).getProductAttrValue());
        int evaluateStatus = mList.get(position).getEvaluateStatus();
        // Status 8 and status 9 each show the button with its own label, and any other status
        // hides it, so status 10 gives no button.
        if(evaluateStatus == 8) {
            holder.btnRemark.setVisibility(View.VISIBLE);
            holder.btnRemark.setText("评价");
        } else if( evaluateStatus == 9 ) {
            holder.btnRemark.setVisibility(View.VISIBLE);
            holder.btnRemark.setText("追评");
        } else {
            holder.btnRemark.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, replacing the one from the row's previous item. It
        // captures the position and status of this bind.
        holder.btnRemark.setOnClickListener((v) -> {
            if(onRemarkClick != null) {
                onRemarkClick.onRemarkClick(position,evaluateStatus == 9);
            }
        });
    }

    public class TraceViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.yz.mall.R.id.iv_cover)
        XCRoundRectImageView ivCover;
        @BindView(com.yz.mall.R.id.tv_name)
        TextView tvName;
        @BindView(com.yz.mall.R.id.tv_attr)
        TextView tvAttr;
        @BindView(com.yz.mall.R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.btn_remark)
        Button btnRemark;
        public TraceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    public void setOnRemarkClickListener(OnRemarkClick onRemarkClickListener) {
        this.onRemarkClick = onRemarkClickListener;
    }
}
