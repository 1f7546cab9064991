/*
 * Binds one banner entry into a banner page. The banner library calls bindData for each page,
 * which finds the rounded cover image in the page view and has Glide load the entry's banner image
 * into it.
 */
package com.peldetec.yuanzi.module.mall.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;
import com.peldetec.yuanzi.module.mall.R;
import com.peldetec.yuanzi.module.mall.bean.BannerList;
import com.zhpan.bannerview.BaseViewHolder;

public class NetViewHolder extends BaseViewHolder<BannerList.BannerListBean> {


    public NetViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(BannerList.BannerListBean itemData, int position, int pageSize) {

        XCRoundRectImageView imageView = findView(R.id.iv_cover);
        // Glide ties this request to the view, so when a recycled page is bound again the new load
        // replaces the earlier one.
        Glide.with(imageView)
                .load(itemData.getBannerImg())
                .into(imageView);
    }
}
