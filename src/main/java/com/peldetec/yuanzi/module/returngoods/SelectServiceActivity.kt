/*
 * Lets the user pick an after-sale service type (refund only, return and refund, or exchange) for
 * one order item. initData reads the order details from the intent extras and shows the product
 * header. It then posts the orderItemId as JSON to fetch the available services. On success the
 * result replaces the field list, verify checks whether after-sale is allowed, and the adapter is
 * refilled. Tapping a row opens either the exchange screen or the return/refund screen, forwarding
 * the same extras. The screen is registered on EventBus from initView until onDestroy, so an
 * "afterSaleApply" string event closes it.
 */
package com.peldetec.yuanzi.module.returngoods

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.Bean.AfterSaleService
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.widget.SettingBar
import com.peldetec.yuanzi.net.RetrofitClient

import kotlinx.android.synthetic.main.activity_after_sale_select.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class SelectServiceActivity : BaseActivity() {
    //售后服务 类型集合
    private var list = mutableListOf<AfterSaleService.ListBean>()

    //服务类型列表适配器
    private var adapter: BaseQuickAdapter<AfterSaleService.ListBean, BaseViewHolder>? = null

    //订单id
    private var orderId: String? = null

    //订单明细id
    private var orderItemId: String? = null

    //订单状态
    private var orderStatus: Int = 0

    //商品id
    private var productId: Int = 0

    //最大换货数量
    private var maxExchangeNum: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_after_sale_select
    }

    override fun initView() {
        // Registering here lets onMessageEvent receive String events; it must stay paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this)
        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        tv_title.text = "选择服务类型"
        adapter = object :
            BaseQuickAdapter<AfterSaleService.ListBean, BaseViewHolder>(R.layout.item_after_sale_service) {
            // The row's title and icon depend only on serviceType; any value that is neither
            // SERVICE_REFUND nor SERVICE_RETURN falls into the exchange branch.
            override fun convert(helper: BaseViewHolder, item: AfterSaleService.ListBean) {
                var sb = helper.getView<SettingBar>(R.id.sb)
                sb.setOnItemClickListener(null)
                sb.setSubTitle(item.desc)
                if (item.serviceType == ReturnConst.SERVICE_REFUND) {
                    sb.setTitle("我要退款（无需退货）")
                    sb.setLeftIcon(getDrawable(R.drawable.ic_mall_refund))
                } else if (item.serviceType == ReturnConst.SERVICE_RETURN) {
                    sb.setTitle("我要退货退款")
                    sb.setLeftIcon(getDrawable(R.drawable.ic_mall_return))
                } else {
                    sb.setTitle("我要换货")
                    sb.setLeftIcon(getDrawable(R.drawable.ic_mall_exchange))
                }
            }
        }
        rv.layoutManager = LinearLayoutManager(applicationContext)
        rv.adapter = adapter
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                //如果是换货,就去换货页面.退货退款,就去退货申请页面
                if (list[position].serviceType == ReturnConst.SERVICE_EXCHANGE) {
                    startActivity(
                        Intent(this@SelectServiceActivity, ApplyExchangeActivity::class.java)
                            .putExtra("orderItemId", orderItemId)
                            .putExtra("orderId", orderId)
                            .putExtra("productId", productId)
                            .putExtra("serviceType", list[position].serviceType)
                            .putExtra("orderStatus", orderStatus)
                            .putExtra("maxExchangeNum", maxExchangeNum)
                            .putExtra("pic", getIntent().getExtras()!!.getString("pic"))
                            .putExtra("name", getIntent().getExtras()!!.getString("name"))
                            .putExtra("attr", getIntent().getExtras()!!.getString("attr"))
                    )
                } else {
                    // This path forwards the same extras as the exchange path except
                    // maxExchangeNum.
                    startActivity(
                        Intent(this@SelectServiceActivity, ApplyReturnRefundActivity::class.java)
                            .putExtra("orderItemId", orderItemId)
                            .putExtra("orderId", orderId)
                            .putExtra("productId", productId)
                            .putExtra("serviceType", list[position].serviceType)
                            .putExtra("orderStatus", orderStatus)
                            .putExtra("pic", getIntent().getExtras()!!.getString("pic"))
                            .putExtra("name", getIntent().getExtras()!!.getString("name"))
                            .putExtra("attr", getIntent().getExtras()!!.getString("attr"))
                    )
                }
            }
        })
    }

    override fun initData() {
        val extras = intent.extras
        // With the "" default, a missing id becomes an empty string rather than null; a missing
        // getInt key gives 0.
        orderItemId = extras!!.getString("orderItemId", "")
        orderId = extras!!.getString("orderId", "")
        orderStatus = extras!!.getInt("orderStatus")
        productId = extras!!.getInt("productId")
        maxExchangeNum = extras!!.getInt("maxExchangeNum")
        // The cover image is loaded from the "pic" extra into iv_cover.
        Glide.with(applicationContext)
            .load(extras!!.getString("pic"))
            .into(iv_cover)
        tv_name.text = extras.getString("name")
        tv_attr.text = extras.getString("attr")
        // The request is made only after orderItemId is set, because getServiceList builds its
        // body from that field.
        getServiceList()
    }

    /**
     * 获取售后服务类型列表
     */
    private fun getServiceList() {
        val json: JSONObject
        // The anonymous HashMap subclass puts its single key in an initializer block.
        val map: MutableMap<String, Any?> = object : HashMap<String, Any?>(1) {
            init {
                put("orderItemId", orderItemId)
            }
        }
        json = JSONObject(map)
        val jsonType = MediaType.parse("application/json; charset=utf-8")
        // For an orderItemId of "123", the body sent is {"orderItemId":"123"}.
        val body: RequestBody = RequestBody.create(jsonType, json.toString())
        // The stored "token" preference is passed alongside the body to the after-sale service
        // call.
        RetrofitClient.getApiService()
            .getAfterSaleService(PrefTool.getString("token"), body)
            .compose(RxHelper.observableIO2Main(this@SelectServiceActivity))
            .subscribe(object : MyObserver<AfterSaleService>(this@SelectServiceActivity) {
                override fun onSuccess(`object`: AfterSaleService) {
                    // The field is replaced before replaceData, so later clicks index the new
                    // list.
                    list = `object`.list
                    // verify runs before replaceData, so the data is still loaded even when the
                    // list is hidden.
                    verify(`object`.isOk)
                    adapter?.replaceData(list)
                }
            })
    }

    /**
     * 验证订单状态
     */
    private fun verify(isOk: Int) {
        //isOk 为 1 时可申请售后,否则隐藏商品和服务列表并提示原因
        if (isOk == 1) return
        // Any isOk other than 1 hides the product and the list. Only -1 to -4 set hint text; any
        // other code shows tv_hint with whatever text it already had.
        iv_not.visibility = View.VISIBLE
        tv_hint.visibility = View.VISIBLE
        cl_product.visibility = View.GONE
        rv.visibility = View.GONE
        when (isOk) {
            -1 -> tv_hint.text = "亲爱的，订单奖励已发放，不能申请售后了"
            -2 -> tv_hint.text = "亲爱的，您已经申请售后超过3次，不能申请售后了"
            -3 -> tv_hint.text = "亲爱的，距您确认收货已超过7天，不能申请售后了"
            -4 -> tv_hint.text = "亲爱的，订单已提交给仓库了，不能申请售后了~  \n 如需帮助，请联系在线客服~"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here keeps the bus from delivering events to this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Receives every posted String on the main thread, but only "afterSaleApply" closes the
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if ("afterSaleApply" == event) {
            finish()
        }
    }
}
