/*
 * Builds request-signing values: an uppercase MD5 hex digest, a salted key, a random 32-character
 * nonce and an XOR-then-Base64 secret. The two public key strings are passed to EncryptUtil's
 * XORdecode in opposite orders by getSignSaltKey and getSignSercet, and both append the caller's
 * tag to their output.
 */
package com.peldetec.yuanzi.Utils;

import android.util.Base64;

import com.peldetec.yuanzi.module.common.utils.security.EncryptUtil;

import java.security.MessageDigest;
import java.util.UUID;

public class SignSeaAtoshiUtil {

    public static String xorKeyHex = "437435254f655a225a6c22785a486f7023355c5c2f225b665a7a6e6c716e5d357875793565736c74746764267330514866444f4723757570567a4f675f5f645e";
    public static String xorKeyText = "3727b453e5194449a2f46100a37f0d327758FT693727b453e5194449a2f46100a37f0d327758FT693727b453e5194449a2f46100a37f0d327758FT69FT007777";



    public static String getMd5(String tag){
        String tar  = "";
        try {
            MessageDigest messageDigest = null;
            messageDigest =  MessageDigest.getInstance("MD5");
            messageDigest.update(tag.getBytes("UTF8"));
            byte s[] = messageDigest.digest();
            for (int i = 0; i < s.length; i++) {
                // Precedence makes this (0xFF & s[i]) | 0xFFFFFF00, so toHexString gives eight
                // digits and substring(6) keeps the last two, zero-padded: byte 0x0A gives
                // ffffff0a, then 0a.
                tar += Integer.toHexString(0xFF & s[i] | 0xFFFFFF00).substring(6);
            }
            return tar.toUpperCase();
        } catch (Exception e) {
            // Any failure, including a null tag, ends in the empty string.
            e.printStackTrace();
        }
        return "";
    }

    public static String  getSignSaltKey(String tag){
        return EncryptUtil.getInstance().XORdecode(xorKeyText,xorKeyHex) + tag;
    }

    public static String  getAppNonce(){
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    public static String getSignSercet(Long appTimestamp,String tag){
        byte[] ies = (appTimestamp + tag).getBytes();
        byte keyBytes[] = EncryptUtil.getInstance().XORdecode(xorKeyHex,xorKeyText).getBytes();
        byte[] result = new byte[ies.length];
        int j = 0;
        // The key repeats cyclically: with 5 input bytes and a 3-byte key, key indexes run
        // 0,1,2,0,1.
        for (int i = 0; i < ies.length; i++) {
            result[i] = (byte) (ies[i] ^ keyBytes[j]);
            j++;
            if(j == keyBytes.length){
                j = 0;
            }
        }

        // Flag 0 is Base64.DEFAULT, which ends the output with a newline; trim drops it before the
        // tag is appended.
        byte[]encode = Base64.encode(result, 0);
        return new String(encode).trim() + tag;
    }
}
