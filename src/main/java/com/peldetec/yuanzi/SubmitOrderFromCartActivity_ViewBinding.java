/*
 * Binds the views of a SubmitOrderFromCartActivity layout to the activity's fields. Clicks on the
 * submit button, back icon and address area are sent to its onViewClicked. It follows the same
 * pattern as SubmitOrderActivityNew_ViewBinding with a smaller set of fields. The constructor
 * looks up every view and keeps the three clickable ones, and unbind nulls the fields and detaches
 * their listeners. unbind may run only once.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xhb.jxnk25.maillineview.MailLineView;

public class SubmitOrderFromCartActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here means the bindings were already cleared.
   */
  private SubmitOrderFromCartActivity target;

  /**
   * The three view fields hold the submit, back and address views so unbind can detach their
   * listeners.
   */
  private View view7f0a00da;

  private View view7f0a0335;

  private View view7f0a0089;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must be set
   * before this runs.
   */
  @UiThread
  public SubmitOrderFromCartActivity_ViewBinding(SubmitOrderFromCartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitOrderFromCartActivity_ViewBinding(
      final SubmitOrderFromCartActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the view is missing or
    // has another type. Construction either binds every field or fails.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.write = Utils.findRequiredViewAsType(source, R.id.write, "field 'write'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", ImageView.class);
    target.mailView = Utils.findRequiredViewAsType(source, R.id.mailView, "field 'mailView'", MailLineView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvNoSupport = Utils.findRequiredViewAsType(source, R.id.tv_no_support, "field 'tvNoSupport'", TextView.class);
    // The submit view serves as a field and as a click target, so it is found once, cast for
    // tvCommit and stored for unbind.
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.bt_submit, "field 'tvCommit'", TextView.class);
    view7f0a00da = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    target.tv_limit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tv_limit'", TextView.class);

    // The back icon and the address area have no fields here, only click handlers routed to
    // onViewClicked.
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_back, "method 'onViewClicked'");
    view7f0a0335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address, "method 'onViewClicked'");
    view7f0a0089 = view;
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
    SubmitOrderFromCartActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.write = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.location = null;
    target.mailView = null;
    target.tvTotal = null;
    target.recycler = null;
    target.etRemarks = null;
    target.tvFreight = null;
    target.tvProductPrice = null;
    target.tvNoSupport = null;
    target.tvCommit = null;
    target.tv_limit = null;

    // Detaching the listeners releases the anonymous listener objects, which hold a reference to
    // target.
    view7f0a00da.setOnClickListener(null);
    view7f0a00da = null;
    view7f0a0335.setOnClickListener(null);
    view7f0a0335 = null;
    view7f0a0089.setOnClickListener(null);
    view7f0a0089 = null;
  }
}
