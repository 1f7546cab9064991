/*
 * Shows the login and register fragments as two pages behind a two-tab strip, with two listeners
 * keeping tab and page selection in step. It listens on the default EventBus for EventLogin
 * messages from registration in initView until onDestroy. A message either returns to the login
 * page with phone and password filled in, or opens MallActivity and closes this screen. The
 * domain-switch button flips BaseApplication.isUseUrl, stores it, and shows a notice panel. A
 * delayed handler message hides the panel five seconds later.
 */
package com.peldetec.yuanzi

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import butterknife.OnClick

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.peldetec.yuanzi.Adapter.MyPagerAdapter
import com.peldetec.yuanzi.Fragment.LoginFragment
import com.peldetec.yuanzi.Fragment.RegisterFragment
import com.peldetec.yuanzi.Utils.TabEntity
import com.peldetec.yuanzi.module.common.account_security.EventLogin
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.common.base.BaseApplication
import com.peldetec.yuanzi.module.common.utils.PrefTool

import kotlinx.android.synthetic.main.activity_login_acitivity.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/account/login")
class LoginActivity : BaseActivity() {

    /**
     * The order is fixed: index 0 is login and 1 is register, matching the titles, the tab
     * positions and the page index 0 used by "goToLogin".
     */
    private var fragmentList: ArrayList<Fragment>? = ArrayList(2)
    private val loginFragment = LoginFragment()
    private val registerFramgnet = RegisterFragment()

    private val mTabEntities = ArrayList<CustomTabEntity>()

    /**
     * Bound to the looper of the thread that builds the activity; the !! throws if that thread has
     * none. Any message hides the panel, whatever its what value.
     */
    private val mHandler = object : Handler(Looper.myLooper()!!) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            cl_change_use_url.visibility = View.GONE
            toast("网络优化完成")
        }
    }

    override fun initView() {
        // EventBus throws if the same subscriber registers twice, so this must pair with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this)
        val titles = arrayOf(getString(R.string.login), getString(R.string.register))
        fragmentList = ArrayList(2)
        fragmentList!!.add(loginFragment)
        fragmentList!!.add(registerFramgnet)
        for (i in 0..1) {
            mTabEntities.add(TabEntity(titles[i]))
        }
        tab.setTabData(mTabEntities)
        tab.setIndicatorWidth(30f)
        tab.setIndicatorCornerRadius(1.5f)

        tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                tab.currentTab = position
                vp.setCurrentItem(position, true)
            }

            override fun onTabReselect(position: Int) {

            }
        })
        vp.currentItem = 0
        vp.adapter = MyPagerAdapter(supportFragmentManager, fragmentList)
        // A limit of 3 with only two pages keeps both fragments alive once created, so
        // loginFragment stays the live instance that onMessageEvent fills.
        vp.offscreenPageLimit = 3
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                tab.currentTab = position

            }
        })
    }

    @OnClick(R.id.iv_back, R.id.iv_change_url)
    fun onViewClicked(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.iv_change_url -> {
                changeUseUrl()
            }
            else -> {
            }
        }
    }

    /**
     * 切换使用的域名
     */
    private fun changeUseUrl() {
        // Each tap queues its own message. With taps at 0 s and 3 s, the panel hides at 5 s and is
        // hidden again at 8 s.
        mHandler.sendEmptyMessageDelayed(0, 5000)
        cl_change_use_url.visibility = View.VISIBLE
        // Each tap inverts the flag, so two taps restore the first value; the new value is saved
        // under "domain_tag".
        BaseApplication.isUseUrl = !BaseApplication.isUseUrl
        PrefTool.putBoolean("domain_tag", BaseApplication.isUseUrl)
        Glide.with(this).load(R.mipmap.ic_change_wifi)
                .into(iv_change_use_url)

    }


    override fun initData() {
    }

    override fun setStatusBar() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_acitivity
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventLogin: EventLogin) {
        // Any other type is ignored.
        when (eventLogin.type) {
            "goToLogin" -> {
                tab.currentTab = 0
                vp.setCurrentItem(0, true)
                loginFragment.setLoginParams(eventLogin.phone, eventLogin.password)
            }
            "WECHAT_LOGIN" -> {
                // Flags are set to 0, so none are added; finishing removes the login screen from
                // the back stack.
                startActivity(Intent(this, MallActivity::class.java).setFlags(0))
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending message, so a delayed hide cannot touch views after
        // destruction.
        mHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }
}
