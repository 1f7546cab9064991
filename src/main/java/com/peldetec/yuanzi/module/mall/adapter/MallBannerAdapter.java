/*
 * Feeds banner entries into the banner view. Every page, whatever its view type, inflates
 * item_slide_mode and gets a NetViewHolder. onBind passes the entry, its position and the page
 * count to that holder's bindData, which does the drawing.
 */
package com.peldetec.yuanzi.module.mall.adapter;

import android.view.View;

import com.peldetec.yuanzi.module.mall.R;
import com.peldetec.yuanzi.module.mall.bean.BannerList;
import com.peldetec.yuanzi.module.mall.viewholder.NetViewHolder;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * 商场的banner条
 */

public class MallBannerAdapter extends BaseBannerAdapter<BannerList.BannerListBean,BaseViewHolder<BannerList.BannerListBean>> {

    @Override
    protected void onBind(BaseViewHolder<BannerList.BannerListBean> holder, BannerList.BannerListBean data, int position, int size) {
        holder.bindData(data, position, size);
    }

    @Override
    public BaseViewHolder<BannerList.BannerListBean> createViewHolder(View view, int viewType) {
        return new NetViewHolder(view);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_slide_mode;
    }

}
