/*
 * Bottom sheet for sharing a red packet. When it is created, it asks the server for a share
 * passphrase using the parameters in map, then wires the buttons to one click listener. The
 * passphrase arrives asynchronously into text, which both the system share sheet and the copy
 * button use. The WeChat and Weibo buttons go through ShareUtils with the ShareContent given to
 * the constructor, and every handled button, cancel included, dismisses the dialog afterwards.
 * setShareId has to be called before the dialog is shown, because onCreate sends map as it stands
 * at that moment.
 */
package com.peldetec.yuanzi.Dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.RxClipboardTool;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.bean.ShareContent;
import com.peldetec.yuanzi.module.common.bean.SharePassWord;
import com.peldetec.yuanzi.module.common.net.RetrofitCommonClient;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.DrawableTextView;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;
import com.peldetec.yuanzi.module.common.utils.ShareUtils;
import com.peldetec.yuanzi.module.common.utils.ToastUtils;

import java.util.HashMap;

public class ShareRedpacketDialog extends BottomPopupView {
    private Context context;
    private ShareContent shareContent;
    private DrawableTextView wechat;
    private DrawableTextView weibo;
    private DrawableTextView password;
    private ImageView cancle;
    /**
     * Only a successful getPassWord response replaces this value; a tap before that response
     * arrives shares or copies the initial value.
     */
    private String text="";
    private HashMap<String, Object> map=new HashMap<>();

    /**
     * Adds shareType 3 and the given id to the request body, and returns this so it can be chained
     * after the constructor.
     */
    public ShareRedpacketDialog setShareId(String shareId) {
        map.put("shareType",3);
        map.put("shareId",shareId);
        return  this;
    }

    /**
     * Selects the share format for the WeChat and Weibo buttons: 1 uses toWechat/toWeibo, and any
     * other value uses picToWechat/picToWeibo.
     */
    private int type=1;

    public ShareRedpacketDialog(@NonNull Context context, ShareContent shareContent) {
        super(context);
        this.context=context;
        this.shareContent=shareContent;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The request starts before the views are looked up, but its result is read only at click
        // time, so this order does not affect the listeners.
        getPassWord();
        wechat=findViewById(R.id.rb_wx);
        weibo=findViewById(R.id.rb_wb);
        password=findViewById(R.id.rb_kl);
        cancle=findViewById(R.id.bt_cancle);

        View.OnClickListener onClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel case does nothing itself; like the other cases, it falls through to
                // the dismiss below.
                switch (view.getId()){
                    case R.id.bt_cancle:
                        break;
                    case R.id.rb_other:
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, text);
                        intent.setType("text/plain");
                        // Wrapping the intent in a chooser makes the user pick the target app each
                        // time, and the given title is shown on that chooser.
                        context.startActivity(Intent.createChooser(intent, "分享到"));
                        break;
                    case R.id.rb_kl:
                        RxClipboardTool.copyText(context,text);
                        ToastUtils.showToast("复制口令成功，可去粘贴");
                        break;
                    case R.id.rb_wb:
                        if (type==1)
                            new ShareUtils().toWeibo(shareContent,getContext());
                        else
                            new ShareUtils().picToWeibo(shareContent,getContext());
                        break;
                    case R.id.rb_wx:
                        if (type==1) {
                            Logger.i("分享到微信");
                            new ShareUtils().toWechat(shareContent, getContext());
                        }else
                            new ShareUtils().picToWechat(shareContent,getContext());
                        break;
                }
                dismiss();
            }
        };

        findViewById(R.id.rb_other).setOnClickListener(onClickListener);
        wechat.setOnClickListener(onClickListener);
        weibo.setOnClickListener(onClickListener);
        cancle.setOnClickListener(onClickListener);
        password.setOnClickListener(onClickListener);
    }

    private void getPassWord(){
        // Posts map as a request body, delivers the result on the main thread through RxHelper,
        // and stores the returned share word in text. Failures are left to MyObserver and leave
        // text unchanged.
        RetrofitCommonClient.INSTANCE.getApiService()
                .getSharePassword(NetWorkUtilsKt.mapToRequestBody(map)).compose(RxHelper.observableIO2Main(context)).subscribe(new MyObserver<SharePassWord>(context) {
            @Override
            public void onSuccess(SharePassWord sharePassWord) {
                text=sharePassWord.getShareWord();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_redpacket_share;
    }


}
