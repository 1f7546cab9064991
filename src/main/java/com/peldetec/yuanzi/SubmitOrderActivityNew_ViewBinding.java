/*
 * Wires the views of a SubmitOrderActivityNew layout into the activity's fields. Clicks on the
 * submit button, the back icon and the address area all go to the activity's onViewClicked. The
 * constructor looks up every view once and keeps the three clickable views in its own fields.
 * unbind reverses this: it nulls the activity's view fields and detaches the listeners. The
 * binding holds the activity in target between the two calls, so unbind may run only once, after
 * construction has finished.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xhb.jxnk25.maillineview.MailLineView;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;
import com.peldetec.yuanzi.module.common.widget.Num;

public class SubmitOrderActivityNew_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    private SubmitOrderActivityNew target;

    /**
     * Holds the submit view so unbind can remove the click listener it was given. The next two
     * fields keep the address area and the back icon for the same reason.
     */
    private View view7f0a00da;

    private View view7f0a0089;

    private View view7f0a0335;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set.
     * If it is not, the required lookups below fail and throw.
     */
    @UiThread
    public SubmitOrderActivityNew_ViewBinding(SubmitOrderActivityNew target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Resolves each view from source by id. findRequiredViewAsType throws IllegalStateException,
     * naming the quoted field, when a view is missing or has another type. A layout without any
     * one of these ids therefore fails here rather than leaving a null field to fail later.
     */
    @UiThread
    public SubmitOrderActivityNew_ViewBinding(final SubmitOrderActivityNew target, View source) {
        this.target = target;

        View view;
        // Some ids come from com.yz.mall.R and the rest from this package's R. Changing which
        // class an id is taken from changes which view is looked up.
        target.tvTitle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.write = Utils.findRequiredViewAsType(source, R.id.write, "field 'write'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", ImageView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", NestedScrollView.class);
        target.mailLineView = Utils.findRequiredViewAsType(source, R.id.mailView, "field 'mailLineView'", MailLineView.class);
        target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
        target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
        target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
        target.llDeduct = Utils.findRequiredViewAsType(source, R.id.ll_deduct, "field 'llDeduct'", LinearLayout.class);
        target.tvDeduct = Utils.findRequiredViewAsType(source, R.id.tv_deduct, "field 'tvDeduct'", TextView.class);
        target.cbDeduct = Utils.findRequiredViewAsType(source, R.id.cb_deduct, "field 'cbDeduct'", CheckBox.class);
        target.tvNoSupport = Utils.findRequiredViewAsType(source, R.id.tv_no_support, "field 'tvNoSupport'", TextView.class);
        // The submit view is both a field and a click target. It is fetched untyped first, then
        // cast for the field, then kept in view7f0a00da for unbind.
        view = Utils.findRequiredView(source, R.id.bt_submit, "field 'tvCommit' and method 'onViewClicked'");
        target.tvCommit = Utils.castView(view, R.id.bt_submit, "field 'tvCommit'", TextView.class);
        view7f0a00da = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on submit
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
        target.llCoupon1 = Utils.findRequiredViewAsType(source, R.id.ll_coupon_1, "field 'llCoupon1'", LinearLayout.class);
        target.tvCouponAmount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_amount, "field 'tvCouponAmount'", TextView.class);
        target.tvTotalCouponAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_coupon_amount, "field 'tvTotalCouponAmount'", TextView.class);
        // Fetched without a type check because the field takes a plain View.
        target.easyBuyLineView = Utils.findRequiredView(source, R.id.middle_line_view, "field 'easyBuyLineView'");
        target.easyBuyContainer = Utils.findRequiredViewAsType(source, R.id.easy_container, "field 'easyBuyContainer'", ViewGroup.class);
        target.easyBuyCover = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.iv_cover, "field 'easyBuyCover'", XCRoundRectImageView.class);
        target.easyBuyName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_name, "field 'easyBuyName'", TextView.class);
        target.easyBuyPrice = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_price, "field 'easyBuyPrice'", TextView.class);
        target.easyBuyAttr = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_attr, "field 'easyBuyAttr'", TextView.class);
        target.easyBuyTitle = Utils.findRequiredViewAsType(source, R.id.ease_buy_title, "field 'easyBuyTitle'", TextView.class);
        target.easyBuyCount = Utils.findRequiredViewAsType(source, R.id.ease_buy_count, "field 'easyBuyCount'", TextView.class);
        target.npNumber = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.num, "field 'npNumber'", Num.class);
        target.easyBuyView = Utils.findRequiredViewAsType(source, R.id.ease_buy_view, "field 'easyBuyView'", TextView.class);
        target.tv_limit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tv_limit'", TextView.class);
        // The back icon gets no field, only the click handler. All three clickable views share
        // onViewClicked, which receives the clicked view to tell them apart.
        view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_back, "method 'onViewClicked'");
        view7f0a0335 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.address, "method 'onViewClicked'");
        view7f0a0089 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * target is copied and then nulled before any other work. A repeat call therefore throws at
     * the check instead of nulling fields a second time.
     */
    @Override
    @CallSuper
    public void unbind() {
        SubmitOrderActivityNew target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each field filled in the constructor is nulled here, so a field added to one list must
        // also be added to the other.
        target.tvTitle = null;
        target.write = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.location = null;
        target.tvTotal = null;
        target.recycler = null;
        target.etRemarks = null;
        target.scrollView = null;
        target.mailLineView = null;
        target.tvFreight = null;
        target.tv_total_price = null;
        target.tvProductPrice = null;
        target.llDeduct = null;
        target.tvDeduct = null;
        target.cbDeduct = null;
        target.tvNoSupport = null;
        target.tvCommit = null;
        
        target.llCoupon = null;
        target.llCoupon1 = null;
        target.tvCouponAmount = null;
        target.tvTotalCouponAmount = null;
        target.easyBuyLineView = null;
        target.easyBuyContainer = null;
        target.easyBuyCover = null;
        target.easyBuyName = null;
        target.easyBuyPrice = null;
        target.easyBuyAttr = null;
        target.easyBuyTitle = null;
        target.easyBuyCount = null;
        target.npNumber = null;
        target.easyBuyView = null;
        target.tv_limit = null;

        // Removing the listeners drops the views' references to the listener objects, which
        // capture target.
        view7f0a00da.setOnClickListener(null);
        view7f0a00da = null;
        view7f0a0335.setOnClickListener(null);
        view7f0a0335 = null;
        view7f0a0089.setOnClickListener(null);
        view7f0a0089 = null;
    }
}
