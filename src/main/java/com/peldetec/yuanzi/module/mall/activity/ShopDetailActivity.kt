/*
 * Shows a mall shop's detail page and lets the user follow or unfollow that shop. The shop id and
 * name come from the launching Intent, and the stored user id is added when one is present.
 * getShopInfo then posts them as JSON and, on success, fills in the follow state, the follower
 * count and, through setInfo, the shop, license and account views. Clicking the follow button
 * calls attention, which picks the add or delete request from isFollow, posts the change on
 * EventBus and updates the button and count locally. mMap, isFollow, mAttentionCount, mShopId and
 * mShopName are shared across these callbacks.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.bumptech.glide.Glide
import com.peldetec.yuanzi.module.common.base.BaseActivity2
import com.peldetec.yuanzi.module.common.base.BaseApplication
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.Utils.CheckLogin
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.isEmpty
import com.peldetec.yuanzi.module.common.utils.uuid.DeviceUuidFactory
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.FollowShopBean
import com.peldetec.yuanzi.module.mall.bean.ShopAttentionBean
import com.peldetec.yuanzi.module.mall.bean.ShopInfoBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient

import java.util.HashMap

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class ShopDetailActivity : BaseActivity2() {
    override fun getLayoutId(): Int = R.layout.activity_shop_detail


    private var mShopId: Int = 0
    private var mAppUserId: String? = null
    private var mShopName: String? = null
    /**
     * Request-body map shared by getShopInfo and attention; attention clears it first, so the keys
     * written by getShopInfo never leak into a follow request.
     */
    private val mMap: MutableMap<String, Any?> = HashMap<String, Any?>(2)
    /**
     * Reads the Intent extras before getShopInfo runs, because that request sends mShopId and
     * mAppUserId. If no "shopId" extra is present, the id defaults to 0.
     */
    override fun initData(savedInstanceState: Bundle?) {

        mShopId = intent.getIntExtra("shopId", 0)
        mShopName = intent.getStringExtra("shopName")
        // mAppUserId stays null when the stored user id is judged empty, and getShopInfo then
        // leaves "appUserId" out of its body.
        if(!PrefTool.getString("userid").isEmpty()){
            mAppUserId = PrefTool.getString("userid")
        }
        getShopInfo()
    }

    override fun initView() {
        ivBack.setImageResource(R.mipmap.ic_back)
        findViewById<TextView>(R.id.tv_follow_shop).setOnClickListener{
            // The follow request is only sent when CheckLogin.isLogined returns true for this
            // activity.
            if(CheckLogin.isLogined(this)){
                attention()
            }
        }
        findViewById<ImageView>(R.id.iv_company_license).setOnClickListener{
            // Passes mShopName and mShopId as they are at click time, so these are the server
            // values once setInfo has replaced the Intent ones.
            startActivity(Intent(this,ShopLicenseVerifActivity::class.java).putExtra("shopName",mShopName).putExtra("shopId",mShopId))
        }


    }

    override fun initTitle(): String = getString(R.string.shop_detail)

    private fun getShopInfo(){

        mMap["shopId"] = mShopId
        mAppUserId?.let {   mMap["appUserId"] = it }
        val jsonObject = JSONObject(mMap)
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString())

        // Maps the "mall" domain name to ShopAppConfig's base URL in RetrofitUrlManager before the
        // request is built, so requests routed by that domain name go to this host.
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)
        RetrofitClient.apiService.selectShopInfo(body)
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<ShopInfoBean>(this){
                override fun onSuccess(result: ShopInfoBean?) {
                    // The server marks following with a nonzero isAttention, so any value other
                    // than 0 turns the button into its followed state.
                    isFollow = result!!.isAttention != 0
                    setFollowInfo()
                    // The server's count seeds mAttentionCount, which later follow and unfollow
                    // taps adjust by one without refetching.
                    mAttentionCount = result.attention
                    findViewById<TextView>(R.id.tv_follow_num).text = String.format(getString(R.string.follow_num), result.attention)
                    // The follow state and count are shown even when resultMap is missing; only
                    // the detail views are skipped.
                    if(result.resultMap==null){
                        return
                    }
                    setInfo(result.resultMap)
                }
            })


    }

    /**
     * Each section of the result (shopDetail, aptitudesDetail, accountDetail) is filled only when
     * it is non-null, so a partial response leaves the other views as they were.
     */
    private fun setInfo(data: ShopInfoBean.ResultMapBean) {
        if(data.shopDetail!=null){
            Glide.with(this).load(data.shopDetail.shopLogo).into(findViewById<ImageView>(R.id.iv_mall))
            findViewById<TextView>(R.id.tv_shop_name).text = data.shopDetail.shopName
            findViewById<TextView>(R.id.tv_describe).text = data.shopDetail.shopDescription
            // The label image is shown only when openLabel is exactly 1; any other value hides it.
            if(data.shopDetail.openLabel==1){
                findViewById<ImageView>(R.id.bond_tag_view).visibility = View.VISIBLE
                Glide.with(this).load(data.shopDetail.labelImg).into(findViewById<ImageView>(R.id.bond_tag_view))
            }else{
                findViewById<ImageView>(R.id.bond_tag_view).visibility = View.GONE
            }
            mShopName = data.shopDetail.shopName
            // mShopId is replaced by the id from aptitudesDetail, but only inside the shopDetail
            // branch; later follow requests and the license screen use this id.
            data.aptitudesDetail?.let { mShopId = it.shopId }
            if (!TextUtils.isEmpty(data.shopDetail.shopService)) {
                // Scores arrive as decimal strings and are scaled by ten for the bar, e.g. "4.8"
                // gives 4.8 × 10 = 48. The text view keeps the raw string.
                var score = (java.lang.Double.parseDouble(data.shopDetail.shopService) * 10).toInt()
                findViewById<ProgressBar>(R.id.shopService_bar).progress = score
                findViewById<TextView>(R.id.shopService_view).text = data.shopDetail.shopService
            }

            if (!TextUtils.isEmpty(data.shopDetail.deliverySpeed)) {
                var score = (java.lang.Double.parseDouble(data.shopDetail.deliverySpeed) * 10).toInt()
                findViewById<ProgressBar>(R.id.deliverySpeed_bar).progress = score
                findViewById<TextView>(R.id.deliverySpeed_view).text = data.shopDetail.deliverySpeed
            }

            if (!TextUtils.isEmpty(data.shopDetail.expressPackage)) {
                var score = (java.lang.Double.parseDouble(data.shopDetail.expressPackage) * 10).toInt()
                findViewById<ProgressBar>(R.id.expressPackage_bar).progress = score
                findViewById<TextView>(R.id.expressPackage_view).text = data.shopDetail.expressPackage
            }
        }

        if(data.aptitudesDetail!=null){
            findViewById<TextView>(R.id.tv_company_name).text = data.aptitudesDetail.businessLicenseCompanyName
            findViewById<TextView>(R.id.tv_company_address).text = data.aptitudesDetail.businessLicenseCompanyAddress
        }

        if(data.accountDetail!=null){
            if(data.accountDetail.openShopTime!=null){
                // Shows only the first ten characters of openShopTime.
                findViewById<TextView>(R.id.tv_company_time).text = data.accountDetail.openShopTime.substring(0, 10)
            }

        }

    }

    /**
     * Sends the current shop id, the user id parsed to a Long, the token from PrefTool and a
     * device UUID. isFollow decides whether the unfollow or the follow endpoint is called.
     */
    private fun attention() {
        mMap.clear()
        mMap["shopId"] = mShopId  // 商家id
        // When mAppUserId is null, the map holds a null for this key instead of a parsed number.
        mMap["appUserId"] = mAppUserId?.let { java.lang.Long.parseLong(it) } // 收藏人id
        mMap["deviceToken"] = DeviceUuidFactory.getUuid(BaseApplication.getContext())
        val jsonObject = JSONObject(mMap)
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString())
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)
        if (isFollow) {  //取消关注
            RetrofitClient.apiService.deleteAttention(PrefTool.getString("token"),body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(object :MyObserver<Empty>(this){
                    override fun onSuccess(result: Empty?) {
                        toast("已取消关注！！")
                        // Each success posts two events: the plain "FOLLOW_SHOP" string and a
                        // FollowShopBean carrying mShopId and the new state, for subscribers of
                        // either type.
                        EventBus.getDefault().post("FOLLOW_SHOP");
                        val bean = FollowShopBean()
                        bean.shopId = mShopId
                        bean.isFollow = false
                        EventBus.getDefault().post(bean)
                        findViewById<TextView>(R.id.tv_follow_shop).text= getString(R.string.follow)
                        isFollow = false
                        setFollowInfo()
                        // The count is changed locally, e.g. 12 followers becomes 11 after
                        // unfollowing, and then reformatted with the follow_num string.
                        mAttentionCount--
                        findViewById<TextView>(R.id.tv_follow_num).text = String.format(getString(R.string.follow_num), mAttentionCount)

                    }

                })
        } else {  //关注
            RetrofitClient.apiService.addAttention(PrefTool.getString("token"),body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(object :MyObserver<ShopAttentionBean>(this){
                    override fun onSuccess(result: ShopAttentionBean?) {
                        toast("关注成功！！")
                        EventBus.getDefault().post("FOLLOW_SHOP");
                        val bean = FollowShopBean()
                        bean.shopId = mShopId
                        bean.isFollow = true
                        EventBus.getDefault().post(bean)
                        isFollow = true
                        setFollowInfo()
                        // Mirrors the unfollow branch, raising the local count by one.
                        mAttentionCount++
                        findViewById<TextView>(R.id.tv_follow_num).text = String.format(getString(R.string.follow_num), mAttentionCount)
                    }

                })
        }

    }

    /**
     * Drives the button's colour, text and background from isFollow alone, so callers update
     * isFollow first and then call this.
     */
    private fun setFollowInfo() {
        if (isFollow) {
            findViewById<TextView>(R.id.tv_follow_shop).setTextColor(resources.getColor(R.color.gray))
            findViewById<TextView>(R.id.tv_follow_shop).text = getString(R.string.followed)
            findViewById<TextView>(R.id.tv_follow_shop).setBackgroundResource(R.drawable.bg_shop_followed)
        } else {
            findViewById<TextView>(R.id.tv_follow_shop).setTextColor(resources.getColor(R.color.white))
            findViewById<TextView>(R.id.tv_follow_shop).text = getString(R.string.follow)
            findViewById<TextView>(R.id.tv_follow_shop).setBackgroundResource(R.mipmap.ic_follow)
        }
    }

    /**
     * Starts false until getShopInfo succeeds, so a tap before that response arrives takes the
     * follow branch.
     */
    private var isFollow: Boolean = false

    private var mAttentionCount: Int = 0
}
