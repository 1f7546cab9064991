/*
 * Carries a string tag, which is compared against the constants below, plus an untyped payload set
 * after construction.
 */
package com.peldetec.yuanzi.module.common.bean

open class MessageEvent(val msg: String) {
  companion object {
    const val CORAL_TASK_SUCCESS = "coral_task_success"
    const val CORAL_TASK_ERROR = "coral_task_error"
    const val CORAL_NOTIFY_APP_LIST = "coral_notify_app_list"
  }

  /**
   * Receivers must cast this payload and handle null.
   */
  var obj: Any? = null

  override fun toString(): String {
    return "MessageEvent(msg='$msg', obj=$obj)"
  }
}
