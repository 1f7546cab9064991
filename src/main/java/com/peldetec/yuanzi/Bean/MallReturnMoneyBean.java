/*
 * Models a paged list response: an outer holder with a page-info object, which carries the list of
 * order rows and a page count. Every field is read-only. In the order rows every value, amounts
 * and times included, is kept as a String, so any arithmetic or date handling has to parse it
 * first.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class MallReturnMoneyBean {

    private PageInfoBean pageInfo;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class PageInfoBean {

        private List<ListBean> list;
        /**
         * Page count as received. It stays 0 on an instance whose field was never written, so 0
         * cannot be told apart from a missing value here.
         */
        private int pages;

        public List<ListBean> getList() {
            return list;
        }

        public int getPages() {
            return pages;
        }

        public static class ListBean {

            private String orderSn;
            private String orderStatus;
            private String orderTime;
            private String goodsName;
            private String goodsImg;
            private String orderAmount;
            private String rebateAmount;

            public String getOrderSn() {
                return orderSn;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public String getOrderTime() {
                return orderTime;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public String getOrderAmount() {
                return orderAmount;
            }

            public String getRebateAmount() {
                return rebateAmount;
            }
        }
    }
}
