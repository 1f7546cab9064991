/*
 * Lists the two backend base URLs that can be switched between. Each entry reads the backend.url
 * property only once, when the enum loads, but value stays a var that can be reassigned later.
 */
package com.peldetec.yuanzi.module.common.constants

/**
 * 切换域名的tag；系统属性 backend.url 设定时，两个域名都指向它
 * */
enum class DomainTag(var value: String) {
    // 默认域名
     DOMAIN_DEFAULT(System.getProperty("backend.url") ?: "https://shop.shopmall.example/"),
     DOMAIN_QAMTRYOPJ(System.getProperty("backend.url") ?: "https://shopapi.shopmall.example/"),

}
