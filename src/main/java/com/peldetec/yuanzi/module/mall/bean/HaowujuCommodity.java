/*
 * Same nesting as CommodityNew: page count, then entries of product, SKU wrappers and images. Its
 * product record, however, carries the price as a String and adds a buy count, sale count text and
 * a label image in place of the mall and discount fields.
 */
package com.peldetec.yuanzi.module.mall.bean;

import java.util.List;

public class HaowujuCommodity {
    private ProductBeanX product;

    public ProductBeanX getProduct() {
        return product;
    }

    public static class ProductBeanX {
        private int pages;
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private ProductBean product;
            private List<SkuListBean> skuList;
            private List<ProductImgsBean> productImgs;

            public ProductBean getProduct() {
                return product;
            }

            public List<SkuListBean> getSkuList() {
                return skuList;
            }

            public List<ProductImgsBean> getProductImgs() {
                return productImgs;
            }

            public static class ProductBean {
                private int productId;
                private String productName;
                private String productPrice;
                private int buyNum;
                /**
                 * buyNum is numeric but saleNum is text, so the two can't be added or compared
                 * without parsing.
                 */
                private String saleNum;
                private String productLabelUrl;

                public int getProductId() {
                    return productId;
                }

                public String getProductName() {
                    return productName;
                }

                public String getProductPrice() {
                    return productPrice;
                }

                public int getBuyNum() {
                    return buyNum;
                }

                public String getSaleNum() {
                    return saleNum;
                }

                public String getProductLabelUrl() {
                    return productLabelUrl;
                }
            }

            public static class SkuListBean {
                /**
                 * Null when an element has no sku, so reading the type needs a check on getSku()
                 * first.
                 */
                private SkuBean sku;

                public SkuBean getSku() {
                    return sku;
                }

                public static class SkuBean {
                    private String skuType;

                    public String getSkuType() {
                        return skuType;
                    }
                }
            }

            public static class ProductImgsBean {
                private String productImg;

                public String getProductImg() {
                    return productImg;
                }
            }
        }
    }
}
