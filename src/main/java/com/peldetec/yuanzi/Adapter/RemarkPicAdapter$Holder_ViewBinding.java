/*
 * Hooks the picture and delete-icon views of one remark picture cell into a
 * RemarkPicAdapter.Holder and later releases them. The constructor throws if either id is missing
 * or holds the wrong view type. unbind nulls both fields and throws if it is called again.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldetec.yuanzi.R;

public class RemarkPicAdapter$Holder_ViewBinding implements Unbinder {
  private RemarkPicAdapter.Holder target;

  @UiThread
  public RemarkPicAdapter$Holder_ViewBinding(RemarkPicAdapter.Holder target, View source) {
    this.target = target;

    target.ivRemark = Utils.findRequiredViewAsType(source, R.id.iv_remark, "field 'ivRemark'", ImageView.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemarkPicAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRemark = null;
    target.ivDel = null;
  }
}
