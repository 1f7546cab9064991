/*
 * Butter Knife binding for the picture selector's row holder: it finds iv_remark and iv_del in the
 * row view, stores them in the holder's fields, and nulls them again on unbind.
 */
package com.peldetec.yuanzi.Widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.R;

public class PictureSelector$PictureSelectAdapter$Holder_ViewBinding implements Unbinder {
  private PictureSelector.PictureSelectAdapter.Holder target;

  @UiThread
  public PictureSelector$PictureSelectAdapter$Holder_ViewBinding(
      PictureSelector.PictureSelectAdapter.Holder target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type; the quoted string names the field in that
    // error.
    target.ivRemark = Utils.findRequiredViewAsType(source, R.id.iv_remark, "field 'ivRemark'", ImageView.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureSelector.PictureSelectAdapter.Holder target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRemark = null;
    target.ivDel = null;
  }
}
