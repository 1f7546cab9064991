/*
 * Shows the after-sale detail screen for a request the merchant refused, as a subclass of the
 * shared return/refund detail screen. The base class supplies the placeholder view, order id,
 * product picture and name. loadContentView swaps in the refusal layout and wires the revoke,
 * change and service buttons, and handleContent fills in the refusal reason and the time left.
 * initData also loads the order so the service button can look up the seller from the first order
 * item. When the order is missing or the seller does not qualify, the service button opens the
 * customer service chat instead.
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

class DetailRefuseActivity : BaseReturnRefundDetailActivity() {

    /**
     * Seller details copied from the lookup in getShopInfoByOrderId; they keep their defaults
     * until that lookup succeeds.
     */
    private var mShopName: String? = null
    /**
     * Filled asynchronously by getOrderDetail; stays null until the response arrives, and also
     * when the response has no order.
     */
    private var order: OrderDetail.OrderBean? = null
    private var mShopId: Int = 0
    private var mAppUserId: Long = 0
    private var mSupplierType: Int = 0

    /**
     * The buttons are looked up only after the placeholder is replaced, because they live in the
     * inflated refusal layout.
     */
    override fun loadContentView(toBeReplacedView: View?) {
        ReplaceViewHelper(this).toReplaceView(
            toBeReplacedView,
            layoutInflater.inflate(R.layout.layout_after_sale_detail_refuse, null, false)
        )
        findViewById<Button>(R.id.btn_revoke).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                revokeApply()
            }
        })
        findViewById<Button>(R.id.btn_service).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                getShopInfoByOrderId()
            }
        })
        findViewById<Button>(R.id.btn_change).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                updateReturnApply()
            }
        })
    }

    /**
     * Starts the customer service chat with the stored user id, then attaches a card with the
     * product picture, order number and name, so the conversation carries the order context.
     */
    private fun contactService() {
        var kfHelper = KfStartHelper(this)
        kfHelper.initSdkChat(
            "YOUR_KF_ACCESS_ID",
            PrefTool.getString("userid"),
            PrefTool.getString("userid")
        )
        kfHelper.setCard(
            CardInfo(
                pic,
                "订单编号" + orderId,
                name,
                "",
                ""
            )
        )
    }


    override fun handleContent(result: RefundReturnDetail) {
        findViewById<TextView>(R.id.tv_refuse).text = result.returnApply.refuseReason
        // The deadline is five days after longMTime: 5*24*3600*1000 = 432,000,000 ms, which fits
        // in an Int before it joins the Long sum. If longMTime was two days ago, about three days'
        // worth of milliseconds is passed to stringForDay.
        findViewById<TextView>(R.id.tv_status_time).text = "还剩" + DateUtils.stringForDay(5 * 24 * 3600 * 1000 + result.returnApply.longMTime - System.currentTimeMillis())
    }

    override fun initData() {
        // The base data load runs first; the order fetch only adds the order that the service
        // button needs.
        super.initData()
        getOrderDetail()
    }

    private fun getOrderDetail() {
        // Capacity 1 because the request carries only the order id, sent as a JSON body together
        // with the stored token.
        val map: MutableMap<String, Any> = HashMap(1)
        map["orderId"] = orderId
        val jsonObject = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString())
        RetrofitClient.getApiService().getOrderDetail(PrefTool.getString("token"), body)
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<OrderDetail>(this) {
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
        val map: MutableMap<String, Any> = HashMap()
        map["orderId"] = orderId
        // Only the first order item is used to find the seller, so the loaded order must have at
        // least one item.
        map["newOrderItemId"] = currentOrder.orderItemList[0].newOrderItemId
        val jsonObject = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString())
        // Registers the shop base URL under the "mall" domain with RetrofitUrlManager before the
        // call, so requests that name that domain go to it.
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)
        RetrofitClient.getApiService().getAppUserIdByOrderItemId(body)
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<ShopInfoBean?>(this) {
                override fun onSuccess(result: ShopInfoBean?) {
                    hideLoading()
                    // A missing result, a zero app user id or any supplier type other than 1 sends
                    // the user to the customer service chat instead of the seller.
                    if (result == null || result.appUserId == 0L || result.supplierType != 1) {
                        contactService()
                        return
                    }
                    mShopId = result.shopId
                    mShopName = result.shopName
                    mAppUserId = result.appUserId
                    mSupplierType = result.supplierType
                    if (mAppUserId == 0L || mSupplierType != 1) {
                        contactService()
                        return
                    }
                    initDataForIM()
                }
            })
    }

    private fun initDataForIM() {


    }

    override fun getStatusText(): String {
        return "商家拒绝"
    }
}
