/*
 * Data holder for a paged list of shops. Each entry has shop id, name, logo, attention count,
 * attention weight and a list of product previews, each holding an id and an image.
 */
package com.peldetec.yuanzi.module.mall.bean;

import java.util.List;

public class ShopAttentionListBean {
    /**
     * Named totalPages here rather than pages as in the other paged beans, so a mapper that
     * matches field names needs that exact key.
     */
    private int totalPages;
    private List<ListBean> list;

    public int getTotalPages() {
        return totalPages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int shopId;
        private String shopName;
        private String shopLogo;
        private int attentionCount;
        private int attentionWeight;
        /**
         * Null when the source omits it, so previews are checked before iterating.
         */
        private List<ShopProductBean> shopProduct;

        public int getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public int getAttentionCount() {
            return attentionCount;
        }

        public int getAttentionWeight() {
            return attentionWeight;
        }

        public List<ShopProductBean> getShopProduct() {
            return shopProduct;
        }

        public static class ShopProductBean {
            private int productId;
            private String productImg;

            public int getProductId() {
                return productId;
            }

            public String getProductImg() {
                return productImg;
            }
        }
    }
}
