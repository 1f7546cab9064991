/*
 * Shows one shop's storefront. initData reads the shop id and name from the launching Intent, logs
 * two analytics events, requests the shop info and builds four product pages, one per sort order,
 * in a ViewPager kept in step with a CommonTabLayout. The info response fills the header, rating
 * and follow state. Follow and unfollow requests share the mMap body map with the info request,
 * and on success they post a FollowShopBean on EventBus; this activity subscribes to that same
 * event, so its own follow button and counter are updated through onMessageEvent.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.umeng.analytics.MobclickAgent
import com.peldetec.yuanzi.module.common.base.BaseActivity2
import com.peldetec.yuanzi.module.common.base.BaseApplication
import com.peldetec.yuanzi.module.common.base.BaseFragment
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.Utils.CheckLogin
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.isEmpty
import com.peldetec.yuanzi.module.common.utils.uuid.DeviceUuidFactory
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.adapter.ShopPagerAdapter
import com.peldetec.yuanzi.module.mall.bean.FollowShopBean
import com.peldetec.yuanzi.module.mall.bean.ShopAttentionBean
import com.peldetec.yuanzi.module.mall.bean.ShopInfoBean
import com.peldetec.yuanzi.module.mall.bean.TabBean
import com.peldetec.yuanzi.module.mall.fragment.ShopCommodityFragment
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import com.peldetec.yuanzi.module.mall.weight.MyRatingBar

import java.util.ArrayList
import java.util.HashMap

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * ARouter opens this screen by the path "/shop/home"; initData reads "shopId", "shopName" and
 * "shop_source" from the Intent extras.
 */
@Route(path = "/shop/home")
class ShopActivity : BaseActivity2() {

    /**
     * Tab entries and the fragments below are filled in the same loop, so index i of each list, of
     * mTitles and of the pager all refer to the same sort page.
     */
    private val mTabEntities: ArrayList<CustomTabEntity> = ArrayList(4)
    private var mFragmentList: ArrayList<BaseFragment> = ArrayList(4)
    private var mAdapter: ShopPagerAdapter? = null
    private lateinit var mTitles: Array<String>
    private var mIndex: Int = 0
    /**
     * Request body map shared by getShopInfo and attention; attention clears it first, while
     * getShopInfo only overwrites its keys.
     */
    private var mMap: MutableMap<String, Any?> = HashMap(2)
    /**
     * Current follow state; it picks whether attention() sends the delete or the add request.
     */
    private var isFollow = false
    private var mShopId = 0
    /**
     * Follower count shown in tv_follow_num, set from the server and then moved by one in
     * setFollowInfo, which decrements it only while it is above zero.
     */
    private var mAttentionCount = 0
    private var mShopName: String? = null
    private var mAppUserId: String? = null
    private var mFrom: String? = null

