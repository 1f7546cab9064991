/*
 * Banner adapter that shows one interstitial image per page, loaded with Glide into the holder's
 * ImageView. The typed list is copied into a list of Object for the base class, and each item is
 * cast back to Interstitials.Bean when it is bound.
 */
package com.peldetec.yuanzi.module.common.adapter;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.module.common.bean.Interstitials;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 插屏广告轮播：每页一张广告图
 */
public class IntersBannerAdapter extends BannerImageAdapter<Object> {

    private final Activity activity;

    public IntersBannerAdapter(List<Interstitials.Bean> inters, Activity activity) {
        // A List of Bean is not a List of Object in Java generics, so the items are copied into a
        // new list. Later changes to the caller's list are not seen here.
        super(new ArrayList<>(inters));
        this.activity = activity;
    }

    @Override
    public void onBindView(BannerImageHolder holder, Object data, int position, int size) {
        Glide.with(activity).load(((Interstitials.Bean) data).getInterstitialImg()).into(holder.imageView);
    }
}
