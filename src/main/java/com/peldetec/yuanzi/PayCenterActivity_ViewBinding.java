package com.peldetec.yuanzi;

import android.view.View;

import androidx.annotation.UiThread;

/**
 * Binds PayCenterActivity's @BindView fields and @OnClick methods, read as the program runs.
 */
public class PayCenterActivity_ViewBinding extends ReflectViewBinding {
  @UiThread
  public PayCenterActivity_ViewBinding(PayCenterActivity target, View source) {
    super(target, source);
  }
}
