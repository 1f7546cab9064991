/*
 * Binds and releases the image view of one RemarkPicGetAdapter row: the constructor finds
 * iv_remark in the row view and stores it on the holder, and unbind clears it again.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.R;

public class RemarkPicGetAdapter$Holder_ViewBinding implements Unbinder {
  private RemarkPicGetAdapter.Holder target;

  @UiThread
  public RemarkPicGetAdapter$Holder_ViewBinding(RemarkPicGetAdapter.Holder target, View source) {
    this.target = target;

    target.ivRemark = Utils.findRequiredViewAsType(source, R.id.iv_remark, "field 'ivRemark'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemarkPicGetAdapter.Holder target = this.target;
    // A second unbind call fails here, because the first one already set target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRemark = null;
  }
}
