/*
 * Connects ExpressCompanyListActivity to its layout. It assigns the recycle, tvTitle and tvNull
 * fields, each checked against the expected view class, and routes iv_back clicks to
 * target.onViewClicked. unbind reverses this by nulling the three fields and the click listener,
 * and it throws IllegalStateException if the bindings were already cleared.
 */
package com.peldetec.yuanzi.module.returngoods;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.mall.R;

public class ExpressCompanyListActivity_ViewBinding implements Unbinder {
  private ExpressCompanyListActivity target;

  private View ivBackView;

  @UiThread
  public ExpressCompanyListActivity_ViewBinding(ExpressCompanyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressCompanyListActivity_ViewBinding(final ExpressCompanyListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view is not of the given class; the
    // quoted text names the field in that error.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recycle'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Uses com.peldetec.yuanzi.R, matching the id in the tvNull @BindView annotation.
    target.tvNull = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_null, "field 'tvNull'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the activity's fields be cleared after this.target is set to null, which
    // marks the binding as spent for any later unbind.
    ExpressCompanyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.tvTitle = null;
    target.tvNull = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
