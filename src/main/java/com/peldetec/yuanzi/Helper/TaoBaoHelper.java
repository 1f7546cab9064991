/*
 * Gates opening a goods link behind a server-side authorization check. checkAuthTaoBao queries the
 * API. A reply of "0" opens the link through MallUnionHelper.openTaoBao. Any other reply shows a
 * dialog, and its confirm button chains loginTaoBao, topAuth and taobaoReturnUrl through the
 * listener interfaces. taobaoReturnUrl posts the token from topAuth and opens the link when the
 * request succeeds.
 */
package com.peldetec.yuanzi.Helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetec.yuanzi.Bean.TaoBaoAuth;
import com.peldetec.yuanzi.GlobalLication;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class TaoBaoHelper {

    public static void checkAuthTaoBao(final Activity activity, final String goodsUrl, final OnItem item) {
        // Sends an empty request to isTaoBaoAuth; the reply reaches onSuccess of this anonymous
        // MyObserver bound to the same activity.
        RetrofitClient.INSTANCE.getApiService().isTaoBaoAuth(new Empty()).compose(RxHelper.observableIO2Main(activity)).subscribe(new MyObserver<TaoBaoAuth>(activity) {
            @Override
            public void onSuccess(TaoBaoAuth taoBaoAuth) {
                // Putting the constant first keeps a null flag from throwing; null or any value
                // other than "0" goes to the dialog.
                if ("0".equals(taoBaoAuth.getIfAuthorization())) {
                    MallUnionHelper.openTaoBao(activity, goodsUrl);
                } else {
                    TaoBaoHelper.TaoBaoAuthDialog(activity, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // loginTaoBao's success runs topAuth, and topAuth's token goes to
                            // taobaoReturnUrl with the same goodsUrl, so the link opens only after
                            // the final request succeeds.
                            TaoBaoHelper.loginTaoBao(activity, goodsUrl, () -> TaoBaoHelper.topAuth(activity, taoBaoToken -> TaoBaoHelper.taobaoReturnUrl(activity, taoBaoToken, goodsUrl)));
                        }
                    });
                }
            }
        });
    }


    /**
     * The caller's listener runs only from the confirm button; cancel just dismisses.
     */
    public static void TaoBaoAuthDialog(Activity activity, View.OnClickListener onClickListener) {

        final Dialog authDialog = new Dialog(activity);
        View dialog = LayoutInflater.from(GlobalLication.getContext()).inflate(R.layout.dialog_taobao_auto_login, null, false);
        // A transparent window background leaves only the inflated layout visible instead of the
        // default dialog background.
        authDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        authDialog.setContentView(dialog);

        ImageView cancel = dialog.findViewById(R.id.dialog_cancle);
        TextView dialog_sure = dialog.findViewById(R.id.dialog_sure);

        cancel.setOnClickListener(view -> authDialog.dismiss());

        dialog_sure.setOnClickListener(view -> {
            // The listener runs before dismiss, so the whole chain starts while the dialog is
            // still showing.
            onClickListener.onClick(view);
            authDialog.dismiss();

        });
        authDialog.show();
    }

    public static void loginTaoBao(Activity activity, String url, OnTaoBaoLoginSuccessListener onTaoBaoLoginSuccessListener) {
    }

    public interface OnTaoBaoLoginSuccessListener {
        void onSuccess();
    }

    public static void topAuth(Activity activity, OnTaoBaoTopAuthSuccessListener onTaoBaoTopAuthSuccessListener) {
    }

    public static void aliLogout(){
    }

    public interface OnTaoBaoTopAuthSuccessListener {
        void onSuccess(String taoBaoToken);
    }

    public static void taobaoReturnUrl(Activity context, String taoBaoToken, String goodsUrl) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("specialId", "");
        map.put("taobaoToken", taoBaoToken);
        // The body is a JSON object with the keys specialId and taobaoToken, sent as
        // application/json in UTF-8.
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        // The response payload is not read; any reply reported to onSuccess opens the goods link
        // through MallUnionHelper.openTaoBao.
        RetrofitClient.INSTANCE.getApiService().taobaoReturnUrl(body).compose(RxHelper.observableIO2Main(context)).subscribe(new MyObserver<Object>(context) {
            @Override
            public void onSuccess(Object o) {
                MallUnionHelper.openTaoBao(context, goodsUrl);
            }
        });
    }


    public interface OnItem {
        void go();
    }

}
