/*
 * Base TextWatcher with empty before and after callbacks, so subclasses only implement
 * onTextChanged.
 */
package com.peldetec.yuanzi.module.common.utils

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher的默认实现, 可以只需要重载部分方法
 */
abstract class TextWatcherImp : TextWatcher {
  override fun afterTextChanged(s: Editable?) {}

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
}
