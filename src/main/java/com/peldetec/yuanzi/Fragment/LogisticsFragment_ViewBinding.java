/*
 * Binds each annotated LogisticsFragment field to its view by id, and routes taps on the tracking
 * number, copy icon and phone icon to onViewClick. The tracking number view is looked up once and
 * serves both as the tvExpressNum field and as a click source. unbind reverses both parts: it
 * nulls the fragment's view fields, then removes the three click listeners.
 */
package com.peldetec.yuanzi.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.R;

public class LogisticsFragment_ViewBinding implements Unbinder {
  private LogisticsFragment target;

  private View view7f0a0337;

  private View view7f0a0173;

  private View view7f0a0176;

  @UiThread
  public LogisticsFragment_ViewBinding(final LogisticsFragment target, View source) {
    this.target = target;

    View view;
    // The description names both uses, so an error for a missing view reports both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.tv_express_num, "field 'tvExpressNum' and method 'onViewClick'");
    // castView checks that the view already found is a TextView; any other type throws with the
    // given description.
    target.tvExpressNum = Utils.castView(view, R.id.tv_express_num, "field 'tvExpressNum'", TextView.class);
    view7f0a0337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These views are bound as fields only and get no listener.
    target.tvExpressCompany = Utils.findRequiredViewAsType(source, R.id.tv_express_company, "field 'tvExpressCompany'", TextView.class);
    target.tvExpressCompany2 = Utils.findRequiredViewAsType(source, R.id.tv_express_company_2, "field 'tvExpressCompany2'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvExpressPhone = Utils.findRequiredViewAsType(source, R.id.tv_express_phone, "field 'tvExpressPhone'", TextView.class);
    target.statueContainer = Utils.findRequiredViewAsType(source, R.id.rl_statu, "field 'statueContainer'", RelativeLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ivExpressLogo = Utils.findRequiredViewAsType(source, R.id.iv_express_logo, "field 'ivExpressLogo'", ImageView.class);
    target.rlNoMessage = Utils.findRequiredViewAsType(source, R.id.rl_no_empty, "field 'rlNoMessage'", RelativeLayout.class);
    target.grpExpress = Utils.findRequiredViewAsType(source, R.id.grp_express, "field 'grpExpress'", Group.class);
    target.tvNoMsg = Utils.findRequiredViewAsType(source, R.id.tv_no_msg, "field 'tvNoMsg'", TextView.class);
    // The copy and phone icons are not fragment fields, so they are kept here only so that unbind
    // can detach their listeners.
    view = Utils.findRequiredView(source, R.id.iv_copy, "method 'onViewClick'");
    view7f0a0173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone, "method 'onViewClick'");
    view7f0a0176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so the fragment's views can still be
    // nulled below; a second call throws.
    LogisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExpressNum = null;
    target.tvExpressCompany = null;
    target.tvExpressCompany2 = null;
    target.rv = null;
    target.tvExpressPhone = null;
    target.statueContainer = null;
    target.tvStatus = null;
    target.ivExpressLogo = null;
    target.rlNoMessage = null;
    target.grpExpress = null;
    target.tvNoMsg = null;

    // Removing the listeners drops the anonymous handlers, which capture the fragment.
    view7f0a0337.setOnClickListener(null);
    view7f0a0337 = null;
    view7f0a0173.setOnClickListener(null);
    view7f0a0173 = null;
    view7f0a0176.setOnClickListener(null);
    view7f0a0176 = null;
  }
}
