/*
 * Extends BaseObserver with an optional loading dialog tied to one subscription. The dialog is
 * built in the constructor and shown in onSubscribe. It is dismissed at the first of onNext,
 * onError or onComplete, before the event is passed on to BaseObserver. dismissLoading checks
 * isShowing, so later calls after the first dismissal do nothing.
 */
package com.peldetec.yuanzi.module.common.net.entity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.peldetec.yuanzi.module.common.view.LoadingDialog;

import io.reactivex.disposables.Disposable;

/**
 * 观察者：code 为 100 时回调 onSuccess，其余交给 onFailure（提示 msg，401/403 为 token 失效）
 * showLoading 为 true 时请求期间显示加载框
 */
public abstract class MyObserver<T> extends BaseObserver<T> {

    private Dialog loadingDialog;

    public MyObserver(Context context) {
        this(context, false);
    }

    /**
     * The dialog is built only when showLoading is true and the context is an Activity that is not
     * finishing. Otherwise loadingDialog stays null and every show and dismiss step is skipped.
     */
    public MyObserver(Context context, boolean showLoading) {
        super(context);
        if (showLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
            loadingDialog = LoadingDialog.creatDialog(context);
        }
    }

    public MyObserver(Fragment fragment) {
        this(fragment.getContext(), false);
    }

    /**
     * getActivity() may return null for a fragment not attached to an activity; null fails the
     * Activity check, so no dialog is made.
     */
    public MyObserver(Fragment fragment, boolean showLoading) {
        this(fragment.getActivity(), showLoading);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        dismissLoading();
        super.onNext(response);
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        super.onError(e);
    }

    @Override
    public void onComplete() {
        dismissLoading();
        super.onComplete();
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
