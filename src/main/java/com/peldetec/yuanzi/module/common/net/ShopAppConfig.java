/*
 * Network config whose base URL comes from the backend.url system property, else a fixed default,
 * with host mall.
 */
package com.peldetec.yuanzi.module.common.net;

/**
 * 商城APP的默认配置
 */
public class ShopAppConfig implements INetConfig {

    /**
     * 默认基础Url
     */
    @Override
    public String getBaseUrl() {
        return System.getProperty("backend.url", "https://shop.example");
    }

    @Override
    public String getHost() {
        return "mall";
    }

}
