/*
 * Base activity that builds a screen from the layout a subclass names, registers it with
 * ActivityManager, locks it to portrait, sets up edge swipe-back and binds ButterKnife. onCreate
 * runs these steps in a fixed order, then calls initView, initData and customHandle. The class
 * also holds two loading dialogs that onDestroy hides, reports resume and pause to MobclickAgent,
 * and resets any non-default font scale whenever resources are read.
 */
package com.peldetec.yuanzi.module.common.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import butterknife.ButterKnife
import butterknife.Unbinder
import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import com.umeng.analytics.MobclickAgent
import com.peldetec.yuanzi.module.common.R
import com.peldetec.yuanzi.module.common.ext.toast
import com.peldetec.yuanzi.module.common.helper.ActivityManager
import com.peldetec.yuanzi.module.common.utils.ToastUtils
import com.peldetec.yuanzi.module.common.view.LoadingDialog

/**
 * onCreate calls initView before initData, so code in initView must not depend on anything that
 * initData sets up.
 */
@Deprecated(message = "已过时，请使用BaseActivity2，改写时请注意initData与initView的顺序更换，可能会造成异常")
abstract class BaseActivity : RxAppCompatActivity() {
    /**
     * This is assigned in onCreate, and onBackPressed dereferences it with !!, so it must stay
     * non-null afterwards.
     */
    protected var mSwipeBackHelper: BGASwipeBackHelper? = null
    private var unbinder: Unbinder? = null
    /**
     * The root view comes from getLayoutId and is inflated without a parent; reading it before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var inflate: View

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        inflate = View.inflate(this, getLayoutId(), null)
        ActivityManager.addActivity(this)

        // enableSwipeBack is read here, before initView and initData run, so an override must not
        // depend on state that those methods set.
        initSwipeBackFinish()
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT//设置竖屏
        setStatusBar()
        setContentView(inflate)
        setBackClick()

        // Binding comes after setContentView so that ButterKnife can find views in the inflated
        // layout.
        unbinder = ButterKnife.bind(this)

        Log.d("BaseActivity:onCreate", javaClass.simpleName)
        initView()
        initData()
        customHandle()
    }

    /**
     * Only a layout with an iv_back view gets this listener. Its finish() skips the
     * ActivityManager.back2Main call that onBackPressed makes.
     */
    protected open fun setBackClick() {
        findViewById<View>(R.id.iv_back)?.let {
            it.setOnClickListener {
                finish()
            }
        }
    }

    private fun initSwipeBackFinish() {
        mSwipeBackHelper = BGASwipeBackHelper(this, object : BGASwipeBackHelper.Delegate {

            override fun onSwipeBackLayoutSlide(slideOffset: Float) {}

            override fun onSwipeBackLayoutCancel() {}

            override fun onSwipeBackLayoutExecuted() {
                mSwipeBackHelper!!.swipeBackward()
            }

            override fun isSupportSwipeBack(): Boolean {
                return true
            }
        })
        mSwipeBackHelper!!.setSwipeBackEnable(enableSwipeBack())//设置是否可以滑动返回
        mSwipeBackHelper!!.setIsOnlyTrackingLeftEdge(true)//设置是否仅仅跟踪左侧边缘的滑动返回
        mSwipeBackHelper!!.setIsWeChatStyle(true)//设置是否是微信滑动返回样式
        mSwipeBackHelper!!.setShadowResId(R.drawable.bga_sbl_shadow)//设置阴影资源
        mSwipeBackHelper!!.setIsNeedShowShadow(true)//设置是否需要显示滑动返回的阴影效果
        mSwipeBackHelper!!.setIsShadowAlphaGradient(true)//设置阴影区域的透明是否根据滑动的距离渐变
        // A release past the 0.3 threshold completes the swipe back on its own; a release below it
        // springs back.
        mSwipeBackHelper!!.setSwipeBackThreshold(0.3f)//设置触发释放后自动滑动返回的阈值
        mSwipeBackHelper!!.setIsNavigationBarOverlap(false)//设置是否是导航栏覆盖
    }

    /**
     * The back key is ignored while a swipe is in progress; otherwise back2Main runs before the
     * helper's backward call.
     */
    override fun onBackPressed() {
        if (mSwipeBackHelper!!.isSliding) {
            return
        }
        ActivityManager.back2Main() // 返回主页
        mSwipeBackHelper!!.backward()
    }

    /**
     * Both dialogs are hidden before super.onDestroy, so neither is still showing when the window
     * goes away. The activity is unregistered and ButterKnife is unbound last.
     */
    override fun onDestroy() {
        hideLoading()
        hideMsgLoading()
        super.onDestroy()
        Log.d("BaseActivity:onDestroy", javaClass.simpleName)
        ActivityManager.removeActivity(this)
        unbinder?.unbind()
    }

    fun toast(toast: String?) {
        // Null messages are dropped, and nothing is shown once the activity is destroyed; the Int
        // overload does neither check.
        toast?.let { if (!this.isDestroyed) toast(it, this) }
    }

