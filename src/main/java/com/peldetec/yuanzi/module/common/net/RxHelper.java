/*
 * Supplies RxJava transformers, used with compose before subscribe, that run a request on the io
 * scheduler and deliver its results on the Android main thread.
 */
package com.peldetec.yuanzi.module.common.net;

import android.content.Context;

import androidx.fragment.app.Fragment;

import io.reactivex.ObservableTransformer;
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换
 */
public class RxHelper {

    /**
     * 请求在 io 线程执行，结果回到主线程
     */
    public static <T> ObservableTransformer<BaseResponse<T>, BaseResponse<T>> observableIO2Main(Context context) {
        // subscribeOn moves the network call off the UI thread, and observeOn makes onNext and
        // onError run on the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<BaseResponse<T>, BaseResponse<T>> observableIO2Main(Fragment fragment) {
        // The Fragment form delegates to the Context form with the fragment's context.
        return observableIO2Main(fragment.getContext());
    }
}
