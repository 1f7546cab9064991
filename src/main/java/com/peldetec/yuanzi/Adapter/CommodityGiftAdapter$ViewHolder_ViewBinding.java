/*
 * Wires a gift row's views to its holder. It looks up the container, tag, title, count, arrow and
 * bottom views by id. Taps on the container and on the bottom view both go to the holder's
 * onViewClicked. Both clickable views are kept in fields so that unbind can remove their
 * listeners. unbind clears the holder's fields and listeners, and throws if called a second time.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.R;

public class CommodityGiftAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommodityGiftAdapter.ViewHolder target;

  /**
   * Kept so unbind can detach the listener; assigned together with itemContainer.
   */
  private View view2131362577;

  private View view2131361993;

  @UiThread
  public CommodityGiftAdapter$ViewHolder_ViewBinding(final CommodityGiftAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_container, "field 'itemContainer' and method 'onViewClicked'");
    target.itemContainer = Utils.castView(view, R.id.item_container, "field 'itemContainer'", LinearLayout.class);
    view2131362577 = view;
    // DebouncingOnClickListener ignores repeated taps in quick succession, so a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tag_view, "field 'tagView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.numView = Utils.findRequiredViewAsType(source, R.id.num_view, "field 'numView'", TextView.class);
    target.arrowView = Utils.findRequiredViewAsType(source, R.id.arrow_view, "field 'arrowView'", ImageView.class);
    // Fetched without a cast because bottomView is declared as a plain View.
    view = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView' and method 'onViewClicked'");
    target.bottomView = view;
    view2131361993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityGiftAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContainer = null;
    target.tagView = null;
    target.titleView = null;
    target.numView = null;
    target.arrowView = null;
    target.bottomView = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // cleared holder.
    view2131362577.setOnClickListener(null);
    view2131362577 = null;
    view2131361993.setOnClickListener(null);
    view2131361993 = null;
  }
}
