/*
 * Shows a bottom popup, built on XPopup's BottomPopupView, that shares a ShareContent to WeChat
 * chat, WeChat Moments or Weibo, or hands off to a caller-supplied save action. Chainable setters
 * record a title and which targets to hide. onCreate reads them when the popup's view is built, so
 * they must be set before that to take effect. A single click listener serves every button: it
 * picks a ShareUtils method by button id and by type, then dismisses the popup.
 */
package com.peldetec.yuanzi.Dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.orhanobut.logger.Logger;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.bean.ShareContent;
import com.peldetec.yuanzi.module.common.utils.ShareUtils;

public class ShareDialog extends BottomPopupView {

    private ImageView ivStep;
    private TextView cancle;
    private RadioButton wechat, moment, weibo, save;

    private Context context;

    private ShareContent shareContent;

    private OnSaveListener onSaveListener;

    /**
     * 1 selects the link-sharing ShareUtils methods (toWechat, toWechatMoment, toWeibo). Any other
     * value selects the picture methods (picToWechat, picToMoment, picToWeibo).
     */
    private int type = 1;

    /**
     * Null keeps whatever title text the layout already has.
     */
    private String title = null;

    private boolean hideWeibo = false;

    private boolean hideMoment = false;

    private TextView tvTitle;

    /**
     * onSaveListener may be null, and the save button is then hidden in onCreate.
     */
    public ShareDialog(@NonNull Context context, ShareContent shareContent, int type, OnSaveListener onSaveListener) {
        super(context);
        this.context = context;
        this.type = type;
        this.onSaveListener = onSaveListener;
        this.shareContent = shareContent;
    }

    /**
     * Uses type 1 (link sharing) and no save listener.
     */
    public ShareDialog(@NonNull Context context, ShareContent shareContent) {
        this(context, shareContent, 1);
    }

    /**
     * Uses the given type with no save listener, so the save button stays hidden.
     */
    public ShareDialog(@NonNull Context context, ShareContent shareContent, int type) {
        this(context, shareContent, type, null);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Logger.i("onCreate");
        wechat = findViewById(R.id.wechat);
        moment = findViewById(R.id.moment);
        weibo = findViewById(R.id.weibo);
        save = findViewById(R.id.rb_save);
        cancle = findViewById(R.id.bt_cancle);
        // This id comes from the com.yz.mall.R class, unlike the other views, which use the app's
        // own R.
        tvTitle = findViewById(com.yz.mall.R.id.tv_title);


        if (title != null) {
            tvTitle.setText(title);
        }

        // Applies the flags recorded by hideWeibo() and hideMoment() before showing the popup.
        weibo.setVisibility(hideWeibo ? GONE : VISIBLE);
        moment.setVisibility(hideMoment ? GONE : VISIBLE);

        // The save button is shown only when a listener exists. Its click case still checks for
        // null.
        if (onSaveListener != null) {
            save.setVisibility(VISIBLE);
        } else {
            save.setVisibility(View.GONE);
        }


        OnClickListener o = new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel button has no case, so tapping it falls through to dismiss() alone.
                switch (view.getId()){
                    case R.id.moment:
                        if (type == 1) {
                            // getContext() is the popup's context, not the one stored in the
                            // context field.
                            new ShareUtils().toWechatMoment(shareContent, getContext());
                        } else {
                            new ShareUtils().picToMoment(shareContent, getContext());
                        }
                        break;
                    case R.id.rb_save:
                        if (onSaveListener != null) {
                            onSaveListener.save();
                        }
                        break;
                    case R.id.wechat:
                        if (type == 1) {
                            Logger.i("分享到微信");
                            new ShareUtils().toWechat(shareContent, getContext());
                        } else {
                            new ShareUtils().picToWechat(shareContent, getContext());
                        }

                        break;
                    case R.id.weibo:
                        if (type == 1) {
                            new ShareUtils().toWeibo(shareContent, getContext());
                        } else {
                            new ShareUtils().picToWeibo(shareContent, getContext());
                        }

                        break;

                }
                // Runs after every case, so each button, save included, closes the popup.
                dismiss();


            }
        };
        wechat.setOnClickListener(o);
        moment.setOnClickListener(o);
        weibo.setOnClickListener(o);
        cancle.setOnClickListener(o);
        save.setOnClickListener(o);
    }





    /**
     * Only takes effect if called before onCreate runs. Returns this for chaining.
     */
    public ShareDialog setDialogTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Like hideMoment, it only sets a flag that onCreate reads, so it must be called before the
     * popup is created.
     */
    public ShareDialog hideWeibo() {
        hideWeibo = true;
        return this;
    }

    public ShareDialog hideMoment() {
        hideMoment = true;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_share;
    }

    public interface OnSaveListener {
        void save();
    }

}
