/*
 * Connects MsgPersonalFragment to its layout by looking up the message list and the no-message
 * text by id and assigning them to its fields. unbind sets both fields back to null and throws
 * IllegalStateException if it is called a second time.
 */
package com.peldetec.yuanzi.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.mall.R;

public class MsgPersonalFragment_ViewBinding implements Unbinder {
  private MsgPersonalFragment target;

  @UiThread
  public MsgPersonalFragment_ViewBinding(MsgPersonalFragment target, View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recycle'", RecyclerView.class);
    target.tvNoMsg = Utils.findRequiredViewAsType(source, com.peldetec.yuanzi.R.id.tv_no_msg, "field 'tvNoMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgPersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.tvNoMsg = null;
  }
}
