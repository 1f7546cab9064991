/*
 * Holds a float value per instance plus one static flag shared process-wide.
 */
package com.peldetec.yuanzi.module.common.bean;

public class CommonBean {
    public float value;
    //实名资料认证
    public static boolean isRealname = false;
}
