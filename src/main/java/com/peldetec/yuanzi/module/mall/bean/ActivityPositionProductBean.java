/*
 * Describes one activity product page: a title, one conversion value, a list of header pictures
 * and a paged product list. PageBean carries the page totals and the rows of the current page, and
 * each ListBean row holds one product's display, price and share values. Most prices and ratios
 * are kept as strings, so any arithmetic needs parsing by the caller. A few fields are public or
 * getter-only, so they can be read or written in ways that bypass the accessors.
 */
package com.peldetec.yuanzi.module.mall.bean;

import java.util.List;

public class ActivityPositionProductBean {

    private String title;
    private PageBean page;
    /**
     * A primitive double, so an unassigned value reads as 0.0; code that multiplies by it should
     * expect that case.
     */
    private double atoshiToRmbPrice;
    /**
     * Header pictures use ActivityPositionProductBannerItem, so each entry exposes only image,
     * skip id and head button/picture content.
     */
    private List<ActivityPositionProductBannerItem> resHeadPics;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public double getAtoshiToRmbPrice() {
        return atoshiToRmbPrice;
    }

    public void setAtoshiToRmbPrice(double atoshiToRmbPrice) {
        this.atoshiToRmbPrice = atoshiToRmbPrice;
    }

    public List<ActivityPositionProductBannerItem> getResHeadPics() {
        return resHeadPics;
    }

    public void setResHeadPics(List<ActivityPositionProductBannerItem> resHeadPics) {
        this.resHeadPics = resHeadPics;
    }

    /**
     * Pagination wrapper: total and pages are counts, and list holds only the rows of the page
     * that was loaded.
     */
    public static class PageBean {

        private int total;
        private int pages;
        /**
         * Null until set; a page with no rows may arrive as null or as an empty list, and callers
         * should handle both.
         */
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One product row. Prices, coupon value, sales and ratios are strings, so a non-numeric or
         * null value must be handled wherever they are parsed.
         */
        public static class ListBean {

            /**
             * Public with no accessor, so any code holding the row can read or change it directly.
             */
            public int labelCode;

            private String productId;
            private String name;
            private String img;
            private int type;
            private String atoshiGiftRatio;
            private String calculatePower;
            private String price;
            private String productActivityPrice;
            private String hasCoupon;
            private String couponValue;
            private String productDiscountPrice;
            /**
             * Public and also wrapped by getBuyNum/setBuyNum; writes through either path change
             * the same value.
             */
            public int buyNum;
            private String productSales;
            private String skuType;
            /**
             * Getter only; nothing here assigns it, so it is null unless filled by direct field
             * access.
             */
            private String shareMakingRatio;
            /**
             * Starts at -1 when the row is built with its constructor, so a value never assigned
             * reads as -1 rather than 0, and 0 stays free as a real value; there is no setter.
             */
            private int shareMakingType = -1;
            /**
             * A primitive double, so a missing amount reads as 0.0.
             */
            private double shareAmount;

            public String getSaleNum() {
                return saleNum;
            }

            public void setSaleNum(String saleNum) {
                this.saleNum = saleNum;
            }

            /**
             * Kept separately from productSales; the two are independent strings and nothing here
             * keeps them in step.
             */
            private String saleNum;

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

            private String pictureUrl;

            private String cashgiftPrice;

            public String getCashgiftPrice() {
                return cashgiftPrice;
            }

            public void setCashgiftPrice(String cashgiftPrice) {
                this.cashgiftPrice = cashgiftPrice;
            }

            public int getBuyNum() {
                return buyNum;
            }

            public void setBuyNum(int buyNum) {
                this.buyNum = buyNum;
            }

            public int getSiteTB() {
                return siteTB;
            }

            public void setSiteTB(int siteTB) {
                this.siteTB = siteTB;
            }

            /**
             * A primitive int with its accessors declared above it; an unassigned value reads as
             * 0.
             */
            private int siteTB;

            public String getCommission() {
                return commission;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }

            private String commission;

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getAtoshiGiftRatio() {
                return atoshiGiftRatio;
            }

            public void setAtoshiGiftRatio(String atoshiGiftRatio) {
                this.atoshiGiftRatio = atoshiGiftRatio;
            }

            public String getCalculatePower() {
                return calculatePower;
            }

            public void setCalculatePower(String calculatePower) {
                this.calculatePower = calculatePower;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getProductActivityPrice() {
                return productActivityPrice;
            }

            public void setProductActivityPrice(String productActivityPrice) {
                this.productActivityPrice = productActivityPrice;
            }

            public String getHasCoupon() {
                return hasCoupon;
            }

            public void setHasCoupon(String hasCoupon) {
                this.hasCoupon = hasCoupon;
            }

            public String getCouponValue() {
                return couponValue;
            }

            public void setCouponValue(String couponValue) {
                this.couponValue = couponValue;
            }

            public String getProductDiscountPrice() {
                return productDiscountPrice;
            }

            public void setProductDiscountPrice(String productDiscountPrice) {
                this.productDiscountPrice = productDiscountPrice;
            }

            public String getProductSales() {
                return productSales;
            }

            public void setProductSales(String productSales) {
                this.productSales = productSales;
            }

            public String getSkuType() {
                return skuType;
            }

            public void setSkuType(String skuType) {
                this.skuType = skuType;
            }

            public String getShareMakingRatio() {
                return shareMakingRatio;
            }

            public int getShareMakingType() {
                return shareMakingType;
            }

            public double getShareAmount() {
                return shareAmount;
            }

            public void setShareAmount(double shareAmount) {
                this.shareAmount = shareAmount;
            }

            /**
             * Public string with no accessors, read and written directly by callers.
             */
            public String teamAwardRatio;
        }
    }
}
