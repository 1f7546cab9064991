/*
 * Binds the views of a registration layout into a RegisterFragment's fields and routes taps on
 * eight of them to the fragment's single onViewClicked method. The constructor looks up each id
 * under the given root view and casts it to the field's type. For every clickable view it also
 * keeps a private reference and installs a debouncing listener. unbind reverses this once: it
 * drops the target, nulls the fragment's view fields and detaches each listener, so it must follow
 * the constructor and run only one time.
 */
package com.peldetec.yuanzi.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.mall.R;

public class RegisterFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null is the marker that unbind checks to reject a
     * second call.
     */
    private RegisterFragment target;

    /**
     * These eight fields each keep one view that got a click listener, so unbind can detach it;
     * for the register button this field is the only reference, since no fragment field holds that
     * view.
     */
    private View view7f0a034a;
    private View view7f0a0347;
    private View view7f0a0348;
    private View view7f0a00d1;
    private View view7f0a03b2;
    private View view7f0a03b6;
    private View view7f0a03b5;
    private View view7f0a00d8;

    @UiThread
    public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an IllegalStateException quoting the description
        // string if the id is not found under source, so every id bound here must exist in the
        // fragment's layout.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        // Clickable views are fetched as a plain View first because the same object is both cast
        // into the fragment field and kept here for its listener.
        view = Utils.findRequiredView(source, R.id.iv_close_user, "field 'ivCloseUser' and method 'onViewClicked'");
        target.ivCloseUser = Utils.castView(view, R.id.iv_close_user, "field 'ivCloseUser'", ImageView.class);
        view7f0a034a = view;
        // The debouncing listener drops taps that arrive before the previous one has been handled,
        // so a quick double tap normally reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards the tapped view to the same onViewClicked, which has to
                // tell the buttons apart by the view it receives.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_password, "field 'ivClosePW' and method 'onViewClicked'");
        target.ivClosePW = Utils.castView(view, R.id.iv_close_password, "field 'ivClosePW'", ImageView.class);
        view7f0a0347 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_password2, "field 'ivClosePW2' and method 'onViewClicked'");
        target.ivClosePW2 = Utils.castView(view, R.id.iv_close_password2, "field 'ivClosePW2'", ImageView.class);
        view7f0a0348 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here the ids come from com.peldetec.yuanzi.R, while those above use the imported
        // com.yz.mall.R; each must resolve to an id inside the inflated layout.
        target.etSms = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.et_sms, "field 'etSms'", EditText.class);
        view = Utils.findRequiredView(source, com.peldetec.yuanzi.R.id.bt_get_sms, "field 'btGetSms' and method 'onViewClicked'");
        target.btGetSms = Utils.castView(view, com.peldetec.yuanzi.R.id.bt_get_sms, "field 'btGetSms'", Button.class);
        view7f0a00d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etPassword = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.et_password, "field 'etPassword'", EditText.class);
        target.etPasswordAgain = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.et_password_again, "field 'etPasswordAgain'", EditText.class);
        target.etInvite = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.et_invite, "field 'etInvite'", EditText.class);
        target.cbRead = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.cb_read, "field 'cbRead'", CheckBox.class);
        view = Utils.findRequiredView(source, com.peldetec.yuanzi.R.id.iv_scan_code, "field 'ivScanCode' and method 'onViewClicked'");
        target.ivScanCode = Utils.castView(view, com.peldetec.yuanzi.R.id.iv_scan_code, "field 'ivScanCode'", ImageView.class);
        view7f0a03b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvRead = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_read, "field 'tvRead'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_set_pwd_hide_show, "field 'iv_set_pwd_hide_show' and method 'onViewClicked'");
        target.iv_set_pwd_hide_show = Utils.castView(view, R.id.iv_set_pwd_hide_show, "field 'iv_set_pwd_hide_show'", ImageView.class);
        view7f0a03b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_set_pwd_again_hide_show, "field 'iv_set_pwd_again_hide_show' and method 'onViewClicked'");
        target.iv_set_pwd_again_hide_show = Utils.castView(view, R.id.iv_set_pwd_again_hide_show, "field 'iv_set_pwd_again_hide_show'", ImageView.class);
        view7f0a03b5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The register button gets a listener but no fragment field, so its description names only
        // the method.
        view = Utils.findRequiredView(source, com.peldetec.yuanzi.R.id.bt_register, "method 'onViewClicked'");
        view7f0a00d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterFragment target = this.target;
        // A second unbind call throws here instead of touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields lets the views be reclaimed while the fragment object
        // outlives its view.
        target.etPhone = null;
        target.ivCloseUser = null;
        target.ivClosePW = null;
        target.ivClosePW2 = null;
        target.etSms = null;
        target.btGetSms = null;
        target.etPassword = null;
        target.etPasswordAgain = null;
        target.etInvite = null;
        target.cbRead = null;
        target.ivScanCode = null;
        target.tvRead = null;
        target.iv_set_pwd_hide_show = null;
        target.iv_set_pwd_again_hide_show = null;

        // Removing each listener breaks the link from the view to the anonymous listener, which
        // captures the fragment as target.
        view7f0a034a.setOnClickListener(null);
        view7f0a034a = null;
        view7f0a0347.setOnClickListener(null);
        view7f0a0347 = null;
        view7f0a0348.setOnClickListener(null);
        view7f0a0348 = null;
        view7f0a00d1.setOnClickListener(null);
        view7f0a00d1 = null;
        view7f0a03b2.setOnClickListener(null);
        view7f0a03b2 = null;
        view7f0a03b6.setOnClickListener(null);
        view7f0a03b6 = null;
        view7f0a03b5.setOnClickListener(null);
        view7f0a03b5 = null;
        view7f0a00d8.setOnClickListener(null);
        view7f0a00d8 = null;
    }
}
