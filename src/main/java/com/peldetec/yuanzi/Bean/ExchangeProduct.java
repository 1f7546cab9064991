/*
 * Holds a product's sellable variants and its attribute options as nested objects. skuList pairs
 * each SKU record with the attribute/value pairs that pick it out, and attrList gives each
 * attribute with its possible values. Both sides use the same productAttrId and attrValueId
 * numbers, so a caller can match a set of chosen values against a SKU's attr_valueMapList. The
 * only logic is SkuBean.getSkuPrice, which prefers a non-empty activity price over the plain
 * price.
 */
package com.peldetec.yuanzi.Bean;

import android.text.TextUtils;

import java.util.List;

public class ExchangeProduct {

    /**
     * Variants of the product; getSkuList hands out this same list reference, so changes a caller
     * makes to it are seen here, and it is null until filled.
     */
    private List<SkuListBean> skuList;

    public List<SkuListBean> getSkuList() {
        return skuList;
    }

    public List<AttrListBean> getAttrList() {
        return attrList;
    }

    /**
     * Attributes with their selectable values, linked to the SKUs above through productAttrId and
     * attrValueId.
     */
    private List<AttrListBean> attrList;

    /**
     * One variant: its SKU record plus the attribute/value pairs that identify it among the other
     * variants.
     */
    public static class SkuListBean {
        /**
         * attr_valueMapList : [{"value":{"attrValueId":15,"productAttrId":4,"editTime":null,"attrValueName":"红色"},"attr":{"productAttrId":4,"productId":8,"attrName":"颜色","editTime":null}}]
         */

        private SkuBean sku;
        /**
         * Each entry pairs one attribute with the value this SKU carries for it; in the sample, a
         * SKU with a single attribute (productAttrId 4) has exactly one entry.
         */
        private List<AttrValueMapListBean> attr_valueMapList;

        public SkuBean getSku() {
            return sku;
        }

        public List<AttrValueMapListBean> getAttr_valueMapList() {
            return attr_valueMapList;
        }

        /**
         * Price, stock and reward figures of one variant; money amounts are strings, while ratios
         * and rewards are doubles.
         */
        public static class SkuBean {
            /**
             * skuId : 26
             * editTime : 1519895813000
             * skuType : 默认
             * skuPrice : 0.01
             * skuCost : 0.01
             */

            private int skuId;
            private String skuImg;
            /**
             * Kept as a String though the sample shows a plain number; no accessor reads it.
             */
            private String editTime;
            private String skuType;
            private String skuPrice;
            private String skuCost;
            private double teamAwardRatio;
            private double givenAtoshi;
            /**
             * When neither null nor empty, this replaces skuPrice in what getSkuPrice returns.
             */
            private String skuActivityPrice;
            /**
             * Units in stock; an int, so it reads 0 when unset.
             */
            private int skuStock;

            public String getSkuActivityPrice() {
                return skuActivityPrice;
            }

            public void setSkuActivityPrice(String skuActivityPrice) {
                this.skuActivityPrice = skuActivityPrice;
            }

            public int getSkuId() {
                return skuId;
            }

            public void setSkuId(int skuId) {
                this.skuId = skuId;
            }

            public String getSkuImg() {
                return skuImg;
            }

            public void setSkuImg(String skuImg) {
                this.skuImg = skuImg;
            }

            public String getSkuType() {
                return skuType;
            }

            public void setSkuType(String skuType) {
                this.skuType = skuType;
            }

            /**
             * Picks the activity price when it is neither null nor empty, else the plain price.
             * For example, activity "0.005" with price "0.01" gives "0.005", while activity "" or
             * null gives "0.01". The result is the raw string, so callers parse it before any
             * arithmetic.
             */
            public String getSkuPrice() {
                return !TextUtils.isEmpty(this.skuActivityPrice)?this.skuActivityPrice:this.skuPrice;
            }

            public double getGivenAtoshi() {
                return givenAtoshi;
            }

            /**
             * Returns the reward figure declared on its field below; unlike givenAtoshi, it also
             * has a setter.
             */
            public double getGivenCalculatePower() {
                return givenCalculatePower;
            }

            public void setGivenCalculatePower(double givenCalculatePower) {
                this.givenCalculatePower = givenCalculatePower;
            }

            /**
             *赠送返还算力
             */
            private double givenCalculatePower;

            /**
             * Owning product's id, kept on the SKU so that code holding only the SKU can find its
             * product.
             */
            private int productId;

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            /**
             * Cost exactly as stored; unlike getSkuPrice, no activity price overrides it.
             */
            public String getSkuCost() {
                return skuCost;
            }

