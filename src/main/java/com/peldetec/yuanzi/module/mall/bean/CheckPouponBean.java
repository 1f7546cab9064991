/*
 * Carries one activity id in a public field that any caller can change.
 */
package com.peldetec.yuanzi.module.mall.bean;

public class CheckPouponBean {

    public String activityId;
}
