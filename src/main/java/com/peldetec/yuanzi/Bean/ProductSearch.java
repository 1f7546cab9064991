/*
 * Models a product search result: productMapList holds one entry per product, and each entry
 * groups a ProductBean with that product's ProductImgsBean images and its SkuListBean list. Each
 * SkuListBean wraps a single SkuBean, so a SKU is reached as entry.getSkuList().get(i).getSku(),
 * and each step can return null. Prices and rewards are doubles on SkuBean but a mix of double,
 * String and Object on ProductBean. Most fields have a plain getter and setter; skuList and three
 * ProductBean fields have getters only.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class ProductSearch {

    /**
     * Null means the list was never set; an empty list means it was set with no results, and
     * callers should handle both.
     */
    private List<ProductMapListBean> productMapList;

    public List<ProductMapListBean> getProductMapList() {
        return productMapList;
    }

    /**
     * Stores the given reference, so later changes to that list are seen through
     * getProductMapList.
     */
    public void setProductMapList(List<ProductMapListBean> productMapList) {
        this.productMapList = productMapList;
    }

    public static class ProductMapListBean {

        private ProductBean product;
        private List<ProductImgsBean> productImgs;
        /**
         * Has no setter, so only code inside the class or reflection can fill it; until then
         * getSkuList returns null.
         */
        private List<SkuListBean> skuList;

        public List<SkuListBean> getSkuList() {
            return skuList;
        }

        /**
         * Returns null for an entry whose product was never set.
         */
        public ProductBean getProduct() {
            return product;
        }

        public void setProduct(ProductBean product) {
            this.product = product;
        }

        public List<ProductImgsBean> getProductImgs() {
            return productImgs;
        }

        public void setProductImgs(List<ProductImgsBean> productImgs) {
            this.productImgs = productImgs;
        }

        /**
         * When never set, the int and double fields read 0 and the String and Object fields read
         * null, so a product id of 0 cannot be told apart from a missing one.
         */
        public static class ProductBean {

            private int status;
            private int mall;
            private int productStock;
            /**
             * productSortId, productImg and productActivityPrice are typed Object, so their values
             * need a type check before any cast.
             */
            private Object productSortId;
            private int productId;
            private String productType;
            private Object productImg;
            private int sort;
            private Object productActivityPrice;
            private String productName;
            /**
             * A product-level price; each SkuBean in the same entry also has its own skuPrice, and
             * nothing here keeps the two related.
             */
            private double productPrice;
            private String productDescription;
            private String productAd;
            /**
             * A String here but a double on SkuBean under the same name, so values from the two
             * levels need parsing before comparison, e.g. Double.parseDouble("1.5") gives 1.5.
             */
            private String givenCalculatePower;
            /**
             * atoshiGiftRatio, givenCalculatePower and productDescriptionUrl have getters but no
             * setters.
             */
            private String atoshiGiftRatio;
            private String productDescriptionUrl;

            public int getMall() {
                return mall;
            }

            public void setMall(int mall) {
                this.mall = mall;
            }

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProductType() {
                return productType;
            }

            public void setProductType(String productType) {
                this.productType = productType;
            }

            public String getProductAd() {
                return productAd;
            }

            public void setProductAd(String productAd) {
                this.productAd = productAd;
            }

            public Object getProductImg() {
                return productImg;
            }

            public void setProductImg(Object productImg) {
                this.productImg = productImg;
            }

            public String getProductDescription() {
                return productDescription;
            }

            public void setProductDescription(String productDescription) {
                this.productDescription = productDescription;
            }

            public int getProductStock() {
                return productStock;
            }

            public void setProductStock(int productStock) {
                this.productStock = productStock;
            }

            public double getProductPrice() {
                return productPrice;
            }

            public void setProductPrice(int productPrice) {
                this.productPrice = productPrice;
            }

            public Object getProductActivityPrice() {
                return productActivityPrice;
            }

            public void setProductActivityPrice(Object productActivityPrice) {
                this.productActivityPrice = productActivityPrice;
            }

            public String getAtoshiGiftRatio() {
                return atoshiGiftRatio;
            }

            /**
             * Returns the raw text; Double.parseDouble throws NumberFormatException for
             * non-numeric text and NullPointerException for null, so parse defensively.
             */
            public String getGivenCalculatePower() {
                return givenCalculatePower;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public Object getProductDescriptionUrl() {
                return productDescriptionUrl;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public Object getProductSortId() {
                return productSortId;
            }

            public void setProductSortId(Object productSortId) {
                this.productSortId = productSortId;
            }
        }

        /**
         * One image of the product: productImgUrl is typed Object while productImg is a String, so
         * only productImg can be used as text without a cast.
         */
        public static class ProductImgsBean {

            private int productId;
            /**
             * productImgId identifies the image itself, while productId links it back to its
             * product.
             */
            private int productImgId;
            private Object productImgUrl;
            private String addTime;
            private String productImg;

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public int getProductImgId() {
                return productImgId;
            }

            public void setProductImgId(int productImgId) {
                this.productImgId = productImgId;
            }

            public Object getProductImgUrl() {
                return productImgUrl;
            }

            public void setProductImgUrl(Object productImgUrl) {
                this.productImgUrl = productImgUrl;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public String getProductImg() {
                return productImg;
            }

            public void setProductImg(String productImg) {
                this.productImg = productImg;
            }
        }

        /**
         * Holds exactly one SkuBean in the sku field.
         */
        public static class SkuListBean {

            private SkuBean sku;

            /**
             * Returns null when the wrapper was never given a SKU.
             */
            public SkuBean getSku() {
                return sku;
            }

            public void setSku(SkuBean sku) {
                this.sku = sku;
            }

            /**
             * One purchasable variant: id, product link and stock are ints, while price, cost and
             * reward values are doubles.
             */
            public static class SkuBean {

                private int skuId;
                /**
                 * A product id of its own, separate from the ProductBean in the same entry;
                 * nothing here keeps the two equal.
                 */
                private int productId;
                private String skuType;
                /**
                 * Held as a double, so sums can show binary rounding, e.g. 0.1 + 0.2 gives
                 * 0.30000000000000004; round or format before display.
                 */
                private double skuPrice;
                private String skuImg;
                private double skuCost;
                /**
                 * Reads 0 both when never set and when stock is truly zero, so the two cases look
                 * the same.
                 */
                private int skuStock;
                private String editTime;
                private double givenCalculatePower;
                /**
                 * Stored as given; no scale or range is enforced here.
                 */
                private double teamAwardRatio;
                private double givenAtoshi;

                public int getSkuId() {
                    return skuId;
                }

                public void setSkuId(int skuId) {
                    this.skuId = skuId;
                }

                public double getSkuPrice() {
                    return skuPrice;
                }

                public void setSkuPrice(double skuPrice) {
                    this.skuPrice = skuPrice;
                }

                public String getEditTime() {
                    return editTime;
                }

                public void setEditTime(String editTime) {
                    this.editTime = editTime;
                }

                public double getGivenAtoshi() {
                    return givenAtoshi;
                }

                public void setGivenAtoshi(double givenAtoshi) {
                    this.givenAtoshi = givenAtoshi;
                }

                public double getGivenCalculatePower() {
                    return givenCalculatePower;
                }

                public void setGivenCalculatePower(double givenCalculatePower) {
                    this.givenCalculatePower = givenCalculatePower;
                }

                public int getProductId() {
                    return productId;
                }

                public void setProductId(int productId) {
                    this.productId = productId;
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

                public double getSkuCost() {
                    return skuCost;
                }

                public void setSkuCost(double skuCost) {
                    this.skuCost = skuCost;
                }

                public int getSkuStock() {
                    return skuStock;
                }

                /**
                 * Stores the count with no check, so negative values are kept.
                 */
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
        }
    }
}
