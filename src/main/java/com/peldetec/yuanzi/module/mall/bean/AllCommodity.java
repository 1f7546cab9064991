/*
 * Data holder for a paged product list. page carries the page count and a list of entries. Each
 * entry has id, mall type, image, name, prices kept as text, a label image and code, and buy and
 * sale counts. Fields have no setters, so values can only be set reflectively, as a JSON mapper
 * does.
 */
package com.peldetec.yuanzi.module.mall.bean;

import java.util.List;

public class AllCommodity {
    private PageInfoBean page;

    public PageInfoBean getPage() {
        return page;
    }

    public static class PageInfoBean {
        private int pages;
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * Primitive int fields read 0 when the source omits them, while String fields stay
             * null.
             */
            private int productId;
            private int mallType;
            private String img;
            private String name;
            /**
             * price and productActivityPrice are strings, so any arithmetic or comparison on them
             * needs parsing first.
             */
            private String price;
            private String productActivityPrice;
            private String productLabelUrl;
            private int labelCode;
            /**
             * buyNum is an int but saleNum is text, so the two can't be compared without
             * conversion.
             */
            private int buyNum;
            private String saleNum;

            public int getProductId() {
                return productId;
            }

            public int getMallType() {
                return mallType;
            }

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getProductActivityPrice() {
                return productActivityPrice;
            }

            public String getProductLabelUrl() {
                return productLabelUrl;
            }

            public int getLabelCode() {
                return labelCode;
            }

            public int getBuyNum() {
                return buyNum;
            }

            public String getSaleNum() {
                return saleNum;
            }
        }
    }
}
