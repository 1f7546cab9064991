package com.peldetec.yuanzi.Fragment;

import android.view.View;

import androidx.annotation.UiThread;

import com.peldetec.yuanzi.ReflectViewBinding;

/**
 * Binds RemarkedFragment's @BindView fields and @OnClick methods, read as the program runs.
 */
public class RemarkedFragment_ViewBinding extends ReflectViewBinding {
  @UiThread
  public RemarkedFragment_ViewBinding(RemarkedFragment target, View source) {
    super(target, source);
  }
}
