/*
 * Models a paged browsing history: a MallHistory wraps one PageInfoBean, whose list holds
 * DateBrowsingHistoryListBean entries, one per browsed product with its image, prices, time fields
 * and selection state. The classes only store values, and none of them validates, sorts or groups
 * the entries. Several entry fields have getters but no setters: product id, prices, gift ratio
 * and mall. In the shown code those fields can change only through field-level access such as
 * reflection, so a plainly constructed entry reports null or zero for them.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class MallHistory {

    private PageInfoBean pageInfo;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public static class PageInfoBean {
        /**
         * The field is named list, but its accessors use the DateBrowsingHistoryList name. Tools
         * that bind by field see list, and tools that bind by property see
         * dateBrowsingHistoryList, so renaming either side changes which key matches. It stays
         * null until set, so callers must check for null before iterating.
         */
        private List<DateBrowsingHistoryListBean> list;

        public List<DateBrowsingHistoryListBean> getDateBrowsingHistoryList() {
            return list;
        }

        public void setDateBrowsingHistoryList(List<DateBrowsingHistoryListBean> list) {
            this.list = list;
        }



    }

    public static class DateBrowsingHistoryListBean {

        private String browsingId;
        private String productId;
        private String userId;
        /**
         * browsingTime, browsingHistoryDate and browsingTimeMilliSecond are all kept as text, and
         * nothing here parses or cross-checks them. A caller that needs a number must parse
         * browsingTimeMilliSecond itself and handle text that is not a number.
         */
        private String browsingTime;
        private int type;
        private String productImg;
        private String browsingHistoryDate;
        private String givenCalculatePower;
        /**
         * atoshiGiftRatio is the one double among the price-related fields. productPrice,
         * productActivityPrice and givenCalculatePower are strings and must be parsed before any
         * arithmetic.
         */
        private double atoshiGiftRatio;
        private String productPrice;

        public int getMall() {
            return mall;
        }

        private int mall;
        private String productName;

        public String getProductActivityPrice() {
            return productActivityPrice;
        }


        private String productActivityPrice;
        private String skuType;
        private String browsingTimeMilliSecond;
        private String pictureUrl;
        /**
         * type, buyNum and checkStatus are the only numeric fields with setters, and all three
         * start at 0 on a new object.
         */
        private int buyNum;
        private int checkStatus;

        public String getProductLabelUrl() {
            return productLabelUrl;
        }

        public void setProductLabelUrl(String productLabelUrl) {
            this.productLabelUrl = productLabelUrl;
        }

        private String productLabelUrl;

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public int getBuyNum() {
            return buyNum;
        }

        public void setBuyNum(int buyNum) {
            this.buyNum = buyNum;
        }


        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public String getProductId() {
            return productId;
        }


        public String getBrowsingId() {
            return browsingId;
        }

        public void setBrowsingId(String browsingId) {
            this.browsingId = browsingId;
        }

        public String getProductImg() {
            return productImg;
        }

        public void setProductImg(String productImg) {
            this.productImg = productImg;
        }

        public String getBrowsingHistoryDate() {
            return browsingHistoryDate;
        }

        public void setBrowsingHistoryDate(String browsingHistoryDate) {
            this.browsingHistoryDate = browsingHistoryDate;
        }

        public String getBrowsingTime() {
            return browsingTime;
        }

        public void setBrowsingTime(String browsingTime) {
            this.browsingTime = browsingTime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getBrowsingTimeMilliSecond() {
            return browsingTimeMilliSecond;
        }

        public void setBrowsingTimeMilliSecond(String browsingTimeMilliSecond) {
            this.browsingTimeMilliSecond = browsingTimeMilliSecond;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductPrice() {
            return productPrice;
        }


        public double getAtoshiGiftRatio() {
            return atoshiGiftRatio;
        }


        public String getSkuType() {
            return skuType;
        }

        public void setSkuType(String skuType) {
            this.skuType = skuType;
        }

        public String getGivenCalculatePower() {
            return givenCalculatePower;
        }

    }
}
