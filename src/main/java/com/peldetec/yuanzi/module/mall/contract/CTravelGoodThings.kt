/*
 * Backs a travel shopping screen with a model, a presenter and a view contract. Each model method
 * turns a small map into a JSON request body, calls RetrofitClient's API service, routes the
 * stream through RxHelper.observableIO2Main, and hands usable results to the view through the
 * ITravelGoodThings callbacks. The cart count is a two-request chain: getCarData counts the own
 * cart, then getCartThird adds the other cart's items and reports the total. Some methods map the
 * "mall" domain name to ShopAppConfig's base URL in RetrofitUrlManager before calling;
 * getBannerData and getCarData do not set it themselves. The presenter sets up the banner pager
 * and decides what a banner tap opens.
 */
package com.peldetec.yuanzi.module.mall.contract

import android.content.Context
import android.text.TextUtils

import androidx.core.content.ContextCompat

import cc.shinichi.library.ImagePreview

import com.peldetec.yuanzi.module.common.basemvp.BaseModel
import com.peldetec.yuanzi.module.common.basemvp.BasePresenter
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.Utils.CheckLogin
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.ViewUtils
import com.peldetec.yuanzi.module.common.x5web.X5WebXieChengActivity
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.adapter.TravelShopBannerAdapter
import com.peldetec.yuanzi.module.mall.bean.ShopProductListBean
import com.peldetec.yuanzi.module.mall.bean.TravelShopBannerBean
import com.peldetec.yuanzi.module.mall.bean.TravelShopBean
import com.peldetec.yuanzi.module.mall.mallcart.databean.ShopCartBeanKt
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.BaseViewHolder

