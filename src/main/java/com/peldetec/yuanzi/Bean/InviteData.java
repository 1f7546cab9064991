/*
 * Holds one read-only invite code string, which stays null until the field is populated.
 */
package com.peldetec.yuanzi.Bean;

public class InviteData {

    private String inviteCode;

    public String getInviteCode() {
        return inviteCode;
    }
}
