/*
 * Top-level codeType and userEmail sit beside a nested User that carries the session token and
 * profile fields. The class has only getters, so every value comes from parsing the response.
 */
package com.peldetec.yuanzi.module.common.bean;

/**
 * 登录、注册、用户信息接口返回的用户数据
 */
public class UserInfo {

    /**
     * codeType 为 "0" 时需先验证验证码再登录
     */
    private String codeType;
    /**
     * A separate field from User.userEmail; the two can differ.
     */
    private String userEmail;
    private User user;

    public String getCodeType() {
        return codeType;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public User getUser() {
        return user;
    }

    public static class User {
        /**
         * Called token here, whereas CheckWechatBind.User names its field accessToken.
         */
        private String token;
        private String userId;
        private String userName;
        private String userHead;
        private String userMobile;
        private String userEmail;
        /**
         * Unlike CheckWechatBind.User, this User has no loginStatus field.
         */
        private String inviteCode;
        /**
         * 非空表示账号已被封禁
         */
        private String isDelete;

        public String getToken() {
            return token;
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
