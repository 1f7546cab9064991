/*
 * Serializable so that the account, the password and the remember flag can be put into an Intent
 * or Bundle under BUNDLE_LOGIN.
 */
package com.peldetec.yuanzi.module.common.account_security;

import java.io.Serializable;

/**
 * 登录页传给下一页的账号信息
 */
public class LoginInfoBean implements Serializable {

    public static final String BUNDLE_LOGIN = "bundle_login";

    public String account;
    public String password;
    /**
     * 是否记住密码
     */
    public boolean isCheck;
}
