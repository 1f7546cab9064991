/*
 * Connects the views of one message row to a PsnMsgAdapter.ViewHolder and releases them. The
 * constructor finds each required view by id in the row and stores it in the holder. unbind sets
 * the same fields back to null and may run only once per binding.
 */
package com.peldetec.yuanzi.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.mall.R;

public class PsnMsgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PsnMsgAdapter.ViewHolder target;

  @UiThread
  public PsnMsgAdapter$ViewHolder_ViewBinding(PsnMsgAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_content, "field 'tvContent'", TextView.class);
    // The new-message marker is declared as a plain View, so it is looked up without the type
    // check the other fields get.
    target.ivNew = Utils.findRequiredView(source, com.peldetec.yuanzi.R.id.v_new, "field 'ivNew'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.clParentOut = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.cl_parent_out, "field 'clParentOut'", ConstraintLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PsnMsgAdapter.ViewHolder target = this.target;
    // Clearing the bindings twice is reported as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvContent = null;
    target.ivNew = null;
    target.tvTitle = null;
    target.tvDelete = null;
    target.clParentOut = null;
    target.ivArrow = null;
  }
}
