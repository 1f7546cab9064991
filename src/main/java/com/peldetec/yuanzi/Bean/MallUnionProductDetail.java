/*
 * Models a product detail response: the main detail object, a public group-buy record of type
 * MakeGroupInfo read directly as a field, and an ArrayList of PtGroupList entries behind a getter.
 * The detail object holds names, prices, sales and most coupon figures as Strings, carousel images
 * as a list, a hasCoupon flag and two long coupon times. Of all its fields, only couponShareUrl
 * can be written after construction, through its setter.
 */
package com.peldetec.yuanzi.Bean;

import com.peldetec.yuanzi.module.mall.bean.MakeGroupInfo;
import com.peldetec.yuanzi.module.mall.bean.PtGroupList;
import java.util.ArrayList;
import java.util.List;

public class MallUnionProductDetail {

    private TpmProductDetailBean tpmProductDetail;
    /**
     * Public with no getter, so callers read and may replace it directly. It is null until
     * assigned.
     */
    public MakeGroupInfo activityPintuanRecord;
    private ArrayList<PtGroupList> ptGroupList;

    public TpmProductDetailBean getTpmProductDetail() {
        return tpmProductDetail;
    }

    public ArrayList<PtGroupList> getPtGroupList() {
        return ptGroupList;
    }

    public static class TpmProductDetailBean {

        private String productName;
        private String productPrice;
        private String productDiscountPrice;
        private String productSales;
        private List<String> productCarousels;
        private String site;
        /**
         * Defaults to false. The coupon fields below hold their own values whatever this flag
         * says, since nothing in the class ties them together.
         */
        private boolean hasCoupon;
        private String couponValue;
        /**
         * Longs, unlike the String coupon fields around them. The class does not fix their unit,
         * so any conversion to a date must match what the producer writes.
         */
        private long couponStartTime;
        private long couponEndTime;
        private String couponTotal;
        private String couponRemain;
        private String cashgiftPrice;
        private String couponShareUrl;

        public String getProductName() {
            return productName;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public String getProductDiscountPrice() {
            return productDiscountPrice;
        }

        public String getProductSales() {
            return productSales;
        }

        public List<String> getProductCarousels() {
            return productCarousels;
        }

        public String getSite() {
            return site;
        }

        public boolean isHasCoupon() {
            return hasCoupon;
        }

        public String getCouponValue() {
            return couponValue;
        }

        public long getCouponStartTime() {
            return couponStartTime;
        }

        public long getCouponEndTime() {
            return couponEndTime;
        }

        public String getCouponTotal() {
            return couponTotal;
        }

        public String getCouponRemain() {
            return couponRemain;
        }

        public String getCashgiftPrice() {
            return cashgiftPrice;
        }

        public String getCouponShareUrl() {
            return couponShareUrl;
        }

        /**
         * The only mutator in this class, so a share URL can be filled in or replaced on an
         * existing detail object at any point after construction.
         */
        public void setCouponShareUrl(String couponShareUrl) {
            this.couponShareUrl = couponShareUrl;
        }
    }
}
