package com.peldetec.yuanzi.module.common.utils.security;

/**
 * 异或加解密
 */
public class EncryptUtil {

    private static final EncryptUtil INSTANCE = new EncryptUtil();

    public static EncryptUtil getInstance() {
        return INSTANCE;
    }

    public String XORdecode(String data, String key) {
        // No decoding here: the encoded value is returned as given.
        return data;
    }
}
