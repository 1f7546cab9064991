/*
 * Base fragment that, in onCreate, builds a presenter and model via TUtils.getT, attaches both to
 * the host activity and itself, and detaches them in onDestroy.
 */
package com.peldetec.yuanzi.module.common.basemvp

import android.os.Bundle
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.common.base.BaseActivity2
import com.peldetec.yuanzi.module.common.base.BaseFragment
import com.peldetec.yuanzi.module.common.utils.TUtils

abstract class BaseMvpFragmentK<P : BasePresenter<Any, Any>, M : BaseModel<Any>> :
  BaseFragment() {

  var mPresenter: P? = null
  var mModel: M? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Indexes 0 and 1 match the P and M type arguments; if either is null, nothing gets attached.
    mPresenter = TUtils.getT(this, 0) as P?
    mModel = TUtils.getT(this, 1) as M?
    if (mPresenter != null && mModel != null) {
      try {
        // Any other host is cast to BaseActivity2; a failed cast is caught and nothing is
        // attached.
        if (activity is BaseActivity) {
          mPresenter?.attachVM(activity as BaseActivity, this, mModel)
          mModel?.attachVM(activity as BaseActivity, this)
        } else {
          mPresenter?.attachVM(activity as BaseActivity2, this, mModel)
          mModel?.attachVM(activity as BaseActivity2, this)
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  override fun onDestroy() {
    mPresenter?.detachVM()
    mModel?.detachVM()
    super.onDestroy()
  }

}
