package com.peldetec.yuanzi;

import android.view.View;

import androidx.annotation.UiThread;

/**
 * Binds MyMessageActivity's @BindView fields and @OnClick methods, read as the program runs.
 */
public class MyMessageActivity_ViewBinding extends ReflectViewBinding {
  @UiThread
  public MyMessageActivity_ViewBinding(MyMessageActivity target, View source) {
    super(target, source);
  }
}
