/*
 * Read-only holder for a list of notices, each a title, a content string and a long timestamp.
 * There are no setters, so getSystemNoticeList returns null until the field is filled some other
 * way.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class SysMsg {

    private List<SystemNoticeListBean> systemNoticeList;

    public List<SystemNoticeListBean> getSystemNoticeList() {
        return systemNoticeList;
    }

    public static class SystemNoticeListBean {

        private String title;
        private String content;
        private long addTimeStamp;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getAddTimeStamp() {
            return addTimeStamp;
        }
    }
}
