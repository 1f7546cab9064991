/*
 * Wraps a public list of CouponBean entries, which may be null.
 */
package com.peldetec.yuanzi.module.mall.bean;

import java.util.ArrayList;

public class CouponList {
    public ArrayList<CouponBean> couponMapList;
}
