/*
 * Feeds travel banner entries into the banner view using the shared item_slide_mode layout for
 * every view type. Each page gets an inner TravelShopBannerHolder. onBind forwards the entry,
 * position and page size to that holder, which only loads the entry's image into the rounded cover
 * view.
 */
package com.peldetec.yuanzi.module.mall.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;
import com.peldetec.yuanzi.module.mall.R;
import com.peldetec.yuanzi.module.mall.bean.TravelShopBannerBean;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * 商城旅游渠道banner
 */
public class TravelShopBannerAdapter extends BaseBannerAdapter<TravelShopBannerBean.AtoshiTravelBannersBean, BaseViewHolder<TravelShopBannerBean.AtoshiTravelBannersBean>> {
    @Override
    protected void onBind(BaseViewHolder<TravelShopBannerBean.AtoshiTravelBannersBean> holder, TravelShopBannerBean.AtoshiTravelBannersBean data, int position, int pageSize) {
        holder.bindData(data, position, pageSize);
    }

    @Override
    public BaseViewHolder<TravelShopBannerBean.AtoshiTravelBannersBean> createViewHolder(View view, int viewType) {
        return new TravelShopBannerHolder(view);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_slide_mode;
    }


    /**
     * A non-static inner class, so each holder keeps a reference to the adapter that created it.
     */
    class TravelShopBannerHolder extends BaseViewHolder<TravelShopBannerBean.AtoshiTravelBannersBean> {
        public TravelShopBannerHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(TravelShopBannerBean.AtoshiTravelBannersBean data, int position, int pageSize) {

            // findView looks up iv_cover in the item_slide_mode layout that getLayoutId supplies.
            XCRoundRectImageView imageView = findView(R.id.iv_cover);
            // Glide is scoped to the image view itself; position and pageSize are not used, so
            // every page looks the same apart from its image.
            Glide.with(imageView).load(data.getImg()).into(imageView);
        }
    }

}
