/*
 * Network config reading its base URL from the backend.url system property, with a fixed fallback,
 * and an empty host.
 */
package com.peldetec.yuanzi.module.common.net;

import com.peldetec.yuanzi.module.common.base.BaseApplication;

public class TestConfig implements INetConfig {

    /**
     * 默认基础Url
     */
    @Override
    public String getBaseUrl() {

        if(BaseApplication.isUseUrl==true){
        }
        return System.getProperty("backend.url", "https://app.service.example/");
    }

    @Override
    public String getHost() {
        return "";
    }
}
