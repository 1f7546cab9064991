package com.peldetec.yuanzi;

import android.view.View;

import androidx.annotation.UiThread;

/**
 * Binds MyInfoActivity's @BindView fields and @OnClick methods, read as the program runs.
 */
public class MyInfoActivity_ViewBinding extends ReflectViewBinding {
  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target, View source) {
    super(target, source);
  }
}
