/*
 * Wraps a nested data object whose only field is the invite code string.
 */
package com.peldetec.yuanzi.Bean;

public class GetInviteCode {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String inviteCode;

        public String getInviteCode() {
            return inviteCode;
        }
    }
}
