/*
 * Shows the user's messages as two pages, system and personal, in a ViewPager that stays in step
 * with a tab strip and two text toggles. Tab taps, toggle taps and swipes all end up changing the
 * pager's current item. onPageSelected then keeps the tab, the toggle highlight and mIsSystem in
 * step. The two toggles share mTime, so only one toggle tap is accepted every 800 ms. The personal
 * fragment reports its read state through a listener that shows or hides the new-message dot, and
 * the clear button asks it to mark everything read while the personal page is showing.
 */
package com.peldetec.yuanzi

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import butterknife.OnClick
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gyf.immersionbar.ImmersionBar
import com.peldetec.yuanzi.Adapter.MyPagerAdapter
import com.peldetec.yuanzi.Fragment.FragmentMsgSystem
import com.peldetec.yuanzi.Fragment.MsgPersonalFragment
import com.peldetec.yuanzi.Utils.TabEntity
import com.peldetec.yuanzi.module.common.base.BaseActivity
import kotlinx.android.synthetic.main.activity_my_message.*

class MyMessageActivity : BaseActivity() {
    // Time in ms of the last accepted toggle tap; both toggles read and write it, so tapping one
    // right after the other is throttled too.
    private var mTime = 0L
    private lateinit var mAdapter: MyPagerAdapter
    private var fragmentList: MutableList<Fragment> = ArrayList(3)
    private var msgSystem: Fragment? = null
    private var msgPersonal: Fragment? = null   //个人站内信
    private var msgAll: Fragment? = null   //所有信息
    private lateinit var mTitles: Array<String>
    // True while page 0 is the current page; the toggle listeners check it so a tap on the toggle
    // that is already active does nothing.
    private var mIsSystem = true
    private val mTabEntities: ArrayList<CustomTabEntity> = ArrayList()

    override fun setStatusBar() {
        ImmersionBar.with(this)
            .reset()
            .barColor("#ffffff")
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .fitsSystemWindows(true)
            .init()
    }

    override fun initData() {

        // Title order must match fragment order (0 system, 1 personal), because tab indices and
        // pager positions are used interchangeably.
        mTitles = arrayOf(getString(R.string.system_message),getString(R.string.personal_message))
        fragmentList =  ArrayList(2)
        msgSystem = FragmentMsgSystem()
        msgPersonal = MsgPersonalFragment()

        fragmentList.add(msgSystem!!)
        fragmentList.add(msgPersonal!!)
        mAdapter = MyPagerAdapter(supportFragmentManager,fragmentList)
        vp.adapter = mAdapter
        // With only two pages, a limit of 2 keeps both fragments retained, so the personal
        // fragment can still report read state while page 0 is showing.
        vp.offscreenPageLimit = 2
        for (i in mTitles.indices) {
            mTabEntities.add(TabEntity(mTitles[i]))
        }

        tab.setTabData(mTabEntities)

        tab.setIndicatorWidth(30f)
        tab.setIndicatorCornerRadius(1.5f)

        vp.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            // Runs for swipes and for programmatic setCurrentItem calls alike; position 0 styles
            // the system toggle as active, and any other position counts as personal.
            override fun onPageSelected(p0: Int) {
                tab.currentTab = p0
                if (p0 == 0){
                    mIsSystem = true
                    tv_system.background = getDrawable(R.drawable.shape_blue_5)
                    tv_system.setTextColor(resources.getColor(R.color.white))
                    cl_person.background = null
                    tv_person.setTextColor(resources.getColor(R.color.color_666666))
                }else{
                    mIsSystem = false
                    tv_system.background = null
                    tv_system.setTextColor(resources.getColor(R.color.color_666666))
                    cl_person.background = getDrawable(R.drawable.shape_blue_5)
                    tv_person.setTextColor(resources.getColor(R.color.white))
                    vp.setCurrentItem(1, true)
                }
            }

        })
        tab.setOnTabSelectListener(object : OnTabSelectListener{
            override fun onTabReselect(p0: Int) {

            }

            // Tab taps only move the pager; the restyling then happens in onPageSelected.
            override fun onTabSelect(p0: Int) {
                tab.currentTab = p0
                vp.setCurrentItem(p0, true)
            }

        })

        tv_system.setOnClickListener {
            val currentTimeMillis2: Long = System.currentTimeMillis()
            // Example: a tap at 10000 ms is accepted and stored; a tap at 10500 is dropped (500 <
            // 800); a tap at 10800 is accepted.
            if (currentTimeMillis2 - mTime >= 800) {
                mTime = currentTimeMillis2
                if (!mIsSystem){
                    mIsSystem = true
                    tv_system.background = getDrawable(R.drawable.shape_blue_5)
                    tv_system.setTextColor(resources.getColor(R.color.white))
                    cl_person.background = null
                    tv_person.setTextColor(resources.getColor(R.color.color_666666))
                    // Moving the pager also triggers onPageSelected, which applies the same
                    // styling again.
                    vp.setCurrentItem(0, true)
                }
            }
        }

        tv_person.setOnClickListener {
            val currentTimeMillis2: Long = System.currentTimeMillis()
            if (currentTimeMillis2 - mTime >= 800) {
                mTime = currentTimeMillis2
                if (mIsSystem){
                    mIsSystem = false
                    tv_system.background = null
                    tv_system.setTextColor(resources.getColor(R.color.color_666666))
                    cl_person.background = getDrawable(R.drawable.shape_blue_5)
                    tv_person.setTextColor(resources.getColor(R.color.white))
                    vp.setCurrentItem(1, true)
                }
            }
        }

        //设置全部已读
        v_clear_all.setOnClickListener {
            // Acts only when the personal page is current; the cast skips the call if the fragment
            // is not a MsgPersonalFragment.
            if (vp.currentItem != 0 && msgPersonal != null){
                (msgPersonal as? MsgPersonalFragment)?.readAllMsg()
            }

        }

        (msgPersonal as? MsgPersonalFragment)?.setFragmentListener(object :
            MsgPersonalFragment.FragmentListener {
            override fun onStateChange(allRead: Boolean) {
                // Posts to the UI thread so the visibility change happens there no matter which
                // thread calls the listener.
                runOnUiThread {
                    if (allRead){
                        v_has_new_message.visibility = View.GONE
                    }else{
                        v_has_new_message.visibility = View.VISIBLE
                    }
                }
            }

        })
    }

    // The back arrow closes the screen.
    @OnClick(R.id.iv_back)
    fun onViewClicked(v:View){
        when(v.id){
            com.yz.mall.R.id.iv_back -> finish()
        }
    }

    override fun initView() {

    }

    // Supplies the layout whose views are reached through the synthetic properties such as vp and
    // tab.
    override fun getLayoutId(): Int {
       return R.layout.activity_my_message
    }

}
