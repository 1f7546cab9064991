/*
 * Passes each raw emission straight to onResponse with no code check, and shows any stream error
 * as a short toast built by RxExceptionUtil, using the context given at construction.
 */
package com.peldetec.yuanzi.module.common.net.entity;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.CallSuper;

import com.peldetec.yuanzi.module.common.net.RxExceptionUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 观察者
 * 对返回结果的封装, 不抽象 {@link BaseResponse} 层
 */
public abstract class BaseObserverWithoutBaseResponse<T> implements Observer<T> {

    private static final String TAG = "BaseObserver";

    private Context context;

    public BaseObserverWithoutBaseResponse(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        onResponse(t);
    }

    /**
     * Subclasses overriding onError must call super so the error toast still shows.
     */
    @CallSuper
    @Override
    public void onError(Throwable e) {
        Toast.makeText(context, "" + RxExceptionUtil.exceptionHandler(e), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {

    }

    public abstract void onResponse(T response);

}
