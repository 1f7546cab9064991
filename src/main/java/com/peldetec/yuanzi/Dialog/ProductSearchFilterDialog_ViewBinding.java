/*
 * Generated ButterKnife binder that fills ProductSearchFilterDialog's two price fields, reset and
 * confirm views and flex list from the same IDs as the Two variant. unbind releases them and
 * allows only one call.
 */
package com.peldetec.yuanzi.Dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.R;

public class ProductSearchFilterDialog_ViewBinding implements Unbinder {
  private ProductSearchFilterDialog target;

  @UiThread
  public ProductSearchFilterDialog_ViewBinding(ProductSearchFilterDialog target) {
    // Uses the dialog itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public ProductSearchFilterDialog_ViewBinding(ProductSearchFilterDialog target, View source) {
    this.target = target;

    // Each lookup is required and checks the type, so a layout missing any of these IDs fails
    // during binding.
    target.et_price_start = Utils.findRequiredViewAsType(source, R.id.et_price_start, "field 'et_price_start'", EditText.class);
    target.et_price_end = Utils.findRequiredViewAsType(source, R.id.et_price_end, "field 'et_price_end'", EditText.class);
    target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_flow, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSearchFilterDialog target = this.target;
    // Guards against a second unbind, since the target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog's view fields are null from here on.
    target.et_price_start = null;
    target.et_price_end = null;
    target.tv_reset = null;
    target.tv_confirm = null;
    target.mRecyclerView = null;
  }
}
