/*
 * Holds one page of products in which each entry nests its id, name and price in a ProductBean,
 * keeps its pictures in a separate list of ProductImgsBean, and carries a buy count.
 */
package com.peldetec.yuanzi.module.mall.bean;

import java.util.List;

public class ShopSpecialBean {
    private PageBean page;
    private List<ProductMapListBean> productMapList;

    public PageBean getPage() {
        return page;
    }

    public List<ProductMapListBean> getProductMapList() {
        return productMapList;
    }

    public static class ProductMapListBean {
        private ProductBean product;
        /**
         * The pictures are a list rather than one field, so a caller that wants a single image has
         * to pick an entry, and the list is null when the data has none.
         */
        private List<ProductImgsBean> productImgs;
        private int buyNum;

        public ProductBean getProduct() {
            return product;
        }

        public List<ProductImgsBean> getProductImgs() {
            return productImgs;
        }

        public int getBuyNum() {
            return buyNum;
        }

        public static class ProductBean {
            private int productId;
            private String productName;
            /**
             * The price is kept as text, as in the other product holders of this package.
             */
            private String productPrice;

            public int getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductPrice() {
                return productPrice;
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
