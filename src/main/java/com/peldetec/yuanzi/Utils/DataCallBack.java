/*
 * A deprecated Retrofit callback that sorts each response into success, business failure or HTTP
 * error and calls the matching hook. HTTP 200 with body code 100 goes to succeed, and codes 401 or
 * 403 go to onFailure(Response). Any other body code shows the server message as a toast and goes
 * to onFailure(String), while a non-200 status shows a toast and goes to onError. Every base hook
 * posts "DISMISS" on the default EventBus, as does the success path before succeed. The @CallSuper
 * hooks keep overrides from dropping that post.
 */
package com.peldetec.yuanzi.Utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.CallSuper;

import com.orhanobut.logger.Logger;
import com.peldetec.yuanzi.Base.BaseBean;

import java.io.IOException;

import okhttp3.RequestBody;

import okio.Buffer;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Deprecated
public abstract class DataCallBack<T extends BaseBean> implements Callback<T> {

    private Context context;

    @Deprecated
    public DataCallBack(Context context) {
        this.context = context;
    }

    /**
     * 成功
     *
     * @param t
     */
    @Deprecated
    protected abstract void succeed(Response<T> t);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {

        if (response.code() == 200) {
            if (response.body().getCode() == 100) {
                EventBus.getDefault().post("DISMISS");
                succeed(response);
            } else if (response.body().getCode() == 401 || response.body().getCode() == 403) {
                onFailure(response);
            } else {
                Log.i("cs", response.body().getMsg());
                // A message equal to the literal "token错误" skips the toast but still reaches
                // onFailure(String).
                if (!"token错误".equals(response.body().getMsg()))
                    Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();

                Log.i("cs", "data call back message" + response.body().getMsg());
                onFailure(response.body().getMsg());
            }
        } else {

            Toast.makeText(context, "连接异常：" + response.code() + "\n" + response.message(), Toast.LENGTH_SHORT).show();

            Logger.i("DataCallBack连接异常：" + response.code() + response.raw());
            onError(response.code(),response.message());
        }
    }

    @Override
    @Deprecated
    public void onFailure(Call<T> call, Throwable t) {
        // A transport failure only logs and posts "DISMISS"; no toast is shown.
        Logger.i("DataCallBackThrowable：" + t.toString());
        EventBus.getDefault().post("DISMISS");
    }

    @Deprecated
    @CallSuper
    public void onFailure(Response<T> t) {
        Logger.i("DataCallBackThrowable：" + t.body().getMsg());
        EventBus.getDefault().post("DISMISS");
    }

    @Deprecated
    @CallSuper
    public void onFailure(String errorMessage) {
        Logger.i("DataCallBackThrowable：" + errorMessage);
        EventBus.getDefault().post("DISMISS");
    }

    @Deprecated
    @CallSuper
    public void onError(int errorCode, String errorMessage) {
        Logger.i("DataCallBackThrowable：" + errorMessage);
        EventBus.getDefault().post("DISMISS");
    }

    private String getParamContent(RequestBody requestBody) {
        Buffer buffer = new Buffer();
        try {
            requestBody.writeTo(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer.readUtf8();
    }

}
