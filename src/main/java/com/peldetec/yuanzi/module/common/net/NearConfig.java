/*
 * Takes the base URL from the backend.url system property, or a fixed default when it is unset;
 * host is always empty.
 */
package com.peldetec.yuanzi.module.common.net;

public class NearConfig implements INetConfig {
    @Override
    public String getBaseUrl() {
        return System.getProperty("backend.url", "https://api.example/");
    }

    @Override
    public String getHost() {
        return "";
    }
}
