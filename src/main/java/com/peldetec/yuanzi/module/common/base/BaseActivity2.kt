/*
 * Abstract base activity that hosts each subclass layout inside a shared frame with a title bar,
 * and adds swipe-back, analytics sessions, a loading dialog and registration in ActivityManager.
 * onCreate fixes the order: the swipe-back helper, portrait orientation, the setStatusBar hook,
 * the base layout, the subclass layout inside the content frame, then initData, title setup and
 * initView, and finally registration. The title-bar views are found by id on each access and not
 * cached. The startActivity variants copy key/value extras into an Intent for a reified target
 * activity. getResources resets the font scale so text size ignores the system setting.
 */
package com.peldetec.yuanzi.module.common.base

import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import com.umeng.analytics.MobclickAgent
import com.peldetec.yuanzi.module.common.R
import com.peldetec.yuanzi.module.common.helper.ActivityManager
import com.peldetec.yuanzi.module.common.utils.ToastUtils
import com.peldetec.yuanzi.module.common.utils.ViewUtils
import com.peldetec.yuanzi.module.common.view.LoadingDialog

@Suppress("PropertyName")
abstract class BaseActivity2 : RxAppCompatActivity() {
    /**
     * Assigned localClassName in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var TAG: String
        protected set
    /**
     * Built in initSwipeBackFinish at the start of onCreate; onBackPressed depends on it existing.
     */
    protected lateinit var mSwipeBackHelper: BGASwipeBackHelper
    /**
     * Because a parent is passed to inflate, this holds the content FrameLayout, not the root of
     * the subclass layout.
     */
    lateinit var inflate: View
    /**
     * Created on the first showLoading call and reused afterwards; hideLoading never clears it.
     */
    private var loadDialog: Dialog? = null

    /**
     * 获取布局id
     */
    protected abstract fun getLayoutId(): Int

    /**
     * 初始化标题
     */
    protected abstract fun initTitle(): String?


    /**
     * 初始化数据
     */
    protected abstract fun initData(savedInstanceState: Bundle?)

    /**
     * 初始化view
     */
    protected abstract fun initView()

    /**
     * Hook that runs before setContentView; the default does nothing.
     */
    protected open fun setStatusBar() {}

