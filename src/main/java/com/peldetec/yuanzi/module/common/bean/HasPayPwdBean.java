/*
 * Holds an error count as a string and an existence flag.
 */
package com.peldetec.yuanzi.module.common.bean;

public class HasPayPwdBean {

    /**
     * errorCount : 0
     * isExist : false
     */

    public String errorCount;
    public boolean isExist;

}
