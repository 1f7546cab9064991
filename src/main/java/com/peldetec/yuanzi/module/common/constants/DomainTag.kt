package com.peldetec.yuanzi.module.common.constants

/**
 * 切换域名的tag
 * */
enum class DomainTag(var value: String) {
    // 默认域名
     DOMAIN_DEFAULT("https://shop.shopmall.example/"),
     /**
      * value is a var, so reassigning it changes this entry app-wide.
      */
     DOMAIN_QAMTRYOPJ("https://shopapi.shopmall.example/"),

}
