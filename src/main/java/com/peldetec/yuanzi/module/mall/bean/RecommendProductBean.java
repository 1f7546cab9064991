/*
 * Data holder for recommendations grouped by shop. It holds page information plus a list of shops,
 * each with id, name, logo, an attention value as int and that shop's own list of products. Each
 * product has id, name, image, price as text and buy count.
 */
package com.peldetec.yuanzi.module.mall.bean;

import java.util.List;

public class RecommendProductBean {
    private PageBean page;
    private List<ShopListProductBean> shopListProduct;

    public PageBean getPage() {
        return page;
    }

    public List<ShopListProductBean> getShopListProduct() {
        return shopListProduct;
    }

    public static class ShopListProductBean {
        private int shopId;
        private String shopName;
        private String shopLogo;
        private int attention;
        /**
         * Products are nested per shop, so a flat display walks the shops and then each shop's
         * list. Either list can be null.
         */
        private List<ListBean> list;

        public int getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public int getAttention() {
            return attention;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int productId;
            private String productName;
            private String productImg;
            private String productPrice;
            private int buyNum;

            public int getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductImg() {
                return productImg;
            }

            public String getProductPrice() {
                return productPrice;
            }

            public int getBuyNum() {
                return buyNum;
            }
        }
    }
}
