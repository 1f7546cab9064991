/*
 * Holds the image, skip id and head button/picture values for one header picture, with getters
 * only for image, button and picture content.
 */
package com.peldetec.yuanzi.module.mall.bean;

public class ActivityPositionProductBannerItem {
    private String bannerImg;
    private String skipId;

    public String getSkipId() {
        return skipId;
    }

    public void setSkipId(String skipId) {
        this.skipId = skipId;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public String getHeadButtonUrl() {
        return headButtonUrl;
    }

    public String getHeadPicContent() {
        return headPicContent;
    }

    /**
     * Neither field has a setter, so both stay null unless filled by direct field access.
     */
    private String headButtonUrl;
    private String headPicContent;
}
