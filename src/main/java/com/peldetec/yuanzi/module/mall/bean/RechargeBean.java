/*
 * Holds one total red-packet value as a string in a public field, with no logic.
 */
package com.peldetec.yuanzi.module.mall.bean;

public class RechargeBean {

    public String totalRedPacket;


}
