/*
 * Models a paged search result: an outer holder, a SearchInfoBean with rows and a page count, and
 * one row per product. Rows mix an int productId with a long originItemId. Prices and saleNum are
 * Strings, while buyNum and labelCode are ints, and every field is read-only.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class ProductSearchNew {

    private SearchInfoBean searchInfo;

    public SearchInfoBean getSearchInfo() {
        return searchInfo;
    }

    public static class SearchInfoBean {

        private List<ListBean> list;
        private int pages;

        public List<ListBean> getList() {
            return list;
        }

        public int getPages() {
            return pages;
        }

        public static class ListBean {

            private int productId;
            /**
             * A long, so it can hold ids beyond the int range of productId. Stored in an int,
             * 3000000000 would wrap to -1294967296.
             */
            private long originItemId;
            private String mallType;
            private String productName;
            private String productLogo;
            private String productLabelUrl;
            private int labelCode;
            /**
             * productPrice and productActivityPrice are both text, so comparing them needs parsing
             * first. As plain strings, "9.9" sorts after "10" because '9' is greater than '1'.
             */
            private String productPrice;
            private String productActivityPrice;
            private String saleNum;
            private int buyNum;

            public int getProductId() {
                return productId;
            }

            public long getOriginItemId() {
                return originItemId;
            }

            public String getMallType() {
                return mallType;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductLogo() {
                return productLogo;
            }

            public String getProductLabelUrl() {
                return productLabelUrl;
            }

            public int getLabelCode() {
                return labelCode;
            }

            public String getProductPrice() {
                return productPrice;
            }

            public String getProductActivityPrice() {
                return productActivityPrice;
            }

            public String getSaleNum() {
                return saleNum;
            }

            public int getBuyNum() {
                return buyNum;
            }
        }
    }
}
