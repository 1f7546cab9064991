/*
 * Holds a user's status and nickname as public strings.
 */
package com.peldetec.yuanzi.module.common.bean;

public class UserStatusByUser {

    public String userStatus;
    public String nickName;
}
