/*
 * Binds the six view fields of a GuessLikeAdapter.ViewHolder to child views of its row layout, and
 * clears them again. The constructor looks up each id in the given source view and assigns the
 * result to the target holder. unbind nulls the same fields and can run only once per binding.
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
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;

public class GuessLikeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GuessLikeAdapter.ViewHolder target;

  @UiThread
  public GuessLikeAdapter$ViewHolder_ViewBinding(GuessLikeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException, naming the quoted field, when the id is absent
    // from the layout or the view is not of the given class.
    target.topLineView = Utils.findRequiredViewAsType(source, R.id.top_line_view, "field 'topLineView'", TextView.class);
    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'itemContainer'", LinearLayout.class);
    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo_view, "field 'logoView'", XCRoundRectImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", TextView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.price_view, "field 'priceView'", TextView.class);
    target.remindView = Utils.findRequiredViewAsType(source, R.id.remind_view, "field 'remindView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuessLikeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call reaches the exception above
    // instead of nulling anything again.
    this.target = null;

    target.topLineView = null;
    target.itemContainer = null;
    target.logoView = null;
    target.nameView = null;
    target.priceView = null;
    target.remindView = null;
  }
}
