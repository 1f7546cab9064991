/*
 * Fills ProductRemarkActivity's view fields from a source view and sends back-button clicks to
 * onViewClicked. unbind detaches all of this. The one-argument constructor uses the window's decor
 * view as the source, so the layout must already be set or the required lookups throw.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProductRemarkActivity_ViewBinding implements Unbinder {
  private ProductRemarkActivity target;

  /**
   * Kept so unbind can remove the click listener from the back button.
   */
  private View view7f0a0335;

  @UiThread
  public ProductRemarkActivity_ViewBinding(ProductRemarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductRemarkActivity_ViewBinding(final ProductRemarkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // field name goes into that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", RadioButton.class);
    target.rbNew = Utils.findRequiredViewAsType(source, R.id.rb_new, "field 'rbNew'", RadioButton.class);
    target.rbHavePicture = Utils.findRequiredViewAsType(source, R.id.rb_have_pictures, "field 'rbHavePicture'", RadioButton.class);
    target.rbAppendRemark = Utils.findRequiredViewAsType(source, R.id.rb_append_remark, "field 'rbAppendRemark'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_remark_tag, "field 'mRadioGroup'", RadioGroup.class);
    target.foldContainer = Utils.findRequiredViewAsType(source, R.id.fold_container, "field 'foldContainer'", LinearLayout.class);
    target.foldDescView = Utils.findRequiredViewAsType(source, R.id.fold_desc_view, "field 'foldDescView'", TextView.class);
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_back, "method 'onViewClicked'");
    view7f0a0335 = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductRemarkActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rv = null;
    target.refresh = null;
    target.rbAll = null;
    target.rbNew = null;
    target.rbHavePicture = null;
    target.rbAppendRemark = null;
    target.mRadioGroup = null;
    target.foldContainer = null;
    target.foldDescView = null;

    // Removing the listener drops the back button's reference to the activity through the
    // anonymous listener.
    view7f0a0335.setOnClickListener(null);
    view7f0a0335 = null;
  }
}
