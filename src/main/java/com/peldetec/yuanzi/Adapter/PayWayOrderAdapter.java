/*
 * Shows a list of payment methods in a RecyclerView and tracks which one the user picked. updata
 * replaces the list and setCheckPosition picks one row, and both redraw every row. Binding a row
 * chooses its icon by pay type, hides rows whose type has no case, and copies the selection into
 * each bean's checked flag. getCheckType and getCheckName later read that flag back, so they
 * reflect checkPosition only for rows bound since it last changed.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldetec.yuanzi.Bean.PayTypeOrder;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;

import java.util.List;

public class PayWayOrderAdapter extends BaseAdapter<String, PayWayOrderAdapter.ViewHolder> {
    private LayoutInflater inflater;
    protected List<PayTypeOrder.PayTypeBean> list;
    private OnClickListener onClickListener;
    /**
     * -1 means no row is selected, since no adapter position equals it.
     */
    protected int checkPosition = -1;
    protected Context context;
    protected boolean isSelectDeduct;

    public PayWayOrderAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public PayWayOrderAdapter(Context context,boolean isSelectDeduct) {
        this(context);
        this.isSelectDeduct = isSelectDeduct;
    }

    /**
     * The list is kept by reference, and binding writes the beans' checked flags back into it.
     */
    public void updata(List<PayTypeOrder.PayTypeBean> payList) {
        list = payList;
        notifyDataSetChanged();
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
        notifyDataSetChanged();
    }

    /**
     * Returns the pay type of the first bean flagged checked. It returns -1 for a null or empty
     * list, or when no bean is flagged.
     */
    public int getCheckType() {
        if (list == null || list.size() == 0) return -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()) {
                return list.get(i).getPayType();
            }
        }
        return -1;
    }
    /**
     * Does the same scan as getCheckType but yields the display text, and an empty string when
     * nothing is flagged or the list is null.
     */
    public String getCheckName() {
        if (null!=list){
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChecked()) {
                    return list.get(i).getPayText();
                }
            }
        }
        return "";
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public PayWayOrderAdapter.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_pay_way, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, final int position) {
        holder.tvName.setText(list.get(position).getPayText());
        //获得选中条目的背景颜色
        int[] attrs = { android.R.attr.selectableItemBackground };
        // Resolves the theme's selectableItemBackground to a drawable resource id, or 0 if the
        // theme lacks it; this lookup runs on every bind.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs);
        int selectableItemBackgroundResourceId = typedArray.getResourceId(0, 0);
        // The TypedArray is recycled right after its single read, so it must not be read again
        // afterwards.
        typedArray.recycle();
        // Types 1, 2, 8 and 12 restore the row's size, set the theme background and their own
        // icon, and hide the hint and discount labels. Any other type collapses the row, so it
        // still counts as an item but takes no space.
        switch (list.get(position).getPayType()) {
            case 1://微信支付
                holder.setVisibility(true);
                holder.clItem.setBackgroundResource(selectableItemBackgroundResourceId);
                holder.ivIcon.setImageResource(R.mipmap.icon_wxpay);
                holder.tvAtoshiHint.setVisibility(View.GONE);
                holder.tvDiscount.setVisibility(View.GONE);
                break;
            case 2://支付宝支付
                holder.setVisibility(true);
                holder.clItem.setBackgroundResource(selectableItemBackgroundResourceId);
                holder.ivIcon.setImageResource(R.mipmap.icon_alipay);
                holder.tvAtoshiHint.setVisibility(View.GONE);
                holder.tvDiscount.setVisibility(View.GONE);
                break;
            case 8://易宝
                holder.setVisibility(true);
                holder.clItem.setBackgroundResource(selectableItemBackgroundResourceId);
                holder.ivIcon.setImageResource(R.mipmap.icon_ebao_pay);
                holder.tvAtoshiHint.setVisibility(View.GONE);
                holder.tvDiscount.setVisibility(View.GONE);
                break;
            case 12:
                holder.setVisibility(true);
                holder.clItem.setBackgroundResource(selectableItemBackgroundResourceId);
                holder.ivIcon.setImageResource(R.mipmap.ic_qcode);
                holder.tvAtoshiHint.setVisibility(View.GONE);
                holder.tvDiscount.setVisibility(View.GONE);
                break;
            default://全部隐藏
                holder.setVisibility(false);
                break;
        }
        //处理选中
        if (position==checkPosition){
            // Only the row at checkPosition is checked; every other bound row is unchecked on
            // screen and in its bean. This clears stale flags from an earlier selection as rows
            // rebind.
            holder.cb.setChecked(true);
            list.get(position).setChecked(true);
        }else {
            holder.cb.setChecked(false);
            list.get(position).setChecked(false);
        }
        // The holder records the position it was last bound to.
        holder.position=position;
    }

    /**
     * Holds one row's views, which ButterKnife.bind fills in from the item view in the
     * constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cl_item)
        ConstraintLayout clItem;
        @BindView(R.id.cb)
        CheckBox cb;
        @BindView(com.yz.mall.R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_atoshi_hint)
        TextView tvAtoshiHint;
        @BindView(R.id.lb_discount)
        TextView tvDiscount;
        @BindView(R.id.recommend_view)
        TextView recommendView;
        int position;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * With false the row becomes GONE and its layout params shrink to 0x0, so no gap is left;
         * with true it returns to full width and wrapped height. The params object is edited in
         * place, and setLayoutParams hands it back so a new layout pass picks up the change.
         */
        public void setVisibility(boolean isVisibility) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (isVisibility) {
                params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                params.width = RecyclerView.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                params.height = 0;
                params.width = 0;
            }
            itemView.setLayoutParams(params);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Callback type stored by setOnClickListener, taking a row position.
     */
    public interface OnClickListener {
        void onClick(int position);
    }
}
