/*
 * Holds two strings, an id and a page URL, each with a getter and a setter; the pageUrl field sits
 * after its accessors.
 */
package com.peldetec.yuanzi.Bean;

public class WePay {
    private String orginId;

    public String getOrginId() {
        return orginId;
    }

    public void setOrginId(String orginId) {
        this.orginId = orginId;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    private String pageUrl;
}
