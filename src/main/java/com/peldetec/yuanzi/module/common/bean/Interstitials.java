/*
 * Data holder for a list of interstitial entries, each with image, title, link, skip target,
 * status, timestamps and optional video fields. Most fields are read-only through getters. Only
 * the image, the ad number and the video cover image have setters.
 */
package com.peldetec.yuanzi.module.common.bean;

import java.util.List;

public class Interstitials {
    /**
     * A public list read directly, and null when not filled.
     */
    public List<Bean> interstitials;

    public static  class Bean{
        /**
         * Ids are longs, so values beyond int range are kept.
         */
        private long interstitialId;
        private String interstitialImg;
        private String title;
        private int productSourceType;
        /**
         * Type, skip and status codes are plain ints whose meanings this class does not define.
         */
        private int interstitialType;
        /**
         * Timestamps stay as strings; no parsing happens here.
         */
        private String createTime;
        private String interstitialLink;
        /**
         * skipType and skipId are returned raw, and callers interpret them.
         */
        private int skipType;
        private int outSeting;
        private int status;
        private long skipId;
        private String updateTime;
        private String temp;
        private String adNumber;
        private String videoUrl;
        private int videoType;//视频类型(0 og,1 抖音)
        private String videoImageUrl;//视频封面图

        /**
         * Returns the cover image, which setVideoImageUrl can replace on an existing entry.
         */
        public String getVideoImageUrl() {
            return videoImageUrl;
        }

        public void setVideoImageUrl(String videoImageUrl) {
            this.videoImageUrl = videoImageUrl;
        }

        public int getVideoType() {
            return videoType;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getTemp() {
            return temp;
        }

        public long getSkipId() {
            return skipId;
        }

        public long getInterstitialId() {
            return interstitialId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        /**
         * One of the three setters, so the image can be swapped on an entry that already exists.
         */
        public void setInterstitialImg(String interstitialImg) {
            this.interstitialImg = interstitialImg;
        }

        public String getInterstitialImg() {
            return interstitialImg;
        }

        public String getTitle() {
            return title;
        }

        public int getProductSourceType() {
            return productSourceType;
        }

        public int getInterstitialType() {
            return interstitialType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getInterstitialLink() {
            return interstitialLink;
        }

        public int getSkipType() {
            return skipType;
        }

        public int getOutSeting() {
            return outSeting;
        }

        public int getStatus() {
            return status;
        }

        public String getAdNumber() {
            return adNumber;
        }

        public void setAdNumber(String adNumber) {
            this.adNumber = adNumber;
        }
    }
}
