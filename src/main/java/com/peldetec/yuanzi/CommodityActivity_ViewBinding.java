package com.peldetec.yuanzi;

import android.view.View;

import androidx.annotation.UiThread;

/**
 * Binds CommodityActivity's @BindView fields and @OnClick methods, read as the program runs.
 */
public class CommodityActivity_ViewBinding extends ReflectViewBinding {
  @UiThread
  public CommodityActivity_ViewBinding(CommodityActivity target, View source) {
    super(target, source);
  }
}
