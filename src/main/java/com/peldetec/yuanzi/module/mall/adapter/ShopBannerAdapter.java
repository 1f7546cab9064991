/*
 * Feeds shop banner entries into the banner view. Every page, whatever its view type, inflates
 * item_slide_mode and is drawn by a ShopBannerHolder. onBind forwards the entry, its position and
 * the page count to the holder's bindData.
 */
package com.peldetec.yuanzi.module.mall.adapter;

import android.view.View;

import com.peldetec.yuanzi.module.mall.R;
import com.peldetec.yuanzi.module.mall.bean.ShopBannerList;
import com.peldetec.yuanzi.module.mall.viewholder.ShopBannerHolder;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class ShopBannerAdapter extends BaseBannerAdapter<ShopBannerList.DataBean,BaseViewHolder<ShopBannerList.DataBean>> {

    @Override
    protected void onBind(BaseViewHolder<ShopBannerList.DataBean> holder, ShopBannerList.DataBean data, int position, int size) {
        holder.bindData(data, position, size);
    }

    @Override
    public BaseViewHolder<ShopBannerList.DataBean> createViewHolder(View view, int viewType) {
        return new ShopBannerHolder(view);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_slide_mode;
    }

}
