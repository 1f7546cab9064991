package com.peldetec.yuanzi.module.common.bean;

/**
 * 实人认证结果，调用方不读取其中字段
 */
public class RealNameFaceVerifyResult {
}
