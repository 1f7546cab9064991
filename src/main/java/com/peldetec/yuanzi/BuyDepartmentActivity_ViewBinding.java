/*
 * Binds the title, service icon and code image fields, found from the decor view or a given root.
 * Clicks on the service icon, back, settle-in and save views go to the activity's single onClick
 * through debouncing listeners. unbind clears the three fields and the four listeners once; a
 * second call throws.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BuyDepartmentActivity_ViewBinding implements Unbinder {
  private BuyDepartmentActivity target;

  private View serviceViewClick;

  private View ivBackView;

  private View btnSettleInView;

  private View savePicView;

  @UiThread
  public BuyDepartmentActivity_ViewBinding(BuyDepartmentActivity target) {
    // Looks views up under the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyDepartmentActivity_ViewBinding(final BuyDepartmentActivity target, View source) {
    this.target = target;

    View view;
    // The title and back ids come from the com.yz.mall R class; the rest come from this package's
    // R.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Required lookups throw when an id is absent or, for typed fields, when the view has another
    // type.
    view = Utils.findRequiredView(source, R.id.toolbar_iv_right, "field 'serviceView' and method 'onClick'");
    target.serviceView = Utils.castView(view, R.id.toolbar_iv_right, "field 'serviceView'", ImageView.class);
    serviceViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // codeView is bound without a listener; saving is triggered by the separate save_pic_view.
    target.codeView = Utils.findRequiredViewAsType(source, R.id.code_view, "field 'codeView'", ImageView.class);
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_settle_in, "method 'onClick'");
    btnSettleInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_pic_view, "method 'onClick'");
    savePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyDepartmentActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.serviceView = null;
    target.codeView = null;

    // Detaching the listeners drops their reference to the activity captured in the constructor.
    serviceViewClick.setOnClickListener(null);
    serviceViewClick = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnSettleInView.setOnClickListener(null);
    btnSettleInView = null;
    savePicView.setOnClickListener(null);
    savePicView = null;
  }
}
