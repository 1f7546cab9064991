/*
 * Holds three link strings behind getters; any link the data lacks stays null.
 */
package com.peldetec.yuanzi.module.mall.bean;

public class UrlBean {
    private String url;
    private String activityShareUrl;
    private String ptUrl;

    public String getUrl() {
        return url;
    }

    public String getActivityShareUrl() {
        return activityShareUrl;
    }

    public String getPtUrl() {
        return ptUrl;
    }
}
