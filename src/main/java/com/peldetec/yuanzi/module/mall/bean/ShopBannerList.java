/*
 * Holds banner entries. Each has an int type, an image, a link, and the shop, product and activity
 * ids it can point to.
 */
package com.peldetec.yuanzi.module.mall.bean;

import java.util.List;

public class ShopBannerList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Its values are not interpreted in this class. Ids the source leaves out read 0.
         */
        private int type;
        private String bannerImg;
        private String bannerLink;
        private int shopId;
        private int productId;
        /**
         * A long, while the shop and product ids are ints.
         */
        private long activityId;

        public int getType() {
            return type;
        }

        public String getBannerImg() {
            return bannerImg;
        }

        public String getBannerLink() {
            return bannerLink;
        }

        public int getShopId() {
            return shopId;
        }

        public int getProductId() {
            return productId;
        }

        public long getActivityId() {
            return activityId;
        }
    }
}
