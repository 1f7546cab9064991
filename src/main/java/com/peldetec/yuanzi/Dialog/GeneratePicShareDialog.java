/*
 * Shows a bottom popup offering targets for sharing a generated picture. onCreate makes the save
 * option visible and gives all five options one click handler. That handler maps the clicked view
 * to an action code, passes the code to the listener, and dismisses. Cancel matches no case, so it
 * only dismisses.
 */
package com.peldetec.yuanzi.Dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.peldetec.yuanzi.R;

public class GeneratePicShareDialog extends BottomPopupView {
    private Context context;
    private OnGenerateListener onGenerateListner;

    public GeneratePicShareDialog(@NonNull Context context, OnGenerateListener onGenerateListener) {
        super(context);
        this.context = context;
        this.onGenerateListner = onGenerateListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RadioButton wechat = findViewById(R.id.wechat);
        RadioButton moment = findViewById(R.id.moment);
        RadioButton weibo = findViewById(R.id.weibo);
        RadioButton save = findViewById(R.id.rb_save);
        // Set to VISIBLE here, so the save option shows whatever the layout's default is.
        save.setVisibility(View.VISIBLE);
        TextView cancle = findViewById(R.id.bt_cancle);
        // Action codes are wechat 1, moment 2, weibo 3 and save 4. The listener is called before
        // the popup dismisses.
        View.OnClickListener listener = (view) -> {
            switch (view.getId()) {
                case R.id.moment:
                    onGenerateListner.generate(2);
                    break;
                case R.id.rb_save:
                   onGenerateListner.generate(4);
                    break;
                case R.id.wechat:
                    onGenerateListner.generate(1);
                    break;
                case R.id.weibo:
                    onGenerateListner.generate(3);
                    break;
                default:
                    break;
            }
            // Runs for every click, cancel included.
            dismiss();
        };

        wechat.setOnClickListener(listener);
        moment.setOnClickListener(listener);
        weibo.setOnClickListener(listener);
        save.setOnClickListener(listener);
        cancle.setOnClickListener(listener);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_share_pdf;
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {

    }

    public interface OnGenerateListener {

        /**
         * Only the codes 1 to 4 are passed here.
         */
        void generate(int action);
    }
}
