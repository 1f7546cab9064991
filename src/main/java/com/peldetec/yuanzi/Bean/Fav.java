/*
 * Holds a user's collected entries, each carrying the collect record, product details, images and
 * SKUs. Every entry implements the adapter library's MultiItemEntity, so a multi-type list adapter
 * asks it for a view type. Entries with a mallBasic object report MALL_UNION, and those without
 * report MALL_ATOSHI. All fields are public, and that type switch is the only logic.
 */
package com.peldetec.yuanzi.Bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class Fav {

    /**
     * Collected entries; null if nothing filled it.
     */
    public List<CollectShopListBean> collectShopList;


    /**
     * One collected product, shown through either its own product fields or mallBasic, as
     * getItemType decides.
     */
    public static class CollectShopListBean implements MultiItemEntity {

        public CollectShopBean collectShop;
        public ProductBean product;
        public List<ProductImgsBean> productImgs;
        public List<SkuListBean> skuList;
        /**
         * Non-null only for the other product source; whether it is null alone decides the item
         * type.
         */
        public MallUnionProductBasic.ReturnListBean mallBasic;

        @Override
        public int getItemType() {
            return mallBasic == null ? MALL_ATOSHI : MALL_UNION;
        }

        /**
         * View type codes returned by getItemType; an adapter needs a layout for both values.
         */
        public static final int MALL_ATOSHI = 1;
        public static final int MALL_UNION = 2;

        public static class CollectShopBean {
            /**
             * productId : 1
             * userId : 8
             * collectShopId : 1
             * addTime : 2018-01-17 14:24:18
             */

            public int productId;
            public long userId;
            public int collectShopId;
            public String addTime;
            /**
             * Public field that also has a getter and setter, so both routes read and write the
             * same value.
             */
            public int checkStatus;

            public int getCheckStatus() {
                return checkStatus;
            }

            public void setCheckStatus(int checkStatus) {
                this.checkStatus = checkStatus;
            }

        }

        public static class ProductBean {
            /**
             * productActivityPrice : 0
             * productId : 1
             * productDescription : s
             * status : 1
             * productImg : null
             * buyNum : 13
             * productName : 医疗定点
             * productPrice : 0
             * sort : 1
             * productStock : 1
             * mall : 0
             * productType : A
             * productAd : asdsad
             * productSortId : null
             */

            public Object productImg;
            /**
             * Prices, ratios and reward figures in this class are strings, not numbers, so callers
             * parse them before arithmetic.
             */
            public String productActivityPrice;
            public String atoshiGiftRatio;
            public int productId;
            public String productDescription;
            public int status;
            public int buyNum;
            public String productName;
            public String productPrice;
            public String givenCalculatePower;
            public int sort;
            public int productStock;
            public int mall;
            public String productType;
            public String productLabelUrl;
            public String productAd;
            /**
             * Typed Object, as is productImg, because the sample shows only null for it.
             */
            public Object productSortId;
            public String pictureUrl;

        }

        /**
         * Image record of the product; it has both a String productImg and an Object
         * productImgUrl, and the sample shows null for productImgUrl.
         */
        public static class ProductImgsBean {
            /**
             * productImgId : 1
             * productId : 1
             * addTime : 2018-01-05 09:27:07
             * productImgUrl : null
             */

            public int productImgId;
            public int productId;
            public String productImg;
            public String addTime;
            public Object productImgUrl;

        }

        /**
         * SKU as stored on the collect entry; unlike ExchangeProduct's SkuBean, all money and
         * reward fields here are strings and no activity-price fallback is applied.
         */
        public static class SkuListBean {
            /**
             * skuId : 4
             * skuPrice : 2
             * productId : 1
             * skuImg : null
             * editTime : 2018-01-05 09:27:07
             * skuStock : 1
             * skuCost : 1
             * givenAtoshi : 2
             * skuActivityPrice : 无
             * givenCalculatePower : 2
             */

            public int skuId;
            public String skuPrice;
            public int productId;
            public String skuImg;
            public String editTime;
            public int skuStock;
            public String skuCost;
            public String givenAtoshi;
            /**
             * The sample shows non-numeric text here, so parsing this field as a number can fail.
             */
            public String skuActivityPrice;
            public String givenCalculatePower;


        }
    }
}
