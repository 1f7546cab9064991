/*
 * Wires ProblemFeedbackFragment's annotated fields and click handler to the views under a given
 * root, and undoes the wiring in unbind(). The constructor looks up each view by id, assigns the
 * seven fields and attaches one listener per clickable view, each forwarding to onViewClicked. The
 * clickable views are also kept in fields so unbind() can detach their listeners later. unbind()
 * may run only once.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.Widget.PictureSelector;

import studio.carbonylgroup.textfieldboxes.ExtendedEditText;

public class ProblemFeedbackFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); null here means the bindings are already gone.
   */
  private ProblemFeedbackFragment target;

  private View view7f0a0110;

  private View view7f0a07be;

  private View view7f0a07bf;

  private View view7f0a07c0;

  private View view7f0a083a;

  @UiThread
  public ProblemFeedbackFragment_ViewBinding(final ProblemFeedbackFragment target, View source) {
    this.target = target;

    View view;
    // Typed lookups fail with an exception naming the field if the view is missing or has another
    // class, for example if et_detail were not an ExtendedEditText.
    target.ps = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.ps, "field 'ps'", PictureSelector.class);
    target.etPhone = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", ExtendedEditText.class);
    target.cbRequire = Utils.findRequiredViewAsType(source, R.id.cb_requirement, "field 'cbRequire'", CheckBox.class);
    target.cbOther = Utils.findRequiredViewAsType(source, R.id.cb_other, "field 'cbOther'", CheckBox.class);
    target.cbAdvice = Utils.findRequiredViewAsType(source, R.id.cb_advice, "field 'cbAdvice'", CheckBox.class);
    target.cbFunction = Utils.findRequiredViewAsType(source, R.id.cb_function, "field 'cbFunction'", CheckBox.class);
    view = Utils.findRequiredView(source, com.yz.mall.R.id.btn_submit, "method 'onViewClicked'");
    view7f0a0110 = view;
    // The debouncing listener drops a rapid repeat click, so one quick double tap on submit can't
    // reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hint1, "method 'onViewClicked'");
    view7f0a07be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hint2, "method 'onViewClicked'");
    view7f0a07bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hint3, "method 'onViewClicked'");
    view7f0a07c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other, "method 'onViewClicked'");
    view7f0a083a = view;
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
    ProblemFeedbackFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ps = null;
    target.etPhone = null;
    target.etDetail = null;
    target.cbRequire = null;
    target.cbOther = null;
    target.cbAdvice = null;
    target.cbFunction = null;

    // Detaching each listener drops the view's reference back to the fragment, so a view that
    // outlives the fragment doesn't keep it reachable.
    view7f0a0110.setOnClickListener(null);
    view7f0a0110 = null;
    view7f0a07be.setOnClickListener(null);
    view7f0a07be = null;
    view7f0a07bf.setOnClickListener(null);
    view7f0a07bf = null;
    view7f0a07c0.setOnClickListener(null);
    view7f0a07c0 = null;
    view7f0a083a.setOnClickListener(null);
    view7f0a083a = null;
  }
}
