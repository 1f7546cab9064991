/*
 * Result of the account-binding check during third-party login. codeType says whether a code must
 * be verified first, and user carries the account, its token and loginStatus. Fields are private
 * with getters only, so every value comes from deserializing the response.
 */
package com.peldetec.yuanzi.module.common.bean;

/**
 * 微信登录时检查绑定的结果
 */
public class CheckWechatBind {

    /**
     * codeType 为 "0" 时需先验证验证码再登录
     */
    private String codeType;
    /**
     * A separate field from the userEmail inside User; the two can differ.
     */
    private String userEmail;
    private String userMobile;
    private User user;

    public String getCodeType() {
        return codeType;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public User getUser() {
        return user;
    }

    public static class User {
        /**
         * 1 表示已绑定，可直接登录
         */
        private int loginStatus;
        /**
         * Named accessToken here, while UserInfo.User calls its field token.
         */
        private String accessToken;
        private String userId;
        private String userName;
        private String userHead;
        private String userMobile;
        private String userEmail;
        private String inviteCode;
        /**
         * A String flag, unlike the int loginStatus beside it.
         */
        private String isDelete;

        public int getLoginStatus() {
            return loginStatus;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserHead() {
            return userHead;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public String getIsDelete() {
            return isDelete;
        }
    }
}
