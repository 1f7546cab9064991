/*
 * Binds LogisticsQueryActivity's title, product container, image, name, description, gift title
 * and list views from a root view, and routes taps on the product container to onViewClicked. The
 * container is both a field and a click source, so it is found once, cast for the field, and kept
 * as goodsContainerView. unbind clears all seven activity fields, then removes the listener, and
 * throws if called again.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;

public class LogisticsQueryActivity_ViewBinding implements Unbinder {
  private LogisticsQueryActivity target;

  private View goodsContainerView;

  @UiThread
  public LogisticsQueryActivity_ViewBinding(LogisticsQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsQueryActivity_ViewBinding(final LogisticsQueryActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // Lookup and type cast are separate here so that the same view serves both the field and the
    // listener; castView throws if the view is not a ConstraintLayout.
    view = Utils.findRequiredView(source, R.id.goods_container, "field 'goodsContainer' and method 'onViewClicked'");
    target.goodsContainer = Utils.castView(view, R.id.goods_container, "field 'goodsContainer'", ConstraintLayout.class);
    goodsContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views need no listener, so each is found and type-checked in a single call.
    target.goodsLogoView = Utils.findRequiredViewAsType(source, R.id.goods_logo_view, "field 'goodsLogoView'", XCRoundRectImageView.class);
    target.goodsTitleView = Utils.findRequiredViewAsType(source, R.id.goods_title_view, "field 'goodsTitleView'", TextView.class);
    target.goodsDescView = Utils.findRequiredViewAsType(source, R.id.goods_desc_view, "field 'goodsDescView'", TextView.class);
    target.giftModelTitleView = Utils.findRequiredViewAsType(source, R.id.gift_model_title_view, "field 'giftModelTitleView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gift_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsQueryActivity target = this.target;
    // target is copied to a local before the field is cleared, so the activity's fields can still
    // be nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.goodsContainer = null;
    target.goodsLogoView = null;
    target.goodsTitleView = null;
    target.goodsDescView = null;
    target.giftModelTitleView = null;
    target.recyclerView = null;

    // This works after target.goodsContainer is nulled, because the listener's view is held in
    // this binding and not on the activity.
    goodsContainerView.setOnClickListener(null);
    goodsContainerView = null;
  }
}
