/*
 * Shows a list of GuessBean products in a RecyclerView, one row per item with a logo, name and
 * price. updata replaces the list and refreshes the whole adapter. Binding reads each item by its
 * position. It shows the top line view only on the first row, and shows the "see more" hint only
 * on the last row while showRemind is set. Tapping a row opens CommodityActivity with that
 * product's id.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.Bean.GuessBean;
import com.peldetec.yuanzi.CommodityActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;

import java.util.List;

public class GuessLikeAdapter extends BaseAdapter<GuessBean,RecyclerView.ViewHolder> {
    protected LayoutInflater inflater;
    protected Context context;
    /**
     * Null until updata or setList is called; getItemCount reports 0 in that state, so no row is
     * bound.
     */
    public List<GuessBean> list;
    private boolean showRemind;
    public GuessLikeAdapter(Context context) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }
    public void updata(List<GuessBean> list){
        this.list=list;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view = inflater.inflate(R.layout.gusee_like_item_view, parent, false);
        return new ViewHolder(view);
    }

    @CallSuper
    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder t, final int position) {
        final ViewHolder holder = (ViewHolder) t;
        if (position == 0) {
            holder.topLineView.setVisibility(View.VISIBLE);
        } else {
            holder.topLineView.setVisibility(View.GONE);
        }
        //加载商品图片
        Glide.with(context).load(list.get(position).getProductLogo()).into(holder.logoView);
        holder.nameView.setText(list.get(position).getProductName());

        double price = list.get(position).getProductPrice();
        // The text is the yuan sign followed by the double's string form, e.g. 12.5 gives "¥12.5"
        // and 12 gives "¥12.0".
        SpannableString spannableString = new SpannableString("¥" + price);
        // Shrinks only the first character, the currency sign, to 70% of the surrounding text
        // size.
        spannableString.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.priceView.setText(spannableString);
        Double atoshiGiftRatio = Double.valueOf(list.get(position).getAtoshiGiftRatio());
        Double productPrice = Double.valueOf(list.get(position).getProductPrice());

        // The position is stored as a tag so the click handler reads the row's index from the
        // view; it is re-set on every bind because holders are reused for other positions.
        holder.itemContainer.setTag(position);
        holder.itemContainer.setOnClickListener(v -> {
            // Reads the tagged index back, looks up that item's product id and starts the detail
            // screen with it under the extra key "id".
            int index = (int) v.getTag();
            //拿到商品id进行跳转
            context.startActivity(new Intent(context, CommodityActivity.class).putExtra("id", list.get(index).getProductId()));

        });
        // With 5 items and showRemind true, only position 4 shows the hint. Both branches set
        // visibility because a recycled holder keeps whatever state its last bind left.
        if (position == list.size() - 1 && showRemind){
            //显示 查看更多
            holder.remindView.setVisibility(View.VISIBLE);
        }else {
            //隐藏 查看更多
            holder.remindView.setVisibility(View.GONE);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.top_line_view)
        public TextView topLineView;
        @BindView(R.id.item_container)
        public LinearLayout itemContainer;
        @BindView(R.id.logo_view)
        public XCRoundRectImageView logoView;
        @BindView(R.id.name_view)
        public TextView nameView;
        @BindView(R.id.price_view)
        public TextView priceView;
        @BindView(R.id.remind_view)
        public TextView remindView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public List<GuessBean> getList() {
        return list;
    }

    /**
     * Replaces the list without notifying the adapter, unlike updata, so visible rows change only
     * after the caller requests a refresh.
     */
    public void setList(List<GuessBean> list) {
        this.list = list;
    }

    //GuessLikeAdapter是否显示查看更多 的提示
    public boolean isShowRemind() {
        return showRemind;
    }

    //GuessLikeAdapter是否显示查看更多 的提示
    public void setShowRemind(boolean showRemind) {
        // Takes effect the next time the last row is bound; no refresh is requested here.
        this.showRemind = showRemind;
    }
}
