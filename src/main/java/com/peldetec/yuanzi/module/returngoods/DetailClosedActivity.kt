/*
 * Shows the detail page for a closed exchange, refund or return, with a button that leads to
 * customer service. initView sets the closing message from the status text and starts an
 * order-detail request whose result is stored in order. A tap on the service button uses that
 * order to ask the mall service who owns the item. If the order or owner is unknown, or the
 * supplier type is not 1, it opens the customer-service chat instead.
 */
package com.peldetec.yuanzi.module.returngoods

import android.view.View
import android.widget.Button
import android.widget.TextView

import com.m7.imkfsdk.KfStartHelper
import com.moor.imkf.model.entity.CardInfo
import com.peldetec.yuanzi.Bean.OrderDetail
import com.peldetec.yuanzi.Bean.RefundReturnDetail
import com.peldetec.yuanzi.Helper.ReplaceViewHelper
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.DateUtils
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.mall.bean.ShopInfoBean
import com.peldetec.yuanzi.net.RetrofitClient

import java.util.HashMap

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

/**
 * 已关闭页面
 */
class DetailClosedActivity : BaseReturnRefundDetailActivity() {

    /**
     * Filled asynchronously by getOrderDetail; stays null until that request succeeds, or for good
     * if it fails.
     */
    private var order: OrderDetail.OrderBean? = null
    private var mAppUserId = 0L
    private var mShopId = 0
    private var mShopName: String? = null
    private var mSupplierType = 0

    override fun loadContentView(toBeReplacedView: View?) {
        ReplaceViewHelper(this).toReplaceView(
            toBeReplacedView,
            layoutInflater.inflate(R.layout.layout_return_refund_detail_time_out, null, false)
        )
        findViewById<Button>(R.id.btn_service).setOnClickListener {
            getShopInfoByOrderId()
        }
    }

    /**
     * Starts the chat SDK with the stored user id as both identifiers, then attaches a card
     * carrying pic, the order number and name from the base activity.
     */
    private fun contactService() {
        val kfHelper = KfStartHelper(this)
        kfHelper.initSdkChat(
            "YOUR_KF_ACCESS_ID",
            PrefTool.getString("userid"),
            PrefTool.getString("userid")
        )
        val cardInfo =
            CardInfo(
                pic, "订单编号" + orderId, name, "",
                ""
            )
        kfHelper.setCard(cardInfo)
    }

    /**
     * Any serviceType other than exchange or refund falls through to return-and-refund.
     */
    override fun getStatusText() = when(serviceType){
        ReturnConst.SERVICE_EXCHANGE -> "换货关闭"
        ReturnConst.SERVICE_REFUND -> "退款关闭"
        else -> "退货退款关闭"
    }

    override fun initView() {
        super.initView()
        // Picks the message by comparing against the exact strings getStatusText returns, so those
        // literals must stay identical in both places.
        when(getStatusText()){
            "退货退款关闭" -> findViewById<TextView>(R.id.tv_close_msg).text = getString(R.string.return_close)
            "退款关闭" -> findViewById<TextView>(R.id.tv_close_msg).text = getString(R.string.refund_close)
            "换货关闭" -> findViewById<TextView>(R.id.tv_close_msg).text = getString(R.string.change_close)
        }
        // Issued here so order is usually loaded before the service button is tapped; a tap that
        // comes earlier takes the chat fallback.
        getOrderDetail()
    }

    override fun handleContent(result: RefundReturnDetail) {
        findViewById<TextView>(R.id.tv_status_time).text = DateUtils.formatDate(result.returnApply.longMTime)
    }

    private fun getOrderDetail() {
        val map: MutableMap<String, Any?> = HashMap(1)
        map["orderId"] = orderId
        val obj = JSONObject(map)
        //创建一个请求实体对象 RequestBody
        val body =
            RequestBody.create(MediaType.parse("application/json;charset=utf-8"), obj.toString())
        val observable = RetrofitClient.getApiService().getOrderDetail(
            PrefTool.getString("token"),
            body
        )
        observable.compose(RxHelper.observableIO2Main(this)).subscribe(object : MyObserver<OrderDetail>(this) {
            // A null response or a missing order field leaves order null.
            override fun onSuccess(result: OrderDetail?) {
                order = result?.order
            }
        })
    }

    private fun getShopInfoByOrderId() {
        // Without a loaded order there is no item id, so fall back to the customer service chat.
        val currentOrder = order
        if (currentOrder == null) {
            contactService()
            return
        }
        showLoading()
        val map: MutableMap<String, Any?> = HashMap()
        map["orderId"] = orderId
        // The lookup is keyed by the first order item's newOrderItemId.
        map["newOrderItemId"] = currentOrder.getOrderItemList()[0].newOrderItemId
        val obj = JSONObject(map)
        val body =
            RequestBody.create(MediaType.parse("application/json;charset=utf-8"), obj.toString())
        // Registers the mall domain with RetrofitUrlManager before the call is built, mapping that
        // name to ShopAppConfig's base URL.
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)
        val observable = RetrofitClient.getApiService().getAppUserIdByOrderItemId(body)
        observable.compose(RxHelper.observableIO2Main(this)).subscribe(object : MyObserver<ShopInfoBean>(this) {
            override fun onSuccess(result: ShopInfoBean?) {
                hideLoading()
                if (result == null) {
                    contactService()
                    return
                }
                // An appUserId of 0 means no owning user was found, and only supplierType 1 goes
                // the IM route; both cases fall back to the chat. For example, supplierType 2 with
                // appUserId 5 still opens the chat.
                if (result.appUserId == 0L || result.supplierType != 1) {
                    contactService()
                } else {
                    mShopId = result.shopId
                    mShopName = result.shopName
                    mAppUserId = result.appUserId
                    mSupplierType = result.supplierType
                    if (mAppUserId == 0L || mSupplierType != 1) {
                        contactService()
                    } else {
                        //mall-im客服
                        initDataForIM()
                    }
                }
            }
        })
    }

    private fun initDataForIM() {
    }

}
