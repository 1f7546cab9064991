/*
 * Lists the user's after-sale orders on top of BaseLoadDataActivity, which supplies the adapter,
 * list, map, paging and refresh used here. This class provides the request, the row binding and
 * the handling of each response. getNetworkMethod posts the inherited map as JSON with the token,
 * handleData sets totalPage or shows the empty view and stores the list, and convertItemView
 * renders each row. The list reloads on every onResume and on matching EventBus string events;
 * registration in initView is paired with unregistration in onDestroy. Tapping a row's detail
 * button opens a detail screen chosen by verifyStatus.
 */
package com.peldetec.yuanzi.module.returngoods

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.OnClick

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.orhanobut.logger.Logger
import com.peldetec.yuanzi.Bean.OrderAfterSale
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.base.BaseLoadDataActivity
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.net.RetrofitClient

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class RefundAndAfterSaleOrderActivity : BaseLoadDataActivity<OrderAfterSale, OrderAfterSale.MapPageInfoBean.ListBean>() {
    /**
     * Detail screens indexed by verifyStatus - 1, so the order in which initView adds them must
     * follow the RETURN_STATUS values 1 through 8.
     */
    private val orderDetailActivitys = ArrayList<Class<*>>()

    override fun getItemView() = R.layout.item_refund_and_after_sale

    override fun initView() {
        super.initView()
        EventBus.getDefault().register(this)

        // The eight additions line up with statuses 1 to 8; for example, status 5 (refuse) maps to
        // index 4, DetailRefuseActivity.
        orderDetailActivitys.add(DetailReviewingActivity::class.java)
        orderDetailActivitys.add(DetailReviewPassActivity::class.java)
        orderDetailActivitys.add(DetailBuyerReturnActivity::class.java)
        orderDetailActivitys.add(DetailSellerSendActivity::class.java)
        orderDetailActivitys.add(DetailRefuseActivity::class.java)
        orderDetailActivitys.add(DetailClosedActivity::class.java)
        orderDetailActivitys.add(DetailExchangeFinishActivity::class.java)
        orderDetailActivitys.add(DetailSellerReceivedActivity::class.java)

        adapter.addChildClickViewIds(R.id.btn_return_detail)
        adapter.setOnItemChildClickListener { _, _, position ->
            Logger.i("OrderserviceType" + list[position].returnServiceType)
            // Statuses outside 1..8 would index outside the eight-entry list, so they only show a
            // toast.
            if (list[position].verifyStatus !in ReturnConst.RETURN_STATUS_REVIEWING..ReturnConst.RETURN_STATUS_SELLER_RECIEVED) {
                toast("售后状态异常！")
                return@setOnItemChildClickListener
            }
            // Example: verifyStatus 3 (buyer returned) opens index 2, DetailBuyerReturnActivity,
            // and passes the ids and display fields the detail screen reads.
            startActivity(Intent(this, orderDetailActivitys[list[position].verifyStatus - 1])
                .putExtra("returnApplyId", list[position].returnApplyId) //售后单ID
                .putExtra("orderItemId", list[position].newOrderItemId) //订单详情ID
                .putExtra("orderId", list[position].orderId) //订单ID
                .putExtra("orderStatus", list[position].orderStatus) //订单状态
                .putExtra("productId", list[position].productId) //商品ID
                .putExtra("serviceType", list[position].returnServiceType) //退货类型
                .putExtra("pic", list[position].img_Url)//封面
                .putExtra("name", list[position].productName)//商品名
                .putExtra("attr", list[position].product_attr_value))//商品属性
        }
        setRefreshEnable(true)
    }


    @OnClick(R.id.iv_back)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back -> finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the screen returns to the front, so changes made on a detail screen
        // appear here.
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        // Any other string posted on the bus is ignored.
        if (event == "revokeApply" || event == "expressFilled" || event == "refreshAfterSaleOrder") {
            refreshData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun convertItemView(helper: BaseViewHolder, item: OrderAfterSale.MapPageInfoBean.ListBean) {
        helper.setText(R.id.tv_name, item.productName)
            .setText(R.id.tv_price, "¥" + item.skuPrice)
            .setText(R.id.tv_attr, item.product_attr_value)
            .setText(R.id.tv_num, item.productNum.toString() + "")
            .setVisible(R.id.tv_num, true)
            .setVisible(R.id.tv_price, true)
            .setText(R.id.tv_status, item.return_type)
        // tv_status has just been set to return_type, so append places the service word and
        // progress word after that text.
        val tvStatus = helper.getView<TextView>(R.id.tv_status)
        val serviceSuffix = when (item.returnServiceType) {
            ReturnConst.SERVICE_REFUND -> "  退款"
            ReturnConst.SERVICE_RETURN -> "  退货"
            ReturnConst.SERVICE_EXCHANGE -> "  换货"
            else -> "  售后"
        }
        // Completion depends on the service type: a refund completes at review pass, a return at
        // seller received, and any other type at buyer received. A timeout reads as closed for
        // every type, and all remaining statuses show "中".
        val progressSuffix = when (item.returnServiceType) {
            ReturnConst.SERVICE_REFUND -> when (item.verifyStatus) {
                ReturnConst.RETURN_STATUS_REVIEW_PASS -> "完成"
                ReturnConst.RETURN_STATUS_TIME_OUT -> "关闭"
                else -> "中"
            }
            ReturnConst.SERVICE_RETURN -> when (item.verifyStatus) {
                ReturnConst.RETURN_STATUS_TIME_OUT -> "关闭"
                ReturnConst.RETURN_STATUS_SELLER_RECIEVED -> "完成"
                else -> "中"
            }
            else -> when (item.verifyStatus) {
                ReturnConst.RETURN_STATUS_TIME_OUT -> "关闭"
                ReturnConst.RETURN_STATUS_BUYER_RECIEVED -> "完成"
                else -> "中"
            }
        }
        // Example: with return_type "X", a return at status 8 reads "X  退货完成".
        tvStatus.append("$serviceSuffix$progressSuffix")
        Glide.with(this@RefundAndAfterSaleOrderActivity.applicationContext)
            .load(item.img_Url)
            .into(helper.getView<ImageView>(R.id.iv_cover))
    }

    override fun initTitle() = getString(R.string.return_goods)

    override fun getNetworkMethod(): Observable<BaseResponse<OrderAfterSale>> {
        // The inherited map is sent unchanged as the JSON body, with the stored token passed
        // alongside it.
        val params = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params.toString())
        return RetrofitClient.apiService.getAfterSaleOrders(PrefTool.getString("token"), body)
    }

    override fun handleData(data: OrderAfterSale) {
        // When the page info has size 0, the empty view is shown and totalPage keeps its previous
        // value; list is replaced in both branches.
        if (data.getMapPageInfo().size == 0) {
            loadEmptyView()
        } else {
            totalPage = data.mapPageInfo.pages
        }
        list = data.mapPageInfo.list
    }

}
