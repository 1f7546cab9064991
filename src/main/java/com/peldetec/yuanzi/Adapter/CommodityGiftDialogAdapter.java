/*
 * Lists gift items inside the gift dialog. Each row shows the gift's image, name, send count, SKU
 * attributes and send condition. Tapping a row navigates through ARouter to the commodity page for
 * that gift's product id. setData replaces the list and keeps it by reference; a null list gives
 * no rows.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.Bean.GiftBean;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;

import java.util.List;

public class CommodityGiftDialogAdapter extends BaseAdapter<GiftBean, CommodityGiftDialogAdapter.ViewHolder> {

    private List<GiftBean> list;
    private Context context;

    public CommodityGiftDialogAdapter(Context context) {
        this.context = context;
    }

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
    public CommodityGiftDialogAdapter.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_commodity_popu_gift, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(CommodityGiftDialogAdapter.ViewHolder holder, int position) {
        GiftBean bean = list.get(position);
        // Glide loads the image asynchronously and ties the request to the ImageView, so this load
        // replaces any earlier one on a recycled row.
        Glide.with(context)
                .load(bean.getProductImg())
                .into(holder.logoView);
        holder.titleView.setText(bean.getProductName());
        // Shows sendNum, so 3 gives x3; unlike the page adapter, there is no fallback to
        // productNum.
        holder.numView.setText("x" + bean.getSendNum());
        holder.specificationsView.setText(bean.getSkuAttrStr());
        holder.conditionView.setText(bean.getSendTypeStr());
        // The listener captures this bean and replaces the previous one on every bind, so a
        // recycled row always opens its current gift.
        holder.itemContainer.setOnClickListener(view -> {
            // 打开赠品商品详情
            ARouter.getInstance().build("/mall/commodity")
                    .withInt("id", bean.getProductId()).navigation();
        });

    }

    /**
     * bottomView is bound but never changed in onBindDataViewHolder, so the divider keeps its
     * layout visibility on every row, including the last.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_container)
        ConstraintLayout itemContainer;
        @BindView(R.id.logo_view)
        ImageView logoView;
        @BindView(R.id.title_view)
        TextView titleView;
        @BindView(R.id.num_view)
        TextView numView;
        @BindView(R.id.specifications_view)
        TextView specificationsView;
        @BindView(R.id.condition_view)
        TextView conditionView;
        @BindView(R.id.bottom_view)
        View bottomView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
