/*
 * Turns text into a lowercase hex MD5 digest of its UTF-8 bytes before it is sent. Null is hashed
 * as an empty string.
 */
package com.peldetec.yuanzi.module.common.utils.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码、支付密码加密后再上传
 */
public class SecurityUtils {

    /**
     * 取 MD5 的 32 位小写十六进制串；null 视为空串
     */
    public static String getCString(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns each signed byte into 0–255, and %02x pads it to two digits, so
                // 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
