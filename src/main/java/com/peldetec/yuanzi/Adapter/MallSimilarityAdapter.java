/*
 * Shows similar mall products in a BaseQuickAdapter list with load-more support. convert fills the
 * sold count, both prices, the coupon, a name prefixed by a tinted site label and the logo image,
 * then makes the row open the product detail screen. setType sets the tag sent with the click
 * analytics event.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;
import com.peldetec.yuanzi.Activity.MallReturnMoneyManager;
import com.peldetec.yuanzi.Activity.MallUnion.MallUnionCommodityDetailActivity;
import com.peldetec.yuanzi.Bean.MallUnionProductBasic;
import com.peldetec.yuanzi.GlobalLication;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.utils.StringUtils;
import com.peldetec.yuanzi.module.common.utils.StringUtilsKt;
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;

/**
 * 同款商品
 */

public class MallSimilarityAdapter extends BaseQuickAdapter<MallUnionProductBasic.ReturnListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * One span instance, built from the application context's colour and a dimension, is shared by
     * every row's site label.
     */
    protected RoundBackgroundColorSpan roundBackgroundColorSpan = new RoundBackgroundColorSpan(
            ContextCompat.getColor(GlobalLication.getContext(), R.color.color_D22E1B),
            ContextCompat.getColor(GlobalLication.getContext(), R.color.color_D22E1B),
            (int) GlobalLication.getContext().getResources().getDimension(R.dimen.qb_px_24)
    );
    /**
     * Sent as the prefix of the click event value; it is 0 until setType is called.
     */
    private int type;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MallUnionProductBasic.ReturnListBean item) {
        helper.setText(R.id.tv_sold_num, "已售" + item.getProductSales())
                .setText(com.yz.mall.R.id.tv_price, StringUtilsKt.formatMoney(item.getProductDiscountPrice()))
                .setText(R.id.tv_original_price, "¥" + StringUtilsKt.formatMoney(item.getProductPrice()))
                .setText(R.id.tv_ticket_money, StringUtils.formatMoney(item.getCouponValue()) + "元券");

        setProductName(helper, item);

        //原价有删除线
        TextView tvOriginalPrice = helper.getView(R.id.tv_original_price);
        // OR-ing the flag keeps the view's other paint flags, and repeating it on a recycled view
        // leaves the view unchanged.
        tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The placeholder shows while the image loads, and ic_no_picture shows if the load fails.
        Glide.with(getContext()).load(item.getProductLogo()).placeholder(R.drawable.place_holder).error(R.drawable.ic_no_picture).into((XCRoundRectImageView) helper.getView(com.yz.mall.R.id.iv_cover));

        helper.getView(R.id.layout_mall_union).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event value joins type and product id, so type 2 and product 123 give
                // "2_123".
                MobclickAgent.onEvent(getContext(), "home_goods", type + "_" + item.getProductId());

                Intent intent = new Intent(getContext(), MallUnionCommodityDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_MALL_ID", item.getProductId());
                // The site string is parsed to an int for the detail screen; a non-numeric site
                // throws NumberFormatException in the click handler.
                bundle.putInt("INTENT_MALL_TYPE", Integer.valueOf(item.getSite()));
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * The no-argument constructor uses item_commodity_all; the other constructor lets a caller
     * supply its own row layout.
     */
    public MallSimilarityAdapter() {
        super(R.layout.item_commodity_all);
    }

    public MallSimilarityAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Builds the name as the site name followed by the product name and covers only the site-name
     * characters with the rounded span. With a two-character site name, characters 0 and 1 get the
     * background and the product name stays plain.
     */
    private void setProductName(BaseViewHolder helper, MallUnionProductBasic.ReturnListBean item) {
        String mallName = MallReturnMoneyManager.INSTANCE.getMallSiteName(item.getSite());
        SpannableString spannableString = new SpannableString(mallName + item.getProductName());
        spannableString.setSpan(roundBackgroundColorSpan, 0, mallName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        TextView tvName = helper.getView(com.yz.mall.R.id.tv_name);
        tvName.setText(spannableString);
    }

    public void setType(int type) {
        this.type = type;
    }

}
