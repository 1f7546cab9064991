/*
 * Binds and clears the two view fields of a HistoryAdapter.TitleViewHolder, the title container
 * and the title text, using the header row passed in as source.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.R;

public class HistoryAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.TitleViewHolder target;

  @UiThread
  public HistoryAdapter$TitleViewHolder_ViewBinding(HistoryAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'", LinearLayout.class);
    // This id is taken from the other module's R class, not from this app's R, so the header
    // layout must contain that id.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.TitleViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleContainer = null;
    target.tvTitle = null;
  }
}
