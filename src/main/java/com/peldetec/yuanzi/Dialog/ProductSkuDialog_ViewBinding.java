/*
 * Looks up each view the product SKU dialog needs inside a source view, assigns it to the dialog's
 * package-visible fields, and clears them again on unbind. Every lookup is a required one, so a
 * layout missing any of these ids fails at construction with an exception naming the field. Only
 * the product image gets a click listener, which forwards taps to the dialog's onViewClicked. That
 * view is also kept so unbind can detach the listener. Construction and unbind are meant for the
 * UI thread.
 */
package com.peldetec.yuanzi.Dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.mall.R;
import com.peldetec.yuanzi.module.common.widget.Num;
import com.peldetec.yuanzi.view.SkuSelectScrollView;

public class ProductSkuDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields are filled here. unbind sets this to null, and that null is how a second
   * unbind is detected.
   */
  private ProductSkuDialog target;

  /**
   * The product image view, held only so unbind can remove its click listener after the dialog's
   * own field has been cleared.
   */
  private View view7f0a03a4;

  @UiThread
  public ProductSkuDialog_ViewBinding(ProductSkuDialog target) {
    // Uses the dialog itself as the view tree to search, so the dialog must already hold its
    // inflated content.
    this(target, target);
  }

  @UiThread
  public ProductSkuDialog_ViewBinding(final ProductSkuDialog target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is absent or the
    // view has another type.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ll = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.ll, "field 'll'", LinearLayout.class);
    target.skuSelectScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_sku_list, "field 'skuSelectScrollView'", SkuSelectScrollView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.btnAddCart = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.btn_add_cart, "field 'btnAddCart'", Button.class);
    target.skuInfo = Utils.findRequiredViewAsType(source, R.id.tv_sku_info, "field 'skuInfo'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", Num.class);
    target.skuQuantity = Utils.findRequiredViewAsType(source, R.id.tv_sku_quantity, "field 'skuQuantity'", TextView.class);
    target.skuPrice = Utils.findRequiredViewAsType(source, R.id.tv_sku_selling_price, "field 'skuPrice'", TextView.class);
    target.skuDKYZB = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_dk_yzb, "field 'skuDKYZB'", TextView.class);
    // Fetched first as a plain View because the same view serves both as the field and as the
    // click source; it is cast just below.
    view = Utils.findRequiredView(source, R.id.iv_product, "field 'ivProduct' and method 'onViewClicked'");
    target.ivProduct = Utils.castView(view, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    view7f0a03a4 = view;
    // The debouncing listener drops further taps that arrive before the previous one has finished
    // dispatching, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvLimitNum = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_limit_num, "field 'tvLimitNum'", TextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    target.tvQuotaNum = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_quota_num, "field 'tvQuotaNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSkuDialog target = this.target;
    // Guards against a double unbind: the target reference is the only record of whether the
    // bindings are live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.ll = null;
    target.skuSelectScrollView = null;
    target.btnSubmit = null;
    target.btnAddCart = null;
    target.skuInfo = null;
    target.num = null;
    target.skuQuantity = null;
    target.skuPrice = null;
    target.skuDKYZB = null;
    target.ivProduct = null;
    target.tvUnit = null;
    target.tvLimitNum = null;
    target.tvCouponPrice = null;
    target.tvQuotaNum = null;

    // Detaching the listener drops the anonymous class's reference to the dialog, so the view no
    // longer keeps the dialog reachable.
    view7f0a03a4.setOnClickListener(null);
    view7f0a03a4 = null;
  }
}
