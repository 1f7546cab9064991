/*
 * Read-only holder for one user record nested under a user field: token, id, name, head, mobile
 * and invite code as strings, plus an int login status. With no setters, unset strings read as
 * null and the status as 0. When no user object was set, getUser returns null, so callers must
 * check it before reading the inner fields.
 */
package com.peldetec.yuanzi.Bean;

public class WeChatBindMobile {

    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {

        private String accessToken;
        private String userId;
        private String userName;
        private String userHead;
        private String userMobile;
        private String inviteCode;
        private int loginStatus;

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

        public String getInviteCode() {
            return inviteCode;
        }

        public int getLoginStatus() {
            return loginStatus;
        }
    }
}
