/*
 * Renders a list of guessed products, each with a logo, a formatted price and a cart icon. update
 * replaces the list and refreshes all rows. Binding shrinks the currency sign and decimals, shows
 * the left view only on the first row and the right view only on the last, and wires the row to
 * open CommodityActivity with the product id. The cart icon is passed to the registered listener.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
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

public class OrderGuessLikeAdapter extends BaseAdapter<GuessBean, RecyclerView.ViewHolder> {
    /**
     * Stays null until update is called; getItemCount treats null as an empty list.
     */
    public List<GuessBean> list;
    protected Context context;
    private OnGuessLikeBusClickListener listener;
    protected LayoutInflater inflater;

    public OrderGuessLikeAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void update(List<GuessBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.order_gusee_like_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    @CallSuper
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Glide.with(context).load(list.get(position).getProductLogo()).into(viewHolder.logoView);
        double productPrice = list.get(position).getProductPrice();
        SpannableString str = new SpannableString("¥" + productPrice);//小数点小
        // The sign (index 0 to 1) is drawn at 75% size. For example, price 12.5 becomes "¥12.5",
        // the dot sits at index 3, and ".5" is drawn at 85%.
        str.setSpan(new RelativeSizeSpan(0.75f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int index = str.toString().indexOf(".");
        // indexOf returns -1 when there is no dot, and this check then skips the decimal span.
        if (index > 0) {
            str.setSpan(new RelativeSizeSpan(0.85f), index, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        viewHolder.priceView.setText(str);
        // Because rows are recycled, both views are set on every bind rather than only shown when
        // the position matches.
        if (position == 0) viewHolder.leftView.setVisibility(View.VISIBLE);
        else viewHolder.leftView.setVisibility(View.GONE);
        if (position == getItemCount() - 1) viewHolder.rightView.setVisibility(View.VISIBLE);
        else viewHolder.rightView.setVisibility(View.GONE);
        // The position is stored as a tag and read back on click, so the listener uses the
        // position from this view's latest bind.
        viewHolder.itemContainer.setTag(position);
        viewHolder.itemContainer.setOnClickListener(v -> {
            int index1 = (int) v.getTag();
            context.startActivity(new Intent(context, CommodityActivity.class).putExtra("id", list.get(index1).getProductId()));
        });
        viewHolder.cartView.setTag(position);
        viewHolder.cartView.setOnClickListener(v -> {

            int index1 = (int) v.getTag();
            // The click does nothing without a listener or when the product has no sku.
            if (listener != null && list.get(index1).getSku() != null) {
                listener.onGuessLikeBusClick(list.get(index1));
            }

        });
    }

    public OnGuessLikeBusClickListener getListener() {
        return listener;
    }

    public void setListener(OnGuessLikeBusClickListener listener) {
        this.listener = listener;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor through the matching ViewBinding
     * class.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_container)
        public ConstraintLayout itemContainer;
        @BindView(R.id.logo_view)
        public XCRoundRectImageView logoView;
        @BindView(R.id.price_view)
        public TextView priceView;
        @BindView(R.id.cart_view)
        public ImageView cartView;
        @BindView(R.id.left_view)
        public View leftView;
        @BindView(R.id.right_view)
        public View rightView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnGuessLikeBusClickListener {
        void onGuessLikeBusClick(GuessBean data);
    }
}
