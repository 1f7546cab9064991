/*
 * Binds and releases the one view field of OrderAllAdapter.GuessLikeHolder: the constructor finds
 * like_view in the row and stores it in likeView as an OrderGuessLikeView, and unbind clears that
 * field again.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.view.OrderGuessLikeView;

public class OrderAllAdapter$GuessLikeHolder_ViewBinding implements Unbinder {
  private OrderAllAdapter.GuessLikeHolder target;

  @UiThread
  public OrderAllAdapter$GuessLikeHolder_ViewBinding(OrderAllAdapter.GuessLikeHolder target,
      View source) {
    this.target = target;

    target.likeView = Utils.findRequiredViewAsType(source, R.id.like_view, "field 'likeView'", OrderGuessLikeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAllAdapter.GuessLikeHolder target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.likeView = null;
  }
}
