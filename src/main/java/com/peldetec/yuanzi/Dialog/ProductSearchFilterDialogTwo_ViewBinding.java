/*
 * Generated ButterKnife binder that finds the five views of ProductSearchFilterDialogTwo by
 * resource ID and writes them into its fields. unbind nulls them again and may run only once.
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

public class ProductSearchFilterDialogTwo_ViewBinding implements Unbinder {
  private ProductSearchFilterDialogTwo target;

  @UiThread
  public ProductSearchFilterDialogTwo_ViewBinding(ProductSearchFilterDialogTwo target) {
    // The dialog is itself a View, so it is searched as its own source of child views.
    this(target, target);
  }

  @UiThread
  public ProductSearchFilterDialogTwo_ViewBinding(ProductSearchFilterDialogTwo target, View source) {
    this.target = target;

    // A required lookup, so a missing ID or a view of another type fails here rather than later
    // when the field is used.
    target.et_price_start = Utils.findRequiredViewAsType(source, R.id.et_price_start, "field 'et_price_start'", EditText.class);
    target.et_price_end = Utils.findRequiredViewAsType(source, R.id.et_price_end, "field 'et_price_end'", EditText.class);
    target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_flow, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSearchFilterDialogTwo target = this.target;
    // A second unbind throws because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the dialog's code must not touch these views after unbind.
    target.et_price_start = null;
    target.et_price_end = null;
    target.tv_reset = null;
    target.tv_confirm = null;
    target.mRecyclerView = null;
  }
}
