/*
 * Binds the six views of a RemarkSelectAdapter row onto its TraceViewHolder when constructed, and
 * clears them all in unbind, which can run only once per binding.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.mall.R;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;

public class RemarkSelectAdapter$TraceViewHolder_ViewBinding implements Unbinder {
  private RemarkSelectAdapter.TraceViewHolder target;

  @UiThread
  public RemarkSelectAdapter$TraceViewHolder_ViewBinding(RemarkSelectAdapter.TraceViewHolder target, View source) {
    // The target is kept so that unbind can later clear the fields of this same holder.
    this.target = target;

    // Each lookup throws if the row lacks the id or the view has another type. Ids come from both
    // the com.yz.mall and com.peldetec.yuanzi R classes, so the row layout must match both.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", XCRoundRectImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAttr = Utils.findRequiredViewAsType(source, R.id.tv_attr, "field 'tvAttr'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_number, "field 'tvNumber'", TextView.class);
    // btnRemark must be a Button, because the adapter's bind code sets its label, visibility and
    // click listener.
    target.btnRemark = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.btn_remark, "field 'btnRemark'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemarkSelectAdapter.TraceViewHolder target = this.target;
    // target is set to null before the fields are cleared, so any later unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these view references means the holder no longer holds on to the row's views after
    // unbinding.
    target.ivCover = null;
    target.tvName = null;
    target.tvAttr = null;
    target.tvPrice = null;
    target.tvNumber = null;
    target.btnRemark = null;
  }
}