    override fun initView() {
        // Registration here is matched by the unregister in onDestroy; it lets onMessageEvent
        // receive FollowShopBean posts, including the ones attention() sends.
        EventBus.getDefault().register(this)
        findViewById<TextView>(R.id.tv_shop_name).text = mShopName
        findViewById<TextView>(R.id.tv_follow_num).text = String.format(getString(R.string.follow_num), 0)
        findViewById<ImageView>(R.id.iv_back_shop).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_search).setOnClickListener {
            toast(R.string.coming_son)
        }
        // Opens the detail screen with the current mShopId and mShopName, which initInfo may have
        // replaced with server values.
        findViewById<ConstraintLayout>(R.id.cl_shop).setOnClickListener {
            startActivity(
                Intent(this, ShopDetailActivity::class.java)
                    .putExtra("shopId", mShopId)
                    .putExtra("shopName", mShopName)
            )
        }
        // Follow toggling runs only when CheckLogin reports a logged-in user.
        findViewById<TextView>(R.id.tv_follow_shop).setOnClickListener {
            if (CheckLogin.isLogined(this)) {
                attention()
            }
        }
        // Swiping pages moves the tab indicator and resets the price arrows; the tab listener
        // below does the reverse, so each control keeps the other in step.
        findViewById<ViewPager>(R.id.vp).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                findViewById<CommonTabLayout>(R.id.tab).currentTab = position
                initPriceView(position)
            }
        })
        findViewById<CommonTabLayout>(R.id.tab).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                findViewById<ViewPager>(R.id.vp).setCurrentItem(position, true)
                initPriceView(position)
            }

            // Only reselecting the price tab (index 3) toggles direction. Starting from isDesc
            // true, as initPriceView leaves it, the first reselect shows the descending arrow and
            // posts "SWITCH_PRICE_SORT_ASC", the second shows the ascending arrow and posts
            // "SWITCH_PRICE_SORT_DESC", and further reselects alternate.
            override fun onTabReselect(position: Int) {
                if (position == 3) {
                    if (isDesc) {
                        isDesc = false
                        findViewById<ImageView>(R.id.iv_price_sort_asc).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_price_sort_desc).visibility = View.VISIBLE
                        val drawable = findViewById<ImageView>(R.id.iv_price_sort_desc).drawable
                        drawable.setTint(resources.getColor(R.color.color_D22E1B))
                        EventBus.getDefault().post("SWITCH_PRICE_SORT_ASC")
                    } else {
                        isDesc = true
                        findViewById<ImageView>(R.id.iv_price_sort_asc).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_price_sort_desc).visibility = View.GONE
                        val drawable = findViewById<ImageView>(R.id.iv_price_sort_desc).drawable
                        drawable.setTint(resources.getColor(R.color.color_D22E1B))
                        EventBus.getDefault().post("SWITCH_PRICE_SORT_DESC")
                    }
                }
            }
        })
        // Puts both arrows in their gray, unselected state for the first page.
        initPriceView(0)
    }

    /**
     * Resets the sort toggle on every page change, so returning to the price tab always starts the
     * same way. On the price tab only the ascending arrow shows, tinted red; on any other tab both
     * arrows show in gray.
     */
    private fun initPriceView(position: Int) {
        isDesc = true
        if (position == 3) {
            findViewById<ImageView>(R.id.iv_price_sort_asc).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_price_sort_desc).visibility = View.GONE
            val drawable = findViewById<ImageView>(R.id.iv_price_sort_asc).drawable
            drawable.setTint(resources.getColor(R.color.color_D22E1B))
        } else {
            findViewById<ImageView>(R.id.iv_price_sort_asc).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_price_sort_desc).visibility = View.VISIBLE
            val drawableAsc = findViewById<ImageView>(R.id.iv_price_sort_asc).drawable
            drawableAsc.setTint(resources.getColor(R.color.color_999999))
            val drawableDesc = findViewById<ImageView>(R.id.iv_price_sort_desc).drawable
            drawableDesc.setTint(resources.getColor(R.color.color_999999))
        }
    }

    override fun initTitle(): String? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_shop
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Missing extras give shop id 0 and a null name and source; these values also go into the
        // analytics labels below.
        mShopId = intent.getIntExtra("shopId", 0)
        mShopName = intent.getStringExtra("shopName")
        mFrom = intent.getStringExtra("shop_source")

        // appUserId stays null when no user id is stored, and getShopInfo then omits that key.
        if (!PrefTool.getString("userid").isEmpty()) {
            mAppUserId = PrefTool.getString("userid")
        }
        // Umeng events take a label string; with shopId 12, shopName "A" and no source, the first
        // label reads "shopId_12_shopName_A_from_null".
        MobclickAgent.onEvent(this, "enter_shop", "shopId_${mShopId}_shopName_${mShopName}_from_${mFrom}")
        MobclickAgent.onEvent(this, "shop_enter_all", "shopId_${mShopId}_shopName_${mShopName}")

        getShopInfo()

        val bundle = Bundle()
        bundle.putInt("shopId", mShopId)
        // Four titles give four tabs and four pages; the price title at index 3 is the one the tab
        // listeners treat specially.
        mTitles = arrayOf(getString(R.string.complex), getString(R.string.sales), getString(R.string.new_product), getString(R.string.price))
        mTitles.forEachIndexed { index, title ->
            mTabEntities.add(TabBean(title, R.mipmap.ic_indicator, 0))
            // Each fragment gets the shop id and a one-based index, so pages 0 to 3 receive the
            // values 1 to 4.
            mFragmentList.add(ShopCommodityFragment(mShopId, index + 1))
        }
        mAdapter = ShopPagerAdapter(supportFragmentManager, mFragmentList)
        findViewById<ViewPager>(R.id.vp).adapter = mAdapter
        findViewById<CommonTabLayout>(R.id.tab).setTabData(mTabEntities)
        // mIndex selects the starting page for both the tab strip and the pager.
        findViewById<CommonTabLayout>(R.id.tab).currentTab = mIndex
        findViewById<ViewPager>(R.id.vp).setCurrentItem(mIndex, true)
    }

    private fun getShopInfo() {
        // The shop id is the only key always sent here; appUserId is added only when known.
        mMap["shopId"] = mShopId
        mAppUserId?.let {
            mMap["appUserId"] = it
        }
        val jsonObject = JSONObject(mMap)
        val requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                jsonObject.toString())
        // Registers the base URL under the domain name "mall" with RetrofitUrlManager before each
        // request; attention() does the same.
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)
        RetrofitClient.getApiService()
                .selectShopInfo(requestBody)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(object : MyObserver<ShopInfoBean>(this) {
                    override fun onSuccess(data: ShopInfoBean?) {
                        // The response data is asserted non-null before initInfo reads it.
                        initInfo(data!!)
                    }
                })
    }

    private fun initInfo(data: ShopInfoBean) {
        // Called before the count is assigned, so the increment or decrement that setFollowInfo
        // makes is replaced by data.attention on the next line; any nonzero isAttention counts as
        // followed.
        setFollowInfo(data.isAttention != 0)
        mAttentionCount = data.attention
        findViewById<TextView>(R.id.tv_follow_num).text = String.format(getString(R.string.follow_num), mAttentionCount)
        // Without resultMap, only the follow button and count are updated, and the header keeps
        // the Intent's shop name.
        if (data.resultMap == null) {
            return
        }

        if (data.resultMap.shopDetail != null) {
            Glide.with(this).load(data.resultMap.shopDetail.shopLogo).into(findViewById<ImageView>(R.id.iv_mall))
            findViewById<TextView>(R.id.tv_shop_name).text = data.resultMap.shopDetail.shopName

            if (data.resultMap.shopDetail.openLabel == 1) {
                findViewById<ImageView>(R.id.bond_tag_view).visibility = View.VISIBLE
                Glide.with(this).load(data.resultMap.shopDetail.labelImg).into(findViewById<ImageView>(R.id.bond_tag_view))
            } else {
                findViewById<ImageView>(R.id.bond_tag_view).visibility = View.GONE
            }

            mShopName = data.resultMap.shopDetail.shopName
            // When aptitude details exist, their shop id replaces the Intent's, and that id is the
            // one later follow requests, detail navigation and event matching use.
            data.resultMap.aptitudesDetail?.let { mShopId = it.shopId }

            if (!TextUtils.isEmpty(data.resultMap.shopDetail.shopService)) {
                // shopService must be a numeric string, since toFloat parses it directly for the
                // star rating.
                var evaService: Float = data.resultMap.shopDetail.shopService.toFloat()
                findViewById<MyRatingBar>(R.id.evaluate_view).setProgressStar(evaService)
            }
        }
    }

    /**
     * 关注/取消关注店铺
     */
    private fun attention() {
        // Clearing drops keys left by getShopInfo; unlike there, appUserId is put even when null.
        mMap.clear()
        mMap["shopId"] = mShopId
        mMap["appUserId"] = mAppUserId
        mMap["deviceToken"] = DeviceUuidFactory.getUuid(BaseApplication.getContext())

        val jsonObject = JSONObject(mMap)
        val requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                jsonObject.toString())
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)
        // isFollow chooses the call: when already following it sends deleteAttention, otherwise
        // addAttention, both with the stored token and the same body.
        if (isFollow) {

            RetrofitClient.getApiService().deleteAttention(PrefTool.getString("token"), requestBody)
                    .compose(RxHelper.observableIO2Main(this))
                    .subscribe(object : MyObserver<Empty>(this) {
                        override fun onSuccess(t: Empty?) {
                            toast("已取消关注！！")
                            // Besides setting the flag here, the FollowShopBean posted below
                            // reaches this activity's own subscriber, which calls
                            // setFollowInfo(false) to restyle the button and lower the count.
                            isFollow = false
                            EventBus.getDefault().post("FOLLOW_SHOP")
                            var followShopBean = FollowShopBean()
                            followShopBean.shopId = mShopId
                            followShopBean.isFollow = false
                            EventBus.getDefault().post(followShopBean)
                        }
                    })
        } else {
            RetrofitClient.getApiService().addAttention(PrefTool.getString("token"), requestBody)
                    .compose(RxHelper.observableIO2Main(this))
                    .subscribe(object : MyObserver<ShopAttentionBean>(this) {
                        // This branch leaves isFollow unchanged; the FollowShopBean it posts,
                        // alongside the plain string event "FOLLOW_SHOP", is received by
                        // onMessageEvent here, which sets the flag and raises the count.
                        override fun onSuccess(t: ShopAttentionBean?) {
                            toast("关注成功！！")
                            EventBus.getDefault().post("FOLLOW_SHOP")
                            var followShopBean = FollowShopBean()
                            followShopBean.shopId = mShopId
                            followShopBean.isFollow = true
                            EventBus.getDefault().post(followShopBean)
                        }
                    })
        }
    }

    /**
     * 店铺关注相关信息显示
     */
    private fun setFollowInfo(isFollow: Boolean) {
        // Stores the state that attention() consults next, then restyles the button and shifts the
        // count by one. Example: a count of 5 called with false gives 4, while a count of 0 stays
        // 0.
        this.isFollow = isFollow
        if (isFollow) {
            findViewById<TextView>(R.id.tv_follow_shop).setTextColor(resources.getColor(R.color.gray))
            findViewById<TextView>(R.id.tv_follow_shop).setText(R.string.followed)
            findViewById<TextView>(R.id.tv_follow_shop).setBackgroundResource(R.drawable.bg_shop_followed)
            mAttentionCount++
            findViewById<TextView>(R.id.tv_follow_num).text = String.format(getString(R.string.follow_num), mAttentionCount)
        } else {
            findViewById<TextView>(R.id.tv_follow_shop).setTextColor(resources.getColor(R.color.white))
            findViewById<TextView>(R.id.tv_follow_shop).setText(R.string.follow)
            findViewById<TextView>(R.id.tv_follow_shop).setBackgroundResource(R.mipmap.ic_follow)
            if (mAttentionCount > 0) {
                mAttentionCount--
            }
            findViewById<TextView>(R.id.tv_follow_num).text = String.format(getString(R.string.follow_num), mAttentionCount)
        }
    }

    /**
     * 接收店铺关注状态变化，同步本页关注显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FollowShopBean?) {
        // Events for other shops are ignored; the id compared is mShopId, which initInfo may have
        // replaced.
        if (event != null) {
            if (mShopId == event.shopId) {
                setFollowInfo(event.isFollow)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops EventBus from delivering events to this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sort toggle that onTabReselect reads and flips, and that initPriceView resets to true on
     * each page change.
     */
    private var isDesc = true

}
