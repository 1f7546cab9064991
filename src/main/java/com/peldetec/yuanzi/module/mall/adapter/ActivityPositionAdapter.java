/*
 * Binds banner entries into a list, with each row loading only the entry's banner image through
 * Glide into the rounded cover view at iv_cover. The row layout comes from the resource id passed
 * to the constructor.
 */
package com.peldetec.yuanzi.module.mall.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;
import com.peldetec.yuanzi.module.mall.R;
import com.peldetec.yuanzi.module.mall.bean.BannerList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 获取活动的分页
 */
public class ActivityPositionAdapter extends BaseQuickAdapter<BannerList.BannerListBean, BaseViewHolder> {

    public ActivityPositionAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @Nullable BannerList.BannerListBean data) {
        // A null entry skips binding, so the image view keeps whatever it last displayed.
        if (data != null) {
            Glide.with(getContext())
                   .load(data.getBannerImg())
                   .into((XCRoundRectImageView) helper.getView(R.id.iv_cover));
        }
    }
}
