/*
 * Shows one shop's business license image. initData reads shopId and shopName from the launching
 * intent, shows the name in tv_shop_name and calls getLicense. getLicense posts a JSON body with
 * the shop id to selectAptitudes, after the "mall" domain has been pointed at ShopAppConfig's base
 * URL. On success the license URL, when present, goes to setImg, which has Glide load it into
 * iv_license. addTextWatermark works separately on a background thread, drawing text into
 * srcBitmap and waterMarkBitMap.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils

import com.bumptech.glide.Glide
import com.vondear.rxtool.RxImageTool
import com.peldetec.yuanzi.module.common.base.BaseActivity2
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.ShopManagerAptitudeBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient

import kotlinx.android.synthetic.main.activity_shop_license.*

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class ShopLicenseActivity : BaseActivity2() {
    private var srcBitmap: Bitmap? = null
    private var waterMarkBitMap: Bitmap? = null
    private var waterMarkColor = R.color.color_f93b01
    private var mShopName: String? = ""
    private var mShopId:Int = -1
    override fun getLayoutId() = R.layout.activity_shop_license

    override fun initData(savedInstanceState: Bundle?) {
       // The extra falls back to 0 when absent, which replaces the field's starting value of -1.
       mShopId  = intent.getIntExtra("shopId",0)
        mShopName  = intent.getStringExtra("shopName")
        tv_shop_name.text = mShopName
        getLicense()
    }

    private fun getLicense() {
        //店铺营业执照
        val params = java.util.HashMap<String, Any>(2)
        params["shopId"] = mShopId
        // JSONObject copies the map into a body such as {"shopId":12}.
        val jsonObject = JSONObject(params)
        val requestBody: RequestBody =
            RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"),
                jsonObject.toString()
            )
        // Maps the "mall" domain name to ShopAppConfig's base URL in RetrofitUrlManager before the
        // request below is issued.
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().getBaseUrl())
        RetrofitClient.getApiService().selectAptitudes(requestBody)
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<ShopManagerAptitudeBean>(this) {
                override fun onSuccess(result: ShopManagerAptitudeBean) {
                    // Both checks guard the nested getters: if the aptitude block or its license
                    // URL is null, iv_license keeps whatever the layout shows.
                    if (result.getShopManagerAptitudes() != null) {
                        if (result.getShopManagerAptitudes().getBusinessLicense() != null) {
                            setImg(result.getShopManagerAptitudes().getBusinessLicense())
                        }
                    }

                }
            })
    }

    override fun initView() {
        ivBack.setImageResource(R.mipmap.ic_back)
    }

    override fun initTitle(): String? {
        mShopName  = intent.getStringExtra("shopName")
        // The company_name string is used when the extra is null or "", so the title is never
        // blank.
        return if (TextUtils.isEmpty(mShopName)) getString(R.string.company_name) else mShopName
    }

    /**
     * @param imgPath :图片url
     * 加文字水印
     */
    fun addTextWatermark(imgPath: String) {
        // The bitmap fetch and drawing run on a new thread, off the main thread.
        Thread(Runnable {
            srcBitmap = RxImageTool.GetLocalOrNetBitmap(imgPath)
            var y = 100f
            // Each pass draws on the previous pass's result, so after three passes waterMarkBitMap
            // carries the water_mark text at y = 100, 200 and 300.
            for (i in 1..3) {
                waterMarkBitMap = RxImageTool.addTextWatermark(
                    srcBitmap,
                    getString(R.string.water_mark),
                    20,
                    resources.getColor(waterMarkColor),
                    0,
                    0f,
                    y
                )
                srcBitmap = waterMarkBitMap
                y += 100
            }

        }).start()
    }

    private fun setImg(imgPath: String) {
        // Glide ties the load to this activity, so it is dropped if the activity is destroyed
        // first.
        Glide.with(this).load(imgPath).into(iv_license)
    }
}
