package com.peldetec.yuanzi.Activity.order;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.peldetec.yuanzi.Base.BaseOrderDetailActivity_ViewBinding;
import com.peldetec.yuanzi.R;

/**
 * Binds the review screen's bottom bar on top of the base order detail bindings and releases it
 * again on unbind.
 */
public class OrderDetailReviewActivity_ViewBinding extends BaseOrderDetailActivity_ViewBinding {
  private OrderDetailReviewActivity target;

  @UiThread
  public OrderDetailReviewActivity_ViewBinding(OrderDetailReviewActivity target) {
    // The one-argument form uses the activity window's decor view as the root for view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailReviewActivity_ViewBinding(OrderDetailReviewActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming the field, if btm_bar is missing or is not a
    // ConstraintLayout.
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.btm_bar, "field 'bottomContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    OrderDetailReviewActivity target = this.target;
    // A second unbind throws, because the first call nulls target before clearing the field and
    // the base bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomContainer = null;

    super.unbind();
  }
}
