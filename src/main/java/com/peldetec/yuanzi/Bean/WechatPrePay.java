/*
 * Read-only holder for a nested result object and a separate top-level URL string. The result
 * carries app id, prepay id, nonce, sign, flag and an mweb URL through getters. Its backUrl is a
 * public field with no getter and is read directly. Fields never set read as null.
 */
package com.peldetec.yuanzi.Bean;

public class WechatPrePay {

    private ResultBean result;
    private String yeePayUrl;

    public ResultBean getResult() {
        return result;
    }

    public String getYeePayUrl() {
        return yeePayUrl;
    }

    public static class ResultBean {

        private String appid;
        private String prepay_id;
        private String nonce_str;
        private String sign;
        private String flag;
        private String mwebUrl;
        public String backUrl;

        public String getAppid() {
            return appid;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getSign() {
            return sign;
        }

        public String getFlag() {
            return flag;
        }

        public String getMwebUrl() {
            return mwebUrl;
        }
    }
}
