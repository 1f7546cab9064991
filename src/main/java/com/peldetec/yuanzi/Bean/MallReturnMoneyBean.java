package com.peldetec.yuanzi.Bean;

import java.util.List;

public class MallReturnMoneyBean {

    private PageInfoBean pageInfo;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class PageInfoBean {

        private List<ListBean> list;
        private int pages;

        public List<ListBean> getList() {
            return list;
        }

        public int getPages() {
            return pages;
        }

        public static class ListBean {
        }
    }
}
