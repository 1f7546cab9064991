/*
 * Generic response envelope: a numeric code, a message and a typed data payload, with getters
 * only.
 */
package com.peldetec.yuanzi.Base;

public class BaseBean<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
