/*
 * Shows the rebate orders for one mall channel as swipeable pages, with a tab strip above them.
 * The channel comes from the launching Intent. It sets the title, the hint text, which rule dialog
 * is used and how many tabs exist. The Taobao channel drops the "待结算" page, so the titles in
 * initView and the fragments in addListFragment must keep the same count and order. Each fragment
 * receives the channel in its own Bundle. The ViewPager and the CommonTabLayout each move the
 * other when changed.
 */
package com.peldetec.yuanzi.Activity.MallUnion

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import butterknife.OnClick

import com.alibaba.android.arouter.facade.annotation.Route
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.peldetec.yuanzi.Activity.MallReturnMoneyManager
import com.peldetec.yuanzi.Adapter.MyPagerAdapter
import com.peldetec.yuanzi.Fragment.MallUnion.MallUnionOrderAllFragment
import com.peldetec.yuanzi.Fragment.MallUnion.MallUnionOrderAuditFragment
import com.peldetec.yuanzi.Fragment.MallUnion.MallUnionOrderBalancedFragment
import com.peldetec.yuanzi.Fragment.MallUnion.MallUnionOrderExpiredFragment
import com.peldetec.yuanzi.Fragment.MallUnion.MallUnionOrderNeedBalanceFragment
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.Utils.TabEntity
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.common.dialog.CustomDialog

/**
 *  商城联盟返利
 */
@Route(path = "/mall/union/retuan")

class MallUnionReturnMoneyAllActivity : BaseActivity() {
    /**
     * Starting tab position; nothing here changes it, so the screen always opens on the "全部" page.
     */
    private var index = 0
    private var channel: Int = 0                        // 频道: 1 PDD, 2 JD, 3 淘宝, 4 唯品会
    private lateinit var mTitles: Array<String>             // 返利订单列表 Tabs
    /**
     * Initial capacity only; non-Taobao channels add five entries and the list grows.
     */
    private val mTabEntities = ArrayList<CustomTabEntity>(4)

    /**
     * Built on the first rule-icon click and reused afterwards.
     */
    private var dialog: Dialog? = null
    private lateinit var balancedFragment: Fragment  // 已结算
    private lateinit var expiredrFragment: Fragment  // 已失效

    private lateinit var allFragment: Fragment       // 全部
    private lateinit var waitAuditFragment: Fragment // 待审核
    private lateinit var needBalanceFragment: Fragment // 待结算 tao bao 无此项
    private lateinit var fragmentList: MutableList<Fragment>

