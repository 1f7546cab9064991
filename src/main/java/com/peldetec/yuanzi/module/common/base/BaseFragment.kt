/*
 * Base fragment for screens that inflate a subclass-supplied layout, bind it with ButterKnife,
 * then call setStatusBar, initView and initData in that order once the view exists. onCreateView
 * fills content and mUnbinder, and onDestroyView releases the bindings through mUnbinder. It also
 * offers helpers for starting activities with typed extras, showing plain or centered toasts,
 * resolving colors and setting text, visibility or switch state on nullable views.
 */
package com.peldetec.yuanzi.module.common.base

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import butterknife.ButterKnife
import butterknife.Unbinder

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import com.trello.rxlifecycle3.components.support.RxFragment
import com.peldetec.yuanzi.module.common.ext.toast
import com.peldetec.yuanzi.module.common.helper.ActivityManager

import kotlin.jvm.JvmOverloads

abstract class BaseFragment : RxFragment() {
    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var content: View
    
    /**
     * The reified T lets T::class.java name the target activity at the call site without passing a
     * Class.
     */
    inline fun <reified T : RxAppCompatActivity> startActivity() {
        startActivity(Intent(activity, T::class.java))
    }
    
    // p holds key/value pairs: each even position is a String key followed by its extra value
    inline fun <reified T : RxAppCompatActivity> startActivity(vararg p: Any?) {
        // requireContext throws IllegalStateException if the fragment is not attached.
        val intent = Intent(requireContext(), T::class.java)
        if (p.isNotEmpty()) {
            // An odd count, such as ("id", 5, "name"), shows a toast and returns without starting
            // anything.
            if (p.size % 2 == 0) {
                for (i in p.indices step 2) {
                    // A pair whose key is not a String is skipped. A value of any type outside the
                    // listed branches, or a null value, matches no branch and is dropped. For
                    // example, ("id", 5L, "ok", true) stores a Long extra "id" and a Boolean extra
                    // "ok".
                    if (p[i] is String) {
                        when (p[i + 1]) {
                            is Int -> {
                                intent.putExtra(p[i] as String, p[i + 1] as Int)
                            }
                            is Long -> {
                                intent.putExtra(p[i] as String, p[i + 1] as Long)
                            }
                            is Float -> {
                                intent.putExtra(p[i] as String, p[i + 1] as Float)
                            }
                            is Double -> {
                                intent.putExtra(p[i] as String, p[i + 1] as Double)
                            }
                            is Char -> {
                                intent.putExtra(p[i] as String, p[i + 1] as Char)
                            }
                            is Short -> {
                                intent.putExtra(p[i] as String, p[i + 1] as Short)
                            }
                            is Byte -> {
                                intent.putExtra(p[i] as String, p[i + 1] as Byte)
                            }
                            is Boolean -> {
                                intent.putExtra(p[i] as String, p[i + 1] as Boolean)
                            }
                            is String -> {
                                intent.putExtra(p[i] as String, p[i + 1] as String)
                            }
                        }
                    }
                }
            } else {
                toast("参数有误，必须成对使用，奇数位必须是string")
                return
            }
        }
        startActivity(intent)
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        content = inflater.inflate(getContentViewLayoutId(), container, false)
        // The returned Unbinder is kept so onDestroyView can release these bindings.
        mUnbinder = ButterKnife.bind(this, content)
        
        return content
    }
    
    /**
     * Stays null until onCreateView runs, which is why onDestroyView uses a safe call.
     */
    private var mUnbinder: Unbinder? = null
    protected abstract fun getContentViewLayoutId(): Int
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subclasses get these three callbacks in a fixed order, after the views have been bound.
        setStatusBar()
        initView()
        initData()
    }
    
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }
    
    protected fun getStatusBarHeight(): Int {
        return 0
    }
    
    protected abstract fun initView()
    
    protected abstract fun initData()
    
    protected open fun setStatusBar() {
    }
    
    protected fun transparentStatusBar() {
    }
    
    protected fun whiteStatusBar() {
    }
    
    protected fun selectStatusBar(color: String) {
    }
    
    /**
     * Calls back2Main and reports false. Subclasses may override this to handle back themselves.
     */
    open fun onKeyBackPressed(): Boolean {
        ActivityManager.back2Main()
        return false
    }
    
    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding after the view is destroyed drops the references to the old views.
        mUnbinder?.unbind()
    }
    
    @JvmOverloads
    fun showDialog(isCancelable: Boolean = false) {
    }
    
    fun dismissDialog() {
    }
    
    fun toast(toast: String) {
        toast.toast(requireContext())
    }
    
    @ColorInt
    protected fun getColor(@ColorRes colorRes: Int): Int {
        return ContextCompat.getColor(requireContext(), colorRes)
    }
    
    fun setText(view: TextView?, text: String?) {
        // A null text shows "--" rather than an empty field.
        view?.text = text ?: "--"
    }
    
    fun setVisible(view: View?, isVisible: Boolean) {
        // GONE, not INVISIBLE, so a hidden view takes no layout space.
        view?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
    
    fun setChecked(view: Switch?, checked: Boolean) {
        view?.isChecked = checked
    }
    
    protected fun gravityToast(s: String) {
        // Shows a long toast centered on screen, with a black background, white message text and
        // padding of 30 by 15 pixels, since setPadding takes pixels.
        Toast.makeText(requireActivity(), s, Toast.LENGTH_LONG).apply {
            setGravity(Gravity.CENTER, 0, 0)
            view!!.setBackgroundColor(
                ContextCompat.getColor(
                    requireActivity(),
                    android.R.color.black
                )
            )
            view!!.findViewById<TextView>(android.R.id.message)
                .setTextColor(ContextCompat.getColor(requireActivity(), android.R.color.white))
            view!!.setPadding(30, 15, 30, 15)
            show()
        }
    }
    
    protected fun navi(clz: Class<*>?) {
        // Unlike the reified overloads, the target class here is given at runtime and no extras
        // are attached.
        startActivity(Intent(activity, clz))
    }
}
