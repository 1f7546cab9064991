/*
 * Holds a coupon share URL plus a nested UrlInfoBean with a plain url and a deeplinkUrl. Every
 * reference field defaults to null, so any getter may return null.
 */
package com.peldetec.yuanzi.Bean;

public class CouponShareUrl {

    private String couponShareUrl;
    private UrlInfoBean urlInfo;

    public String getCouponShareUrl() {
        return couponShareUrl;
    }

    public UrlInfoBean getUrlInfo() {
        return urlInfo;
    }

    public static class UrlInfoBean {

        private String url;
        private String deeplinkUrl;

        public String getUrl() {
            return url;
        }

        public String getDeeplinkUrl() {
            return deeplinkUrl;
        }
    }
}
