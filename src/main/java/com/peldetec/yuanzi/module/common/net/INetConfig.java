/*
 * Supplies the base URL used to build Retrofit, plus a host string.
 */
package com.peldetec.yuanzi.module.common.net;

public interface INetConfig {
    String getBaseUrl();
    String getHost();
}
