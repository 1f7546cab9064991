/*
 * Base for download callbacks. getType reads T from the subclass's generic superclass the same way
 * CallBack.getType does, so a subclass must fix T or the cast throws.
 */
package com.peldetec.yuanzi.module.common.net.interfaces;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 下载回调，结果按子类声明的泛型 T 解析
 */
public abstract class OnDownloadListener<T> {

    public void onFailure(int code, String msg) {
    }

    public Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
