/*
 * Data holder for a paged list of products. Each entry gives id, image, name, base and activity
 * price as doubles, a discount flag as int, a discount amount, and a label image and code.
 */
package com.peldetec.yuanzi.module.mall.bean;

import java.util.List;

public class FlashSaleProductBean {
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {
        private int pages;
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int productId;
            private String img;
            private String name;
            private double price;
            private double productActivityPrice;
            /**
             * Held as an int, so callers compare it with a number. A missing value reads 0.
             */
            private int isDiscount;
            private double discountAmount;
            private String productLabelUrl;
            private int labelCode;

            public int getProductId() {
                return productId;
            }

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public double getPrice() {
                return price;
            }

            public double getProductActivityPrice() {
                return productActivityPrice;
            }

            /**
             * Despite the is prefix, this returns an int, not a boolean.
             */
            public int isDiscount() {
                return isDiscount;
            }

            public double getDiscountAmount() {
                return discountAmount;
            }

            public String getProductLabelUrl() {
                return productLabelUrl;
            }

            public int getLabelCode() {
                return labelCode;
            }
        }
    }
}
