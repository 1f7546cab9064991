/*
 * Carries a single open id string in a public field.
 */
package com.peldetec.yuanzi.module.common.bean;

public class LeOpenIdBean {
    public String openId;
}
