/*
 * Connects MallUnionSearchActivity's bound fields to views found by id under a root view, and
 * routes back-button clicks to its onViewClicked, in the form ButterKnife uses. The constructor
 * fills every field, and unbind nulls them again and removes the click listener. unbind may run
 * only once per binding.
 */
package com.peldetec.yuanzi.Activity.MallUnion;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.mall.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MallUnionSearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind nulls it and uses that to detect a second call.
   */
  private MallUnionSearchActivity target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View ivBackView;

  @UiThread
  public MallUnionSearchActivity_ViewBinding(MallUnionSearchActivity target) {
    // Binding against the activity searches its whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallUnionSearchActivity_ViewBinding(final MallUnionSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type, and the
    // description string names the field in that error.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recycle'", RecyclerView.class);
    target.gpNotFound = Utils.findRequiredViewAsType(source, R.id.gp_not, "field 'gpNotFound'", Group.class);
    // Ids come from two R classes: com.yz.mall.R by default and com.peldetec.yuanzi.R where
    // qualified, matching the activity's own annotations.
    target.clSearch = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.cl_search, "field 'clSearch'", ConstraintLayout.class);
    target.ivSwithLayout = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.iv_switch_layout, "field 'ivSwithLayout'", ImageView.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", EditText.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_search_records, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.clearAllRecords = Utils.findRequiredViewAsType(source, R.id.clear_all_records, "field 'clearAllRecords'", ImageView.class);
    target.moreArrow = Utils.findRequiredViewAsType(source, R.id.tv_arrow, "field 'moreArrow'", TextView.class);
    target.ll_clean_all = Utils.findRequiredViewAsType(source, R.id.ll_clean_all, "field 'll_clean_all'", LinearLayout.class);
    target.tv_clean_all = Utils.findRequiredViewAsType(source, R.id.tv_clean_all, "field 'tv_clean_all'", TextView.class);
    target.tv_complete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    target.cl_content = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.cl_content, "field 'cl_content'", ConstraintLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // Clicks pass through ButterKnife's debouncing listener, which drops rapid repeat clicks,
    // before reaching onViewClicked.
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
    MallUnionSearchActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.gpNotFound = null;
    target.clSearch = null;
    target.ivSwithLayout = null;
    target.searchBar = null;
    target.tagFlowLayout = null;
    target.clearAllRecords = null;
    target.moreArrow = null;
    target.ll_clean_all = null;
    target.tv_clean_all = null;
    target.tv_complete = null;
    target.cl_content = null;

    // Removing the listener stops the back button from reaching a target that is no longer bound.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
