/*
 * Holds a list of banner entries, each with an image address, a link address and an integer
 * urlFlag that is returned as read.
 */
package com.peldetec.yuanzi.module.mall.bean;

import java.util.List;

public class TravelShopBannerBean {
    private List<AtoshiTravelBannersBean> atoshiTravelBanners;

    public List<AtoshiTravelBannersBean> getAtoshiTravelBanners() {
        return atoshiTravelBanners;
    }

    public static class AtoshiTravelBannersBean {
        private String img;
        private String url;
        /**
         * urlFlag is a plain int and the code here gives it no meaning.
         */
        private int urlFlag;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public int getUrlFlag() {
            return urlFlag;
        }
    }
}
