/*
 * Holds one mobile number string, userMobile, with a getter and setter.
 */
package com.peldetec.yuanzi.Bean;

public class FindTradePsd {

    private String userMobile;

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

}
