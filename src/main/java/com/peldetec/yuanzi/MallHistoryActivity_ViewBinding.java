/*
 * Connects MallHistoryActivity's view fields and click handler to its layout, and later
 * disconnects them. The constructor looks up each view by id and assigns it to the matching
 * activity field. It routes clicks on the edit toggle, select-all box, back button and delete
 * button to onViewClicked. unbind clears those fields and listeners.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MallHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private MallHistoryActivity target;

  /**
   * The four click views are kept only so that unbind can detach their listeners.
   */
  private View tvEditClickView;

  private View cbAllClickView;

  private View ivBackClickView;

  private View btnDelClickView;

  @UiThread
  public MallHistoryActivity_ViewBinding(MallHistoryActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallHistoryActivity_ViewBinding(final MallHistoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the id is absent, and the description
    // names the field or method that needed it.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_edit, "field 'tvRight'", TextView.class);
    tvEditClickView = view;
    // Each listener forwards the clicked view to onViewClicked, which switches on its id;
    // DebouncingOnClickListener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recycle'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.gp_empty, "field 'empty'", Group.class);
    view = Utils.findRequiredView(source, R.id.cbx_all, "field 'cbAll' and method 'onViewClicked'");
    target.cbAll = Utils.castView(view, R.id.cbx_all, "field 'cbAll'", CheckBox.class);
    cbAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.btm_bar, "field 'bottomBar'", ConstraintLayout.class);
    target.ivToTop = Utils.findRequiredViewAsType(source, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
    // The back and delete buttons get only a click binding and no field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del, "method 'onViewClicked'");
    btnDelClickView = view;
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
    MallHistoryActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.refresh = null;
    target.recycle = null;
    target.empty = null;
    target.cbAll = null;
    target.bottomBar = null;
    target.ivToTop = null;

    // Removing the listeners stops these views from calling into the activity after unbind.
    tvEditClickView.setOnClickListener(null);
    tvEditClickView = null;
    cbAllClickView.setOnClickListener(null);
    cbAllClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    btnDelClickView.setOnClickListener(null);
    btnDelClickView = null;
  }
}
