/*
 * Assigns tvTitle, recycler and refreshLayout of GuessLikeActivity from views found by id under a
 * root view, failing if a view is absent or of the wrong type. unbind clears them and throws if it
 * is called twice.
 */
package com.peldetec.yuanzi.Activity.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yz.mall.R;

public class GuessLikeActivity_ViewBinding implements Unbinder {
  private GuessLikeActivity target;

  @UiThread
  public GuessLikeActivity_ViewBinding(GuessLikeActivity target) {
    // The activity window's decor view serves as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuessLikeActivity_ViewBinding(GuessLikeActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuessLikeActivity target = this.target;
    // A null target means unbind already ran; a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recycler = null;
    target.refreshLayout = null;
  }
}