import java.util.HashMap

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class CTravelGoodThings {
    /**
     * Model half of the contract; every result is pushed to mView rather than returned, so callers
     * only trigger requests.
     */
    class MITravelGoodThings : BaseModel<ITravelGoodThings>() {
        /**
         * [travelBanner] 获取banner的数据
         */
        fun getBannerData() {

            // The map becomes the JSON text {"bannerType":2}, sent as a UTF-8 application/json
            // body.
            val hashMap = HashMap<String, Any>(2)
            hashMap["bannerType"] = 2
            val jsObject = JSONObject(hashMap)

            val body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "${jsObject}")

            RetrofitClient.getApiService().travelBanner(body)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : MyObserver<TravelShopBannerBean>(context) {
                    override fun onSuccess(result: TravelShopBannerBean) {
                        result.atoshiTravelBanners?.apply {
                            // An empty banner list ends here without calling the view, so the view
                            // only ever receives non-empty banner lists from this method.
                            if (size == 0) return
                            mView.getBannerData(this)
                        }
                    }
                })
        }

        /**
         * [getActiveData]获取活动的数据
         */
        fun getActiveData() {
            val hashMap = HashMap<String, Any>(2)
            hashMap["showType"] = 1
            val jsObject = JSONObject(hashMap)

            val body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "$jsObject")
            // The domain mapping is set before the request is built, so this call uses the
            // configured shop base URL.
            RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)

            RetrofitClient.getApiService().getTripShopTitle(body)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : MyObserver<TravelShopBean>(context) {
                    override fun onSuccess(result: TravelShopBean?) {
                        result?.apply {
                            // A response without a tripTitle produces no callback.
                            if (result.tripTitle == null) return
                            mView.getActiveData(result.tripTitle)
                        }
                    }
                })
        }

        /**
         * [getActiveProductData]获取活动的产品的数据
         */
        fun getActiveProductData() {
            val hashMap = HashMap<String, Any>(2)
            // Only the first page of ten products is requested; nothing here asks for later pages.
            hashMap["pageNo"] = 1
            hashMap["pageSize"] = 10
            hashMap["showType"] = 1
            val jsObject = JSONObject(hashMap)

            val body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "$jsObject")

            RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)
            RetrofitClient.getApiService().getActivityProductList(body)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : MyObserver<ShopProductListBean>(context) {
                    override fun onSuccess(result: ShopProductListBean?) {
                        result?.apply {
                            mView.getActiveProductData(result.productMapList)
                        }
                    }
                })
        }

        /**
         * [getCarData]获取购物车内的数据
         */
        fun getCarData() {
            val hashMap = HashMap<String, Any>(1)
            hashMap["mall"] = 1
            val jsObject = JSONObject(hashMap)
            val body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), "$jsObject"
            )

            RetrofitClient.getApiService()
                .getCartSelf(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : MyObserver<ShopCartBeanKt>(context) {
                    override fun onSuccess(result: ShopCartBeanKt?) {
                        result?.apply {
                            val ownCartList =
                                result.shoppingCartList!!
                            // The own cart's list size seeds the second request; for example,
                            // three entries here call getCartThird(3).
                            getCartThird(ownCartList.size)
                        }
                    }
                })
        }

        /**
         * [getCartThird] 获取其它购物车的商品数量，与 count 合计后返回
         */
        fun getCartThird(count: Int) {
            val hashMap = HashMap<String, Any>(1)
            hashMap["mall"] = 1
            val jsObject = JSONObject(hashMap)
            RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)

            val body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), "$jsObject"
            )


            RetrofitClient.getApiService()
                .getCartThird(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : MyObserver<ShopCartBeanKt>(context) {
                    override fun onSuccess(result: ShopCartBeanKt) {
                        // Worked example: count 3, shoppingCartList0 holding two entries of sizes
                        // 2 and 1, and shoppingCartList1 of size 4 give 3 + 2 + 1 + 4 = 10.
                        var cartCount = count
                        result.let { cartThird ->
                            cartThird.shoppingCartList0?.let {
                                it.forEach { item ->
                                    cartCount += item.size
                                }
                            }

                            cartThird.shoppingCartList1?.let {
                                cartCount += it.size
                            }
                        }
                        // Runs even when both lists are null, so the view then gets the own-cart
                        // count unchanged.
                        mView.getCarData(cartCount)
                    }
                })
        }
    }

    /**
     * Presenter half; it uses its context for resources, login checks and starting screens.
     */
    class PTravelGoodThings : BasePresenter<MITravelGoodThings, ITravelGoodThings>() {

        //活动跳转h5链接的匹配前缀
        private val URL_BANNER_ADD_WELFWARE ="https://interaction.example/horse"


        /**
         * The banner must be non-null; bannerList must line up with the adapter's pages because a
         * clicked position indexes straight into it.
         */
        fun setBannerStyle(
            banner: BannerViewPager<TravelShopBannerBean.AtoshiTravelBannersBean, BaseViewHolder<TravelShopBannerBean.AtoshiTravelBannersBean>>?,
            bannerList: MutableList<TravelShopBannerBean.AtoshiTravelBannersBean>
        ) {
            // The builder calls are chained and only take effect through create() at the end,
            // which also sets a 5000 ms auto-scroll interval.
            banner!!.setIndicatorSlideMode(4)
                .setIndicatorSliderRadius(
                    context.resources.getDimensionPixelOffset(R.dimen.dp_3),
                    context.resources.getDimensionPixelOffset(R.dimen.dp_5)
                )
                .setAdapter(TravelShopBannerAdapter())
                .setPageMargin(context.resources.getDimensionPixelOffset(R.dimen.dp_10))
                .setRevealWidth(ViewUtils.dp2px(0, context))
                .setIndicatorSliderColor(
                    ContextCompat.getColor(
                        context, R.color.color_99ffffff
                    ), ContextCompat.getColor(context, R.color.white_color)
                )
                .setOnPageClickListener { position ->
                    if (CheckLogin.isLogined(context)) {
                        // Reached only for logged-in users; taps from users who are not logged in
                        // do nothing.
                        val data = bannerList[position]
                        val token = PrefTool.getString("token")
                        // A banner opens a web page only when a token is stored and urlFlag is
                        // non-zero; for example, urlFlag 0 always falls through to the image
                        // preview.
                        if (!TextUtils.isEmpty(token) && data.urlFlag != 0) {
                            // With a non-zero flag but an empty url, the tap is ignored rather
                            // than showing the image.
                            if (TextUtils.isEmpty(data.url)) return@setOnPageClickListener
                            if (data.url.startsWith(URL_BANNER_ADD_WELFWARE)){
                            }
                            X5WebXieChengActivity.start(context, data.url)
                        } else {
                            // The preview shows the banner's img with the download button hidden.
                            ImagePreview.getInstance().setContext(context).setImage(
                                data.img
                            ).setShowDownButton(false).start()
                        }
                    }
                }.setInterval(5000).create()
            // Called after create(), so the pager's default page transformer is removed from the
            // built pager.
            banner.removeDefaultPageTransformer()
        }
    }


    /**
     * View contract the model calls back into; each method receives one request's final result.
     */
    interface ITravelGoodThings {
        /**
         * [getBannerData] 返回到banner的数据
         */
        fun getBannerData(result: MutableList<TravelShopBannerBean.AtoshiTravelBannersBean>)

        /**
         * [getActiveData]返回了活动的数据
         */
        fun getActiveData(data: TravelShopBean.TripTitleBean)

        /**
         * [getActiveProductData]返回了活动产品的数据
         */
        fun getActiveProductData(data: MutableList<ShopProductListBean.ProductMapListBean>)

        /**
         * [getCarData]购物车的数据返回
         */
        fun getCarData(count: Int)
    }
}
