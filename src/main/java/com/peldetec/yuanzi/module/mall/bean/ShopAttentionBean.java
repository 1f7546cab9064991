/*
 * Empty class with no fields, so reading a response into it keeps none of the response data.
 */
package com.peldetec.yuanzi.module.mall.bean;

public class ShopAttentionBean {
}
