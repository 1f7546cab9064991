/*
 * Connects ProblemComplaintFragment to its layout. The constructor looks up the four view fields
 * and sends submit button clicks to onViewClicked(). unbind() clears those references and the
 * click listener, and it may run only once per binding.
 */
package com.peldetec.yuanzi;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.Widget.PictureSelector;

import studio.carbonylgroup.textfieldboxes.ExtendedEditText;

public class ProblemComplaintFragment_ViewBinding implements Unbinder {
  private ProblemComplaintFragment target;

  private View btnSubmitView;

  @UiThread
  public ProblemComplaintFragment_ViewBinding(final ProblemComplaintFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type, so a
    // layout mismatch fails during binding, not at first use.
    target.ps = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.ps, "field 'ps'", PictureSelector.class);
    target.etComplaint = Utils.findRequiredViewAsType(source, R.id.et_complaint, "field 'etComplaint'", ExtendedEditText.class);
    target.etObject = Utils.findRequiredViewAsType(source, R.id.et_object, "field 'etObject'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, com.yz.mall.R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, com.yz.mall.R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
    // The debouncing listener drops further clicks until the next frame, so a double tap does not
    // submit twice.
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
    ProblemComplaintFragment target = this.target;
    // A second unbind() throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ps = null;
    target.etComplaint = null;
    target.etObject = null;
    target.etPhone = null;

    // Removing the listener drops the button's reference to the fragment.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