    private lateinit var vp: ViewPager
    private lateinit var tab: CommonTabLayout
    private lateinit var mAdapter: MyPagerAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_order_all
    }

    override fun initView() {
        // Falls back to -1 when the extra is absent; that value matches none of the rule layouts,
        // so the rule dialog never appears.
        channel = intent.getIntExtra(BUNDLE_CHANNEL, -1)
        setTitle()
        setTitleRightIcon()
        setTakeGoosHint()

        // Index for index, these titles must match the fragment order in addListFragment: five
        // tabs normally, four for Taobao.
        mTitles = if (channel != MallReturnMoneyManager.TB_RETURN_MONEY_DETAIL) {
            arrayOf(getString(R.string.all), "待审核", "待结算", "已结算", "已失效")
        } else {
            arrayOf(getString(R.string.all), "待审核", "已结算", "已失效")
        }

        // Must run after channel is read and before the adapter is created, since fragmentList is
        // lateinit.
        addListFragment()
        mAdapter = MyPagerAdapter(supportFragmentManager, fragmentList)
        vp = findViewById(R.id.order_content)
        tab = findViewById(com.yz.mall.R.id.tab)

        vp.adapter = mAdapter
        // Keeps three pages on each side of the current one alive; with five pages, at most one
        // page can be released.
        vp.offscreenPageLimit = 3
        tab.indicatorWidth = 30f
        tab.indicatorCornerRadius = 1.5f

        // Tab positions equal pager positions because both come from the same ordered sequence.
        for (i in mTitles.indices) {
            mTabEntities.add(TabEntity(mTitles[i]))
        }
        tab.setTabData(mTabEntities)
        tab.currentTab = index
        vp.setCurrentItem(index, true)

        // Swiping the pager moves the tab indicator.
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                tab.currentTab = position
            }
        })
        // Tapping a tab scrolls the pager with animation.
        tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                vp.setCurrentItem(position, true)
            }

            override fun onTabReselect(position: Int) {}
        })
    }

    override fun initData() {

    }

    companion object {
        const val BUNDLE_CHANNEL = "channel"

        /**
         * The literal "channel" key equals BUNDLE_CHANNEL, which initView reads back.
         */
        fun start(context: Context, channel: Int) {
            val intent = Intent(context, MallUnionReturnMoneyAllActivity::class.java)
            intent.putExtra("channel", channel)
            context.startActivity(intent)
        }
    }

    private fun setTakeGoosHint() {
        val rl_take_goods_hint = findViewById<RelativeLayout>(R.id.rl_take_goods_hint)
        rl_take_goods_hint.visibility =View.VISIBLE

        val tv_take_goods_hint = findViewById<TextView>(R.id.tv_take_goods_hint)
        var text = getString(R.string.mall_take_goods_hint)
        // Fills the hint template with the channel's display name from MallReturnMoneyManager.
        text = String.format(text, MallReturnMoneyManager.getMallChannelName(channel))
        tv_take_goods_hint.text = text;
    }

    private fun setTitleRightIcon() {
        val toolbar_iv_right = findViewById<ImageView>(R.id.toolbar_iv_right)
        toolbar_iv_right.setImageResource(R.mipmap.icon_return_money_rule);
        toolbar_iv_right.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
               showDialogRule()
            }
        })
    }

    /**
     * Picks a rule layout by channel, wraps it in a CustomDialog once and shows that same dialog
     * on every later call; an unknown channel leaves the dialog null, so the click does nothing.
     */
    private fun showDialogRule() {
        if (dialog == null) {
            var view: View? = null
            if (channel == MallReturnMoneyManager.PDD_RETURN_MONEY_DETAIL) {
                view = View.inflate(this, R.layout.dialog_return_money_rule_pdd, null)
            } else if (channel == MallReturnMoneyManager.JD_RETURN_MONEY_DETAIL) {
                view = View.inflate(this, R.layout.dialog_return_money_rule_jd, null)
            } else if (channel == MallReturnMoneyManager.TB_RETURN_MONEY_DETAIL) {
                view = View.inflate(this, R.layout.dialog_return_money_rule_taobao, null)
            } else if (channel == MallReturnMoneyManager.WPH_RETURN_MONEY_DETAIL) {
                view = View.inflate(this, R.layout.dialog_return_money_rule_wph, null)
            }
            if (view != null) {
                dialog = CustomDialog.Builder(this)
                    .setView(view)
                    .create()

                // Nullable because a layout may lack the close button; without it no dismiss
                // listener is attached.
                val iv_close: ImageView? = view.findViewById(com.yz.mall.R.id.iv_close)
                iv_close?.setOnClickListener {
                    dialog?.dismiss()

                }
            }
        }
        dialog?.show()
    }

    /**
     * ButterKnife binds this handler; it finishes the activity only when the view id equals
     * com.yz.mall.R.id.iv_back.
     */
    @OnClick(R.id.iv_back)
    fun onViewClicked(view: View) {
        when (view.getId()) {
            com.yz.mall.R.id.iv_back -> finish()
        }
    }

    /**
     * Builds the pages in the order all, audit, [need balance], balanced, expired; for Taobao,
     * "已结算" becomes position 2 instead of 3.
     */
    private fun addListFragment() {
        fragmentList = ArrayList(5)
        allFragment = MallUnionOrderAllFragment()
        allFragment.arguments = bundle
        waitAuditFragment = MallUnionOrderAuditFragment()
        waitAuditFragment.arguments = bundle

        balancedFragment = MallUnionOrderBalancedFragment()
        balancedFragment.arguments = bundle
        expiredrFragment = MallUnionOrderExpiredFragment()
        expiredrFragment.arguments = bundle
        fragmentList?.add(allFragment)
        fragmentList?.add(waitAuditFragment)

        // tao bao 无
        if (channel != MallReturnMoneyManager.TB_RETURN_MONEY_DETAIL) {
            needBalanceFragment = MallUnionOrderNeedBalanceFragment()
            needBalanceFragment.arguments = bundle
            fragmentList?.add(needBalanceFragment)
        }
        fragmentList?.add(balancedFragment)
        fragmentList?.add(expiredrFragment)
    }

    fun setTitle() {
        val tv_title =  findViewById<TextView>(R.id.tv_title)
        tv_title.text = MallReturnMoneyManager.getMallChannelTitle(channel)
    }

    /**
     * Creates a new Bundle on every read, so no two fragments share an arguments object; each
     * Bundle carries channel under BUNDLE_CHANNEL.
     */
    private val bundle: Bundle
        get() {
            val bundle = Bundle()
            bundle.putInt(BUNDLE_CHANNEL, channel)
            return bundle
        }
}