    protected fun transparentStatusBar() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs first so that mSwipeBackHelper exists before any later step or back press uses it.
        initSwipeBackFinish()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT//设置竖屏模式
        setStatusBar()
        setContentView(R.layout.activity_base)
        inflate = LayoutInflater.from(this).inflate(getLayoutId(), findViewById<FrameLayout>(R.id.content))
        TAG = localClassName
        // initData runs before initTitle and initView, so both can use data loaded here.
        initData(savedInstanceState)
        // initTitle is called twice when it is non-null; null hides the whole title bar, and the
        // back icon then gets no listener.
        if (initTitle() == null) {
            titlebar.visibility = View.GONE
        } else {
            tvTitle.text = initTitle()
            ivBack.setOnClickListener { ivBackClick() }
        }
        initView()
        ActivityManager.addActivity(this)
    }

    /**
     * Default back-icon action, overridable by subclasses.
     */
    open fun ivBackClick() {
        ActivityManager.getInstance().back2Main(this)
    }

    fun updateTitle(title: String) {
        tvTitle.text = title
    }

    /**
     * 设置标题
     *
     * @param rightTitle 右侧标题，为空时不显示
     * @param leftClick  左键点击事件
     * @param rightClick 右键点击事件
     */
    protected fun setToolbar(rightTitle: String = "", leftClick: () -> Unit = { ActivityManager.back2Main(this) }, rightClick: () -> Unit = {}) {
        // Replaces the back listener set in onCreate.
        ivBack.setOnClickListener { leftClick() }
        // With an empty rightTitle the right text is left unchanged and gets no listener.
        if (rightTitle.isNotEmpty()) {
            tvTitleRight.text = rightTitle
            tvTitleRight.visibility = View.VISIBLE
            tvTitleRight.setOnClickListener { rightClick() }
        }
    }

    protected val titlebar: ConstraintLayout
        get() = findViewById(R.id.cl_title_bar)
    protected val ivBack: ImageView
        get() = findViewById(R.id.iv_back)
    protected val ivRight: ImageView
        get() = findViewById(R.id.iv_right)
    protected val tvTitle: TextView
        get() = findViewById(R.id.tv_title)
    val tvTitleRight: TextView
        get() = findViewById(R.id.tv_right)

    /**
     * 设置全屏模式的标题
     * @param bgColor 解析表示要获取的颜色int id.
     *  Pass in "android.R.color." constants such as [android.R.color.white] to get the color.
     */
    protected fun setFullScreenTitle(@ColorRes bgColor: Int, @ColorRes titleColor: Int, @DrawableRes ivBack: Int) {
        getStatusBarHeight(true)
        // Arguments are resource ids resolved through ContextCompat; the right-hand text uses the
        // same color as the title.
        titlebar?.setBackgroundColor(ContextCompat.getColor(this, bgColor))
        tvTitle?.setTextColor(ContextCompat.getColor(this, titleColor))
        // this. is needed because the ivBack parameter, a drawable id, shadows the view property.
        this.ivBack?.setImageResource(ivBack)
        this.tvTitleRight?.setTextColor(ContextCompat.getColor(this, titleColor))
    }

    /**
     * Read once in initSwipeBackFinish during onCreate, so a later change in the return value has
     * no effect.
     */
    protected open fun enableSwipeBack(): Boolean {
        return true
    }

    private fun initSwipeBackFinish() {
        mSwipeBackHelper = BGASwipeBackHelper(this, object : BGASwipeBackHelper.Delegate {
            override fun onSwipeBackLayoutSlide(slideOffset: Float) {}
            override fun onSwipeBackLayoutCancel() {}
            // When a swipe completes, swipeBackward is called.
            override fun onSwipeBackLayoutExecuted() {
                mSwipeBackHelper.swipeBackward()
            }

            // Always true; enabling depends only on setSwipeBackEnable below.
            override fun isSupportSwipeBack(): Boolean {
                return true
            }
        })
        mSwipeBackHelper.setSwipeBackEnable(enableSwipeBack())
    }

    /**
     * 状态栏高度，目前固定返回0
     */
    protected fun getStatusBarHeight(showBackGround: Boolean = false): Int {
        return 0
    }

    override fun onBackPressed() {
        // 正在滑动返回的时候取消返回按钮事件
        if (mSwipeBackHelper.isSliding) {
            return
        }
        ActivityManager.getInstance().back2Main()
        mSwipeBackHelper.backward()
    }

    fun navi(clz: Class<*>) {
        startActivity(Intent(this, clz))
    }

    /**
     * 具体化类型参数的inline修饰符反过来又允许以下方式引用它们： <br></br>
     * 简单放入1到N个参数
     *
     * @param p 成对的键和值
     */
    inline fun <reified T : RxAppCompatActivity> startActivity(vararg p: Any?) {
        val intent = Intent(this, T::class.java)
        p.let {
            // No arguments gives a plain Intent with no extras.
            if (it.isEmpty()) return@let
            // An odd count shows a toast and returns from the whole inline function, so nothing is
            // started.
            if (it.size % 2 != 0) {
                toast("参数有误，必须成对使用，奇数位必须是string")
                return
            }
            // For ("id", 5, "name", "a"), i takes 0 and 2, which puts Int extra id=5 and String
            // extra name="a"; a pair whose key is not a String, or whose value is null or of an
            // unlisted type, is skipped silently.
            for (i in it.indices step 2) {
                if (it[i] is String) {
                    when (it[i + 1]) {
                        is Int -> intent.putExtra(it[i].toString(), it[i + 1] as Int)
                        is Long -> intent.putExtra(it[i].toString(), it[i + 1] as Long)
                        is Float -> intent.putExtra(it[i].toString(), it[i + 1] as Float)
                        is Double -> intent.putExtra(it[i].toString(), it[i + 1] as Double)
                        is Char -> intent.putExtra(it[i].toString(), it[i + 1] as Char)
                        is Short -> intent.putExtra(it[i].toString(), it[i + 1] as Short)
                        is Byte -> intent.putExtra(it[i].toString(), it[i + 1] as Byte)
                        is Boolean -> intent.putExtra(it[i].toString(), it[i + 1] as Boolean)
                        is String -> intent.putExtra(it[i].toString(), it[i + 1] as String)
                    }
                }
            }
        }
        startActivity(intent)
    }

    /**
     * 放入多个字符串参数
     * @param params 键值对数组
     */
    inline fun <reified T : RxAppCompatActivity> startActivity2(params: Array<Pair<String, String>>) {
        val intent = Intent(this, T::class.java)
        // Each pair goes in as a String extra; a repeated key keeps the last value.
        params.forEach { intent.putExtra(it.first, it.second) }
        startActivity(intent)
    }

    /**
     * 放入多个Parcelable参数
     */
    inline fun <reified T : RxAppCompatActivity, reified P : Parcelable> startActivity4(vararg params: Pair<String, P>) {
        val intent = Intent(this, T::class.java)
        // Each Parcelable is stored under its key; a repeated key keeps the last value.
        params.forEach { intent.putExtra(it.first, it.second) }
        startActivity(intent)
    }

    /**
     * 放入1个Parcelable参数
     */
    inline fun <reified T : RxAppCompatActivity, reified P : Parcelable> startActivity(p: Pair<String, P>) {
        val intent = Intent(this, T::class.java)
        intent.putExtra(p.first, p.second)
        startActivity(intent)
    }

    fun toast(toast: String?) {
        ToastUtils.showToast(toast)
    }

    fun toast(toast: Int) {
        ToastUtils.showToast(toast)
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        // Any scale other than 1, such as 1.3, triggers an update with a default Configuration,
        // whose fontScale is 1, so later calls skip this branch.
        if (resources.configuration.fontScale != 1f) {
            val newConf = Configuration()
            newConf.setToDefaults()
            resources.updateConfiguration(newConf, resources.displayMetrics)
        }
        return resources
    }

    override fun onResume() {
        super.onResume()
        Log.d("BaseActivity:onResume", javaClass.simpleName)
        // Starts the Umeng session for this page; it is paired with onPause.
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        Log.d("BaseActivity2:onPause", javaClass.simpleName)
        MobclickAgent.onPause(this)
    }

    override fun onDestroy() {
        // Runs before super.onDestroy so the dialog is closed while the activity still exists.
        hideLoading()
        super.onDestroy()
        ViewUtils.clickSureBtnHideSoftInput(this)
        // Balances addActivity from onCreate.
        ActivityManager.removeActivity(this)
    }

    /*** 显示加载动画 */
    fun showLoading() {
        try {
            if (loadDialog == null) {
                loadDialog = LoadingDialog.creatDialog(this)
            }
            // Shows only when the dialog is not already showing, so repeated calls do not stack;
            // any exception is printed and swallowed.
            if (!loadDialog!!.isShowing) {
                if (loadDialog != null) {
                    loadDialog!!.show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /*** 隐藏加载动画 */
    fun hideLoading() {
        try {
            if (loadDialog != null) {
                // Cancels, then dismisses; the instance is kept so later showLoading calls reuse
                // it.
                loadDialog!!.cancel()
            }
            if (loadDialog != null) {
                loadDialog!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
