/*
 * Forwards each whole BaseResponse, code and message included, to onResponse without checking the
 * code; subscription, errors and completion are ignored, and nothing here calls onFailure.
 */
package com.peldetec.yuanzi.module.common.net.entity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求结果观察者
 */
public abstract class ResponseObserver<T> implements Observer<BaseResponse<T>> {

    /**
     * 响应的结果
     */
    public abstract void onResponse(BaseResponse<T> response);

    /**
     * @param code 错误码
     * @param msg  提示
     */
    public void onFailure(int code, String msg) {
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseResponse<T> response) {
        onResponse(response);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
