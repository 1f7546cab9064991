/*
 * Finds the title, content, copy container and line views of an order-info row by id and stores
 * them in the holder. A missing required view makes the lookup fail. unbind clears the fields and
 * throws if it is called a second time.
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

public class OrderInfoMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderInfoMessageAdapter.ViewHolder target;

  @UiThread
  public OrderInfoMessageAdapter$ViewHolder_ViewBinding(OrderInfoMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // line_view is looked up as a TextView, so the layout must declare a TextView under that id or
    // the cast check fails.
    target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TextView.class);
    target.content_view = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'content_view'", TextView.class);
    target.copy_container = Utils.findRequiredViewAsType(source, R.id.copy_container, "field 'copy_container'", LinearLayout.class);
    target.line_view = Utils.findRequiredViewAsType(source, R.id.line_view, "field 'line_view'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInfoMessageAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, which makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_view = null;
    target.content_view = null;
    target.copy_container = null;
    target.line_view = null;
  }
}
