/*
 * Shows a square of activities split by type. The types are fetched from the server, and each type
 * gets one fragment page in a ViewPager that is tied to a sliding tab strip. A category popup and
 * a share button are also offered. The values initData reads from the intent are passed by
 * initFragments into every page. The tabs, the pager and the popup are wired in initView, which
 * then starts the type request. The share link is requested once, on the first share tap that
 * finds it empty, and is cached in shareUrl.
 */
package com.peldetec.yuanzi.module.mall

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.peldetec.yuanzi.module.common.base.BaseActivity2
import com.peldetec.yuanzi.module.common.helper.ActivityManager
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.Utils.CheckLogin
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan
import com.peldetec.yuanzi.module.mall.adapter.AllianceActivityPageAdapter
import com.peldetec.yuanzi.module.mall.bean.AllianceActivityTypeBean
import com.peldetec.yuanzi.module.mall.bean.AllianceActivityTypeResponse
import com.peldetec.yuanzi.module.mall.bean.UrlBean
import com.peldetec.yuanzi.module.mall.dialog.ShareProductDialog
import com.peldetec.yuanzi.module.mall.fragment.AllianceActivityPageFragment
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import com.peldetec.yuanzi.module.mall.weight.AllianceActivityClassifyDialog

/**
 * 活动广场页面
 */
 class ActivityPositionPageActivity : BaseActivity2() {
    lateinit var mTableLayout: SlidingTabLayout
    lateinit var mViewPager: ViewPager
    /**
     * Stays null until the type request succeeds with a non-null list. Its order matches sortList
     * and mTitles.
     */
    private var mFragments: MutableList<AllianceActivityPageFragment>? = null
    private var bss: RoundBackgroundColorSpan? = null
    private var mallType = 0
    private var headerView: View? = null
    private var mPopupView: BasePopupView? = null
    /**
     * Stays null before the response, and also when the response carries no list. The classify
     * popup is then built from an empty list.
     */
    private var sortList: List<AllianceActivityTypeBean>? = null
    protected var mTitles: Array<String?>? = null
    private var atoshiToRmbPrice = 0.0

    private var mType:String = ""
    var mActivityId:String = ""
    private var titleStr: String? = ""
    /**
     * Stays empty until a share request succeeds. After that it is reused, so later taps skip the
     * network.
     */
    var shareUrl: String = ""

    private var mInviterId: String? = ""
    private var mSeconds = 0
    private var mTimer: CountDownTimer? = null
    private var inviterId: String = ""
    private var ruleRemindMessage:String = ""
    override fun getLayoutId(): Int {
        return R.layout.alliance_activity_page
    }

    override fun initTitle(): String? {
        val bundle = intent.extras
        if (bundle != null) {
            titleStr = bundle.getString("title")
        }
        // The right title slot shows only a blank space, and the share icon is drawn as its
        // background.
        tvTitleRight.text = " "
        tvTitleRight.background = ContextCompat.getDrawable(this,R.mipmap.ic_activity_share)
        // This back button returns to the main screen through ActivityManager rather than just
        // closing this page.
        findViewById<ImageView>(com.peldetec.yuanzi.module.common.R.id.iv_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ActivityManager.back2Main(this@ActivityPositionPageActivity)
            }

        })
        if (" ".isNotEmpty()) {
            val tvRight = findViewById<TextView>(com.peldetec.yuanzi.module.common.R.id.tv_right)
            tvRight.text = " "
            tvRight.visibility = View.VISIBLE
            tvRight.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Sharing happens only for logged-in users. Otherwise the tap does nothing
                    // here.
                    if (CheckLogin.isLogined(this@ActivityPositionPageActivity)) {
                        //分享
                        if (shareUrl.isEmpty()) {
                            val map = HashMap<String, String>()
                            map["activityId"] = mActivityId
                            // The link is requested by activityId. A null result leaves shareUrl
                            // empty and shows no dialog, so the next tap asks again.
                            RetrofitClient.getApiService().getActivityShare(map.mapToRequestBody())
                                .compose(RxHelper.observableIO2Main(this@ActivityPositionPageActivity))
                                .subscribe(object :MyObserver<UrlBean>(this@ActivityPositionPageActivity){
                                    override fun onSuccess(result: UrlBean?) {
                                        result?.let {
                                            shareUrl = it.activityShareUrl
                                            showShareDialog(it.activityShareUrl)
                                        }
                                    }

                                })
                        } else {
                            showShareDialog(shareUrl)
                        }
                    }
                }
            })
        }
        // Falls back to a fixed title when the extras give no title or an empty one.
        return if (TextUtils.isEmpty(titleStr)) {
            "活动"
        } else {
            titleStr
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        val bundle = intent.extras
        if (bundle != null) {
            // A missing key leaves empty strings and 0 seconds. With no bundle at all, the field
            // defaults stay in place.
            mActivityId = bundle.getString("activityId","")
            mInviterId = bundle.getString("inviterId","")
            mType = bundle.getString("type","")
            mSeconds = bundle.getInt("seconds",0)
        }
    }

    override fun initView() {
        mViewPager = findViewById(R.id.view_pager)
        mTableLayout = findViewById(R.id.mall_union_tab)
        mTableLayout.setIndicatorWidth(10f)
        mTableLayout.setIndicatorCornerRadius(1.5f)
        mTableLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Tab taps move the pager with a smooth scroll, and page swipes update the tab in
                // onPageSelected. The two stay in step both ways.
                mTableLayout.currentTab = position
                mViewPager.setCurrentItem(position, true)
            }

            override fun onTabReselect(position: Int) {}
        })
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                mTableLayout.currentTab = position
            }

            override fun onPageScrolled(
                arg0: Int,
                arg1: Float,
                arg2: Int
            ) {
            }

            override fun onPageScrollStateChanged(arg0: Int) {}
        })
        findViewById<View>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<View>(R.id.iv_mall_classify).setOnClickListener {
            // A tap before the types arrive builds the popup from an empty list (the dialog needs a
            // non-null one) and shows it.
            if (null != mPopupView) {
                // Reuses the existing popup and only calls show when it is not already visible.
                if (!mPopupView!!.isShow) {
                    mPopupView!!.show()
                }
            } else {
                mPopupView = getDialog(sortList ?: emptyList())//初始化分类弹窗
                mPopupView!!.show()
            }

        }
        getActivityType()
    }


    /**
     * Used by the classify popup. Index i is the same position in sortList, the tabs and the
     * pager, because all three are built in list order.
     */
    private fun scrollTab(position: Int) {
        mTableLayout.currentTab = position
        mViewPager.setCurrentItem(position, true)
    }

    /**
     * The popup is anchored at the R.id.line view. Its click handler dismisses through mPopupView,
     * which callers set from this return value before showing it.
     */
    private fun getDialog(listData: List<AllianceActivityTypeBean>?): BasePopupView {
        return XPopup.Builder(this)
            .moveUpToKeyboard(false)
            .atView(findViewById(R.id.line))
            .asCustom(AllianceActivityClassifyDialog(
                this,
                object : AllianceActivityClassifyDialog.OnItemClickListener {
                    override fun onClick(i: Int) {
                        scrollTab(i)
                        mPopupView!!.dismiss()
                    }
                },
                listData
            ))
    }


    /**
     * Passes the current title text, the given link and shareUrl to the dialog, and uses
     * mActivityId as the share password. Both call sites pass the share link as img.
     */
    fun showShareDialog(img: String) {
        XPopup.Builder(this)
            .moveUpToKeyboard(false)
            .asCustom(ShareProductDialog(this,
                tvTitle.text.toString(),img,shareUrl)
                .setSharePassWord(mActivityId)
                .showInviteIcon(true))
            .show()
    }


    /**
     * 获取活动分类标题
     */
    private fun getActivityType(){
        RetrofitClient
            .getApiService()
            .getActivityType()
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object :MyObserver<AllianceActivityTypeResponse>(this){
                // A new popup is built from the response every time, replacing any popup made from
                // an empty list by an earlier tap.
                override fun onSuccess(response: AllianceActivityTypeResponse) {
                    sortList = response.list
                    mPopupView = getDialog(sortList)//初始化分类弹窗
                    if (sortList != null){
                        // For example, three types named A, B and C give mTitles of A, B, C and
                        // three pages, so tab 1 shows the page for B.
                        mTitles = arrayOfNulls<String?>(sortList!!.size)
                        for (index in 0 until  sortList!!.size){
                            mTitles!![index] = sortList!![index].name
                        }
                        initFragments()
                        mViewPager.adapter =
                            AllianceActivityPageAdapter(
                                mFragments,
                                this@ActivityPositionPageActivity.supportFragmentManager
                            )
                        // The adapter must be set before setViewPager, because the tab strip reads
                        // its pages from the pager.
                        mTableLayout.setViewPager(mViewPager, mTitles)
                    }else{
                        // A null list only shows a toast. No tabs or pages are created.
                        toast("暂无分类数据")
                    }
                }
                // Failure handling is left entirely to MyObserver.
                override fun onFailure(code: Int, errorMsg: String) {
                    super.onFailure(code, errorMsg)
                }

            })
    }

    /**
     * Builds one page per type. Every page gets the same activity, inviter, type and seconds
     * values, plus the id of its own type. It is called only after sortList has been checked as
     * non-null.
     */
    private fun initFragments() {
        mFragments = ArrayList()
        for (index in 0 until  sortList!!.size){
            mFragments!!.add(
                AllianceActivityPageFragment().newInstance(mActivityId,mInviterId,mType,mSeconds,sortList!![index].id)
            )
        }
    }
}