            public int getSkuStock() {
                return skuStock;
            }

            public void setSkuStock(int skuStock) {
                this.skuStock = skuStock;
            }

            public double getTeamAwardRatio() {
                return teamAwardRatio;
            }

            public void setTeamAwardRatio(double teamAwardRatio) {
                this.teamAwardRatio = teamAwardRatio;
            }
        }

        /**
         * One attribute/value pair of a SKU; in the sample, value.productAttrId and
         * attr.productAttrId carry the same id (4), which is how the value points back to its
         * attribute.
         */
        public static class AttrValueMapListBean {
            /**
             * value : {"attrValueId":15,"productAttrId":4,"editTime":null,"attrValueName":"红色"}
             * attr : {"productAttrId":4,"productId":8,"attrName":"颜色","editTime":null}
             */

            private AttrBean attr;
            private ValueBean value;

            public AttrBean getAttr() {
                return attr;
            }

            public void setAttr(AttrBean attr) {
                this.attr = attr;
            }

            public ValueBean getValue() {
                return value;
            }

            public void setValue(ValueBean value) {
                this.value = value;
            }

            /**
             * The value this SKU has for the paired attribute; attrValueId matches an
             * AttrValueListBean in attrList.
             */
            public static class ValueBean {
                /**
                 * attrValueId : 15
                 * productAttrId : 4
                 * editTime : null
                 * attrValueName : 红色
                 */

                private int attrValueId;
                private int productAttrId;
                /**
                 * Has no accessor; it stays as filled and nothing here reads it.
                 */
                private String editTime;
                private String attrValueName;

                public int getAttrValueId() {
                    return attrValueId;
                }

                public void setAttrValueId(int attrValueId) {
                    this.attrValueId = attrValueId;
                }

                public int getProductAttrId() {
                    return productAttrId;
                }

                public void setProductAttrId(int productAttrId) {
                    this.productAttrId = productAttrId;
                }

                public String getAttrValueName() {
                    return attrValueName;
                }
            }

            /**
             * The attribute side of the pair, carrying the owning productId as well as its name.
             */
            public static class AttrBean {
                /**
                 * productAttrId : 4
                 * productId : 8
                 * attrName : 颜色
                 * editTime : null
                 */

                private int productAttrId;
                private int productId;
                private String attrName;
                private String editTime;

                public int getProductAttrId() {
                    return productAttrId;
                }

                public void setProductAttrId(int productAttrId) {
                    this.productAttrId = productAttrId;
                }

                public int getProductId() {
                    return productId;
                }

                public void setProductId(int productId) {
                    this.productId = productId;
                }

                public String getAttrName() {
                    return attrName;
                }

                public void setAttrName(String attrName) {
                    this.attrName = attrName;
                }
            }
        }
    }

    /**
     * One attribute with the values it can take; the sample lists two values, 15 and 16, under
     * attribute 4.
     */
    public static class AttrListBean {
        /**
         * attr : {"productAttrId":4,"productId":8,"attrName":"颜色"}
         * attrValueList : [{"attrValueId":15,"productAttrId":4,"attrValueName":"红色"},{"attrValueId":16,"productAttrId":4,"attrValueName":"蓝色"}]
         */

        private AttrBeanX attr;
        private List<AttrValueListBean> attrValueList;

        public AttrBeanX getAttr() {
            return attr;
        }

        public List<AttrValueListBean> getAttrValueList() {
            return attrValueList;
        }

        /**
         * Attribute header without editTime; it is read-only because it has getters only.
         */
        public static class AttrBeanX {
            /**
             * productAttrId : 4
             * productId : 8
             * attrName : 颜色
             */

            private int productAttrId;
            private int productId;
            private String attrName;

            public int getProductAttrId() {
                return productAttrId;
            }

            public int getProductId() {
                return productId;
            }

            public String getAttrName() {
                return attrName;
            }
        }

        /**
         * One selectable value; a SKU with that value has the same attrValueId in its ValueBean.
         */
        public static class AttrValueListBean {
            /**
             * attrValueId : 15
             * productAttrId : 4
             * attrValueName : 红色
             */

            private int attrValueId;

            public int getAttrValueId() {
                return attrValueId;
            }

            public int getProductAttrId() {
                return productAttrId;
            }

            public String getAttrValueName() {
                return attrValueName;
            }

            /**
             * Declared after its getters; holds the same number as AttrBeanX.productAttrId of the
             * attribute this value belongs to.
             */
            private int productAttrId;
            private String attrValueName;
        }
    }

}
