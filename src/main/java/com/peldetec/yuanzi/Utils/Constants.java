/*
 * Holds intent extra keys, request codes and an app key shared across the app.
 */
package com.peldetec.yuanzi.Utils;

/**
 * 常量类
 */

public class Constants {

    /**
     * This field is not final, so any code can reassign the value at runtime.
     */
    public  static String GAO_DE_APP_ID = "YOUR_GAODE_APP_KEY";  //高德

    public static final String INTENT_MALL_ID = "INTENT_MALL_ID";
    public static final String INTENT_MALL_NAME = "INTENT_MALL_NAME";
    public static final String INTENT_MALL_TYPE = "INTENT_MALL_TYPE";
    public static final String INTENT_MALL_URL = "INTENT_MALL_URL";

    public static final int REQUEST_CODE_121 = 121;
    public static final int REQUEST_CODE_122 = 122;


    public static final String INTENT_FROM_FAV = "INTENT_FROM_FAV";
    public static final String INTENT_YEE_H5_PAY_URL = "INTENT_YEE_H5_PAY_URL";
    public static final String INTENT_WX_H5_PAY_URL = "INTENT_WX_H5_PAY_URL";
    public static final String YEE_PAY_TYPE = "yee_pay_type";

    /**
     * The stored key is "orderId" rather than the constant's own name. Sender and receiver must
     * both use this constant, not a matching literal.
     */
    public static final String INTENT_ORDER_ID = "orderId";//跳转订单详情
}
