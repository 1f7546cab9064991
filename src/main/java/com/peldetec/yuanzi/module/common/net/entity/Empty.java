package com.peldetec.yuanzi.module.common.net.entity;

/**
 * 空的 Class
 */
public class Empty {

}
