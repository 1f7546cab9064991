/*
 * Three public strings, interfaceUrl, apk and downLoadAppUrl, with no accessors or logic.
 */
package com.peldetec.yuanzi.Bean;

public class LeHostBean {

    /**
     * apk : v14.0.2
     */

    public String interfaceUrl;
    public String apk;
    public String downLoadAppUrl;

}
