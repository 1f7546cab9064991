/*
 * Shows the cart entries being submitted as RecyclerView rows. Each row can show the product name
 * (with a label image when there is one), the price to two places, the spec text, a quantity
 * stepper, a limit notice, a shortage notice, a buy toggle for goods type 1, and a nested gift
 * list. update swaps in the list and a flag; when the flag is true, binding skips the product
 * fields and refreshes only the buy toggle, the shortage notice and the gift parts. Stepper edits
 * are written straight back into the shared cart list. They also post "SUBMIT" on EventBus or
 * rescale the gift counts. Taps on the buy view reach the listener by position.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.Bean.GiftBean;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;
import com.peldetec.yuanzi.module.common.helper.SpannableHelperKt;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;
import com.peldetec.yuanzi.module.common.widget.Num;
import com.peldetec.yuanzi.module.mall.mallcart.databean.ShopCartBeanKt;
import com.peldetec.yuanzi.view.MaxRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class SubmitFromCartAdapter extends BaseAdapter<String, SubmitFromCartAdapter.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Most recently created holder; showNotEnoughProducts acts on this one alone.
     */
    private ViewHolder holder;
    private List<ShopCartBeanKt.ShoppingCart> cartList;
    /**
     * When true, onBind leaves the name, price, stepper value and cap, spec, image and limit views
     * as they already are.
     */
    private boolean isSkuNotify = false;
    private OnEaseBuyListener listener;
    private Context context;
    public SubmitFromCartAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context=context;
    }
    /**
     * Keeps the given list reference itself: the stepper callbacks write quantities into it, and
     * getCartList returns the same object.
     */
    public void update(List<ShopCartBeanKt.ShoppingCart> data, boolean isSkuNotify) {
        this.cartList = data;
        this.isSkuNotify = isSkuNotify;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBind is never reached without data.
        return cartList == null ? 0 : cartList.size();
    }

    @Override
    public SubmitFromCartAdapter.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_submit_commodity, parent, false);
        holder = new SubmitFromCartAdapter.ViewHolder(itemView);
        return holder;
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, final int position) {
        // Stored on every bind, so the Num listeners in this holder write back to the matching
        // cart entry even when a recycled holder now shows another row.
        holder.position = position;
        // Price uses scale 2 with half-down rounding, e.g. 9.5 shows as 9.50 and 9.125 as 9.12.
        if (!isSkuNotify) {
            holder.npNumber.setMaxValue(Integer.valueOf(cartList.get(position).getProduct().getProductStock()));
            holder.tvCommodityName.setText(cartList.get(position).getProduct().getProductName());
            //价格
            holder.tvPrice.setText(""+new BigDecimal(cartList.get(position).getSku().getSkuPrice()).setScale( 2, BigDecimal.ROUND_HALF_DOWN));
            //数量
            holder.npNumber.setNum(cartList.get(position).getProduct().getCustomNumber());
            //规格
            holder.tvAttr.setText(cartList.get(position).getSkuValueString());
            //商品图片
            Glide.with(context).load(cartList.get(position).getProductImgs().get(0).getProductImg()).into(holder.ivCover);

            // Read on every full bind but shown only when isLimit() is 1, as the argument of the
            // limited_time_num format string.
            int buyNum=cartList.get(position).getBuyNum();//限购

            if(cartList.get(position).isLimit()==1)//是否限购
            {
                holder.tvLimitNum.setVisibility(View.VISIBLE);
                holder.tvLimitNum.setText(String.format(context.getString(R.string.limited_time_num),buyNum+""));
            }
            else {
               holder.tvLimitNum.setVisibility(View.GONE);
            }

            // The name is set again here, so the plain text set above is replaced by the
            // label-image version whenever a label url exists.
            if(cartList.get(position).getProduct().getProductLabelUrl()!=null)
            {
                SpannableHelperKt.showImageWithText(cartList.get(position).getProduct().getProductName(),"",cartList.get(position).getProduct().getProductLabelUrl(),holder.tvCommodityName, R.dimen.sp_16);
            }
            else
            {
                holder.tvCommodityName.setText(cartList.get(position).getProduct().getProductName());
            }
        }

        // Goods type 1 swaps the stepper for the title, rate and buy toggle, so quantity cannot be
        // edited on those rows.
        int goods_type=1;
        if(cartList.get(position).getGoodsType()==goods_type)
        {
            //轻松购买
            holder.easeBuyTitle.setVisibility(View.VISIBLE);
            holder.easeBuyCount.setVisibility(View.VISIBLE);
            holder.easeBuyView.setVisibility(View.VISIBLE);
            holder.npNumber.setVisibility(View.GONE);
            new Random().nextInt(12);
            // Rate is shown with a percent sign prepended to the text, e.g. 35 gives
            // "35%的用户购买了此商品".
            holder.easeBuyCount.setText(cartList.get(position).getPurchaseRate()+"%的用户购买了此商品");
            // The selection flag sets both the toggle's text and its selected state, so the two
            // always agree after a bind.
            if(cartList.get(position).getGoodsSelect())
            {
                holder.easeBuyView.setText("已买");
                holder.easeBuyView.setSelected(true);
            }
            else
            {
                holder.easeBuyView.setText("买");
                holder.easeBuyView.setSelected(false);
            }
        }
        else
        {
            holder.easeBuyTitle.setVisibility(View.GONE);
            holder.easeBuyCount.setVisibility(View.GONE);
            holder.easeBuyView.setVisibility(View.GONE);
            holder.npNumber.setVisibility(View.VISIBLE);
        }

        // Position goes in the tag and is read back at click time, so the listener gets the row
        // this view was last bound to; listener is also read at click time, so one set after
        // binding still receives taps.
        holder.easeBuyView.setTag(position);
        holder.easeBuyView.setOnClickListener(v -> {
            int pos = (int) v.getTag();
            if (listener != null) {
                listener.onEaseBuy(pos);
            }
        });
        // Bound on every update, unlike the product fields, so a flag-only update still refreshes
        // the shortage notice.
        if (cartList.get(position).getNoSkuId()) {
            holder.notEnoughShortage.setVisibility(View.VISIBLE);
        } else {
            holder.notEnoughShortage.setVisibility(View.GONE);
        }

        ShopCartBeanKt.ShoppingCart shoppingCart = cartList.get(position);
        // The gift list shows only when send info exists, isSend is 1, and there is at least one
        // minor product.
        if (shoppingCart.getSendProductInfo() != null && shoppingCart.getSendProductInfo().isSend() == 1 &&
                shoppingCart.getSendProductInfo().getProductMinors() != null && shoppingCart.getSendProductInfo().getProductMinors().size() > 0) {
            holder.giftView.setVisibility(View.VISIBLE);
            // A fresh layout manager and gift adapter are made on each bind, replacing whatever a
            // recycled holder carried.
            holder.giftView.setLayoutManager(new LinearLayoutManager(context));
            CommodityGiftAdapter adapter = new CommodityGiftAdapter(context);
            adapter.setShowTag(true);
            adapter.setOnlyShowFirstTag(true);
            adapter.setShowNum(true);
            holder.giftView.setAdapter(adapter);
            holder.giftView.setVisibility(View.VISIBLE);

            List<ShopCartBeanKt.ShoppingCart.GiftBean> gifts = shoppingCart.getSendProductInfo().getProductMinors();
            List<GiftBean> transformGifts = new ArrayList<>();
            for(int i=0;i<gifts.size();i++)
            {
                GiftBean bean = new GiftBean();
                bean.setId(gifts.get(i).getId());
                bean.setProductId(gifts.get(i).getProductId());
                bean.setProductName(gifts.get(i).getProductName());
                bean.setProductImg(gifts.get(i).getProductImg());
                bean.setSendNum(gifts.get(i).getSendNum());
                // Shown count is sendNum times the chosen quantity, e.g. 2 per item at quantity 3
                // shows 6; onNumChange recomputes it when the stepper moves.
                bean.setShowNum(gifts.get(i).getSendNum() * shoppingCart.getProduct().getCustomNumber());
                transformGifts.add(bean);
            }
            adapter.setData(transformGifts);
        } else {
            holder.giftView.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only on the holder field, the last one created; a later bind of that row resets the
     * notice from getNoSkuId.
     */
    public void showNotEnoughProducts(boolean state) {
        if (state) {
            holder.notEnoughShortage.setVisibility(View.VISIBLE);
        } else {
            holder.notEnoughShortage.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the live list, including quantities edited through the stepper.
     */
    public List<ShopCartBeanKt.ShoppingCart> getCartList() {
        return cartList;
    }

    /**
     * Inner, not static, so its listeners read the adapter's current cartList.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.yz.mall.R.id.iv_cover)
        XCRoundRectImageView ivCover;
        @BindView(R.id.tv_commodity_name)
        TextView tvCommodityName;
        @BindView(com.yz.mall.R.id.tv_price)
        TextView tvPrice;
        @BindView(com.yz.mall.R.id.tv_attr)
        TextView tvAttr;
        @BindView(com.yz.mall.R.id.num)
        Num npNumber;
        @BindView(R.id.tv_limit_num)
        TextView tvLimitNum;
        @BindView(R.id.not_enough_shortage)
        TextView notEnoughShortage;
        @BindView(R.id.gift_view)
        MaxRecyclerView giftView;

        @BindView(R.id.ease_buy_title)
        TextView easeBuyTitle;
        @BindView(R.id.ease_buy_count)
        TextView easeBuyCount;
        @BindView(R.id.ease_buy_view)
        TextView easeBuyView;
        /**
         * Row index from the latest bind; the stepper callbacks use it to pick the cart entry to
         * update.
         */
        private int position;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Listeners are attached once when the holder is created, not on every bind.
            setListener();
        }

        private void setListener() {
            npNumber.setOnTextChangedListener(new Num.OnTextChangedListener() {
                @Override
                public void onTextChanged(String text) {
                    // Stores the stepper's current value, then posts "SUBMIT" on the default
                    // EventBus so subscribers can react to the new quantity.
                    cartList.get(position).getProduct().setCustomNumber(npNumber.getNum());

                    EventBus.getDefault().post("SUBMIT");
                }

                @Override
                public void onNumChange(int num) {
                    // Updates the quantity and rescales gift counts in place, without posting an
                    // event.
                    ShopCartBeanKt.ShoppingCart shoppingCart = cartList.get(position);
                    shoppingCart.getProduct().setCustomNumber(num);
                    if (shoppingCart.getSendProductInfo() != null && shoppingCart.getSendProductInfo().isSend() == 1 &&
                            shoppingCart.getSendProductInfo().getProductMinors() != null && shoppingCart.getSendProductInfo().getProductMinors().size() > 0) {
                        // No gift adapter on this holder means there are no gift rows to rescale.
                        if (giftView.getAdapter() == null) return;
                        CommodityGiftAdapter adapter = (CommodityGiftAdapter) giftView.getAdapter();
                        adapter.setShowTag(true);
                        adapter.setOnlyShowFirstTag(true);
                        adapter.setShowNum(true);
                        // Edits the GiftBean objects the gift adapter already holds, then
                        // notifyDataSetChanged redraws them.
                        List<GiftBean> gifts = adapter.getList();
                        for (int i = 0; i < gifts.size(); i++) {
                            GiftBean gift = gifts.get(i);
                            gift.setShowNum(gift.getSendNum() * shoppingCart.getProduct().getCustomNumber());
                        }
                        giftView.getAdapter().notifyDataSetChanged();
                    }
                }
            });

        }
    }

    /**
     * Can be set before or after binding, since clicks read this field when they happen.
     */
    public void setOnEaseBuyListener(OnEaseBuyListener listener) {
        this.listener = listener;
    }

    public interface OnEaseBuyListener {
        void onEaseBuy(int position);
    }
}
