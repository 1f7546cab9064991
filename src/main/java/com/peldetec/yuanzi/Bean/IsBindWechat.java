/*
 * Wraps one WechatInfoBean that holds a bind flag, a nickname string and a head-image string, all
 * read and written through getters and setters.
 */
package com.peldetec.yuanzi.Bean;

public class IsBindWechat {
    /**
     * wechatInfo : {"ifBind":0,"wechatNickName":"","wechatHead":""}
     */

    private WechatInfoBean wechatInfo;

    public WechatInfoBean getWechatInfo() {
        return wechatInfo;
    }

    public void setWechatInfo(WechatInfoBean wechatInfo) {
        this.wechatInfo = wechatInfo;
    }

    /**
     * The sample pairs ifBind 0 with empty strings rather than nulls, so an unbound state may come
     * with either empty or null names.
     */
    public static class WechatInfoBean {
        /**
         * ifBind : 0
         * wechatNickName :
         * wechatHead :
         */

        private int ifBind;
        private String wechatNickName;
        private String wechatHead;

        public int getIfBind() {
            return ifBind;
        }

        public void setIfBind(int ifBind) {
            this.ifBind = ifBind;
        }

        public String getWechatNickName() {
            return wechatNickName;
        }

        public void setWechatNickName(String wechatNickName) {
            this.wechatNickName = wechatNickName;
        }

        public String getWechatHead() {
            return wechatHead;
        }

        public void setWechatHead(String wechatHead) {
            this.wechatHead = wechatHead;
        }
    }
}
