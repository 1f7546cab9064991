/*
 * Owns one CompositeDisposable; clear disposes everything it holds but leaves it usable for later
 * additions.
 */
package com.peldetec.yuanzi.module.common.rx;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 管理页面的订阅，页面解绑时统一取消
 */
public class RxManager {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void clear() {
        compositeDisposable.clear();
    }
}
