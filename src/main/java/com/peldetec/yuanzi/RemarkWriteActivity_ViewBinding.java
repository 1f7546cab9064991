/*
 * Binds the views of a RemarkWriteActivity, found by id under a source view, to its fields, and
 * sends clicks on the right-hand title text and the back button to the activity's onViewClick. The
 * constructor fills every field and installs both listeners. unbind must then run exactly once: it
 * clears the fields and detaches the listeners so the activity stops referencing the view tree.
 * Ids come from two R classes, this package's and a second one.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.willy.ratingbar.ScaleRatingBar;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;

import studio.carbonylgroup.textfieldboxes.ExtendedEditText;
import studio.carbonylgroup.textfieldboxes.TextFieldBoxes;

public class RemarkWriteActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private RemarkWriteActivity target;

  /**
   * Kept only so unbind can remove this view's click listener after the matching field has been
   * cleared.
   */
  private View view7f0a0884;

  private View view7f0a0335;

  @UiThread
  public RemarkWriteActivity_ViewBinding(RemarkWriteActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemarkWriteActivity_ViewBinding(final RemarkWriteActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view is not of the given
    // class, and the quoted text names the field in that error.
    target.cbAnonymous = Utils.findRequiredViewAsType(source, R.id.cb_anonymous, "field 'cbAnonymous'", CheckBox.class);
    target.tvAnonymous = Utils.findRequiredViewAsType(source, R.id.tv_anonymous, "field 'tvAnonymous'", TextView.class);
    target.tfb = Utils.findRequiredViewAsType(source, R.id.tfb_remark, "field 'tfb'", TextFieldBoxes.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", ExtendedEditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContentAll = Utils.findRequiredViewAsType(source, R.id.tv_content_all, "field 'tvContentAll'", TextView.class);
    target.shopService_desc_view = Utils.findRequiredViewAsType(source, R.id.shopService_desc_view, "field 'shopService_desc_view'", TextView.class);
    target.deliverySpeed_desc_view = Utils.findRequiredViewAsType(source, R.id.deliverySpeed_desc_view, "field 'deliverySpeed_desc_view'", TextView.class);
    target.expressPackage_desc_view = Utils.findRequiredViewAsType(source, R.id.expressPackage_desc_view, "field 'expressPackage_desc_view'", TextView.class);
    target.srbAll = Utils.findRequiredViewAsType(source, R.id.rtb_all, "field 'srbAll'", ScaleRatingBar.class);
    target.srbDescribe = Utils.findRequiredViewAsType(source, R.id.rtb_describe, "field 'srbDescribe'", ScaleRatingBar.class);
    target.srbExpress = Utils.findRequiredViewAsType(source, R.id.rtb_express, "field 'srbExpress'", ScaleRatingBar.class);
    target.srbService = Utils.findRequiredViewAsType(source, R.id.rtb_service, "field 'srbService'", ScaleRatingBar.class);
    target.rv = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAttr = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.tv_attr, "field 'tvAttr'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.iv_cover, "field 'ivCover'", XCRoundRectImageView.class);
    target.grpAdd = Utils.findRequiredViewAsType(source, R.id.grp_add, "field 'grpAdd'", Group.class);
    target.grpAdd2 = Utils.findRequiredViewAsType(source, R.id.grp_add2, "field 'grpAdd2'", ConstraintLayout.class);
    // tv_right is found once and used twice: it is cast into the tvRight field and also kept as a
    // click source.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view7f0a0884 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been reset,
    // so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The back button has no field, so only the listener reference is stored.
    view = Utils.findRequiredView(source, com.yz.mall.R.id.iv_back, "method 'onViewClick'");
    view7f0a0335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemarkWriteActivity target = this.target;
    // Reads and then clears target first, so any repeated unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field lets the activity outlive its views without keeping them reachable.
    target.cbAnonymous = null;
    target.tvAnonymous = null;
    target.tfb = null;
    target.etRemark = null;
    target.tvTitle = null;
    target.tvContentAll = null;
    target.shopService_desc_view = null;
    target.deliverySpeed_desc_view = null;
    target.expressPackage_desc_view = null;
    target.srbAll = null;
    target.srbDescribe = null;
    target.srbExpress = null;
    target.srbService = null;
    target.rv = null;
    target.tvName = null;
    target.tvAttr = null;
    target.ivCover = null;
    target.grpAdd = null;
    target.grpAdd2 = null;
    target.tvRight = null;

    // Each anonymous listener captures the activity through target, so it is detached before the
    // reference is dropped.
    view7f0a0884.setOnClickListener(null);
    view7f0a0884 = null;
    view7f0a0335.setOnClickListener(null);
    view7f0a0335 = null;
  }
}
