/*
 * Plain holder for the uniform server reply: an integer status code, a message string and a
 * payload of type T, each read and written through its own getter and setter.
 */
package com.peldetec.yuanzi.module.common.net.entity;

/**
 * 服务器返回的统一结构 {"code":100,"msg":"","data":{}}
 */
public class BaseResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
