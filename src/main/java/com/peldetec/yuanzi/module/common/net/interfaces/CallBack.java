/*
 * Abstract request callback whose onFailure does nothing unless a subclass overrides it.
 */
package com.peldetec.yuanzi.module.common.net.interfaces;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 请求回调，结果按子类声明的泛型 T 解析
 */
public abstract class CallBack<T> {

    public abstract void onSuccess(T t);

    public void onFailure(int code, String msg) {
    }

    /**
     * 子类（匿名类）声明的 T
     */
    public Type getType() {
        // Works only when a subclass such as new CallBack<User>(){} fixes T, in which case it
        // yields User. Otherwise the cast to ParameterizedType throws.
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
