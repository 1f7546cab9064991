/*
 * Wraps a single title block made of a main title, a second title and a price label, all text,
 * reached through getTripTitle.
 */
package com.peldetec.yuanzi.module.mall.bean;

public class TravelShopBean {
    private TripTitleBean tripTitle;

    public TripTitleBean getTripTitle() {
        return tripTitle;
    }

    public static class TripTitleBean {
        private String titleContent;
        private String secondTitleContent;
        private String priceLabel;

        public String getTitleContent() {
            return titleContent;
        }

        public String getSecondTitleContent() {
            return secondTitleContent;
        }

        public String getPriceLabel() {
            return priceLabel;
        }
    }
}
