/*
 * Adapts RxJava responses wrapped in BaseResponse to one onSuccess callback: onNext compares the
 * response code with DEFAULT_CODE and either passes the data on or sends the code and message to
 * onFailure. onFailure picks a toast by code and, for 401 or 403 with a stored token, returns to
 * home and clears preferences. Stream errors become a toast through RxExceptionUtil and are
 * logged.
 */
package com.peldetec.yuanzi.module.common.net.entity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.peldetec.yuanzi.module.common.base.BaseApplication;
import com.peldetec.yuanzi.module.common.helper.ActivityManager;
import com.peldetec.yuanzi.module.common.net.RxExceptionUtil;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 观察者
 * 对返回结果的封装
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {
    /**
     * 请求成功的回调
     *
     * @param data 响应数据
     */
    public abstract void onSuccess(T data);

    private Context context;

    /**
     * Success code checked in onNext; it is protected and not final, so a subclass can change it.
     */
    protected int DEFAULT_CODE = 100;

    public BaseObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.getCode() == DEFAULT_CODE) {
            onSuccess(response.getData());
        } else {
            onFailure(response.getCode(), response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        Toast.makeText(BaseApplication.getContext(), "" + RxExceptionUtil.exceptionHandler(e), Toast.LENGTH_SHORT).show();
        Log.e("BaseObserver onError:", e.toString());
    }

    public void onFailure(int code, String msg) {
        if (code == 401 || code == 403) {// token 无效
            ToastUtils.centerToast(msg);
            String token = PrefTool.getString("token");

            // Going home and clearing preferences happen only when a token was stored; the toast
            // shows either way.
            if (token != null) {
                ActivityManager.INSTANCE.returnToHome();
                PrefTool.clear();
            }
        } else if (code == 406) {
            ToastUtils.centerToast("请求超时，请重试");
        } else {
            if (code == 611 ||  code == 960 || code == 970) {
                // 这些错误码不弹提示
            } else {
                ToastUtils.centerToast("" + msg);
            }
        }
    }

    @Override
    public void onComplete() {
    }

}