    fun toast(toast: Int) {
        ToastUtils.showToast(toast)
    }

    protected fun gravityToast(s: String) {
        val toast = Toast.makeText(this, s, Toast.LENGTH_LONG)
        toast.setGravity(Gravity.CENTER, 0, 0)
        // Each styling step is skipped when toast.view is null, and then the toast shows with
        // default styling.
        toast.view?.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black))
        toast.view?.findViewById<TextView>(android.R.id.message)?.setTextColor(
            ContextCompat.getColor(this, android.R.color.white)
        )
        toast.view?.setPadding(30, 15, 30, 15)
        toast.show()
    }

    protected open fun enableSwipeBack(): Boolean {
        return true
    }

    fun navi(clz: Class<*>) {
        this.startActivity(Intent(this, clz))
    }

    fun navi(clz: Class<*>, bundle: Bundle) {
        this.startActivity(Intent(this, clz).putExtras(bundle))
    }

    //带泛型不需要传入class对象，内部已封装了一层
    inline fun <reified T : RxAppCompatActivity> startActivity() {
        // Because T is reified, the class is resolved at the call site: startActivity<X>() builds
        // Intent(this, X::class.java).
        startActivity(Intent(this, T::class.java))
    }

    override fun onResume() {
        super.onResume()
        Log.d("BaseActivity:onResume", javaClass.simpleName)
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        Log.d("BaseActivity:onPause", javaClass.simpleName)
        MobclickAgent.onPause(this)
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        // For example, a system font scale of 1.3 is replaced by a default Configuration, so text
        // ignores the user's font size. The whole configuration is reset, not only fontScale. The
        // update runs only when the scale is not 1.
        if (resources.configuration.fontScale != 1f) {//非默认值
            val configuration = Configuration()
            configuration.setToDefaults()//设置默认
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources
    }

    fun obtainColor(color: Int): Int {
        return ContextCompat.getColor(this, color)
    }

    override fun onStart() {
        super.onStart()
        Log.d("BaseActivity:onStart", javaClass.simpleName)
    }

    override fun onStop() {
        super.onStop()
        Log.d("BaseActivity:onStop", javaClass.simpleName)
    }

    fun setText(view: TextView?, text: String?) {
        view?.let {
            run {
                // A null text shows "--" instead of an empty view.
                if (null == text) {
                    view.text = "--"
                } else {
                    view.text = text
                }
            }
        }
    }

    fun setVisible(view: View?, isVisible: Boolean) {
        // A hidden view becomes GONE rather than INVISIBLE, so it gives up its layout space.
        view?.let { if (isVisible) view.visibility = View.VISIBLE else view.visibility = View.GONE }
    }

    fun setVisible(@IdRes id: Int, isVisible: Boolean) {
        // Unlike the View overload, this throws a NullPointerException when no view has the given
        // id.
        val view = findViewById<View>(id)
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * loadDialog is created once and reused; loadMsgDialog is replaced by showMsgLoading whenever
     * it is not showing.
     */
    private var loadDialog: Dialog? = null
    private var loadMsgDialog: Dialog? = null
    fun showDialog() {}
    fun dismissDialog() {}
    protected abstract fun getLayoutId(): Int

    protected abstract fun initData()
    protected abstract fun initView()
    /**
     * This always returns 0, whatever the real status bar height is.
     */
    protected fun getStatusBarHeight(): Int {
        return 0
    }

    /**
     * 状态栏设置，默认不处理，由子类按需实现
     */
    protected open fun setStatusBar() {}

    protected fun transparentStatusBar() {}

    protected fun transparentStatusBarNew() {}


    open fun customHandle() {}
    /**
     * The dialog is built lazily on the first call and reused afterwards. Failures are printed,
     * not rethrown.
     */
    fun showLoading() {
        try {
            if (loadDialog == null) {
                loadDialog = LoadingDialog.creatDialog(this)
            }
            if (!loadDialog!!.isShowing) {
                loadDialog?.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showMsgLoading(desc: String) {
        try {
            // The dialog is rebuilt with the given desc whenever it is not showing. A call while
            // it is showing keeps the current text.
            if (loadMsgDialog == null || !loadMsgDialog!!.isShowing) {
                loadMsgDialog = LoadingDialog.createDialog(this, desc, false)
            }
            if (!loadMsgDialog!!.isShowing) {
                loadMsgDialog?.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The dialog is cancelled and then dismissed, but the reference is kept, so the next
     * showLoading reuses it.
     */
    fun hideLoading() {
        try {
            loadDialog?.cancel()
            loadDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideMsgLoading() {
        try {
            loadMsgDialog?.cancel()
            loadMsgDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the message dialog is checked; a showing loadDialog still gives false.
     */
    fun isShowLoading(): Boolean {
        if (loadMsgDialog != null) {
            return loadMsgDialog!!.isShowing
        }
        return false
    }

}
