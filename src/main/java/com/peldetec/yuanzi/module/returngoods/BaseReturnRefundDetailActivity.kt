/*
 * Shows the detail page of one after-sale application (refund, return or exchange), leaving the
 * content area, the status text and the content handling to subclasses. initView reads the
 * application and product fields from the launching intent, fills the product header and titles,
 * then asks the subclass for its content view and status text. initData registers for EventBus
 * string events and requests the detail from the server with the stored token. A successful reply
 * records the maximum product count, then goes to the subclass's handleContent and to
 * handleFooterData, which fills five label/value rows by service type. Subclasses may call
 * revokeApply to cancel after a confirmation dialog, or updateReturnApply to reopen the matching
 * apply screen in edit mode.
 */
package com.peldetec.yuanzi.module.returngoods

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.liuchunshuang.lcsdialog.LcsDialog
import com.peldetec.yuanzi.Bean.RefundReturnDetail
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.net.RetrofitClient

import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_base_exchange_good_detail.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

//1:退款，2退货，3换货
abstract class BaseReturnRefundDetailActivity : BaseActivity() {
    protected var orderStatus = 0
    protected var returnApplyId: String? = null
    private var isTianmao = 0
    protected var orderItemId: String? = null
    protected var serviceType = 0
    /**
     * Set only when the detail request succeeds, so it stays 0 if updateReturnApply runs before
     * the reply arrives.
     */
    private var maxExchangeNum = 0


    protected var orderId: String = ""
    protected var productId = 0
    protected var pic: String? = null
    protected var attr: String? = null
    protected var name: String? = null

    override fun initView() {
        iv_back.setOnClickListener {
            finish()
        }
        // The non-null assertion throws if the activity is started without extras; missing string
        // keys fall back to "" and missing ints to 0.
        val bundle = intent.extras!!
        returnApplyId = bundle.getString("returnApplyId", "")
        isTianmao = bundle.getInt("isTianmao")
        orderItemId = bundle.getString("orderItemId", "")
        serviceType = bundle.getInt("serviceType")
        orderStatus = bundle.getInt("orderStatus")
        orderId = bundle.getString("orderId", "")
        productId = bundle.getInt("productId")
        pic = bundle.getString("pic", "")
        attr = bundle.getString("attr", "")
        name = bundle.getString("name", "")
        Glide.with(applicationContext).load(pic).into(iv_cover)
        tv_name.text = name
        tv_attr.text = attr
        // Titles are set before loadContentView so they already match the service type when the
        // subclass builds its content.
        setTitle()
        loadContentView(place_holder)

        // Opens the negotiation history, keyed by the same application id used for the detail
        // request.
        sb_negotiate.setOnItemClickListener { _, _ ->
            startActivity(Intent(this, NegotiateHistoryActivity::class.java)
                .putExtra("applyId", returnApplyId)
            )
        }
        // getStatusText is abstract and may read fields set above, so it is called only after
        // every extra has been read.
        tv_status.text = getStatusText()
        Log.e("BaseReturn", "getStatusText === ${getStatusText()}")

    }

    protected abstract fun loadContentView(toBeReplacedView: View?)
    protected abstract fun handleContent(result: RefundReturnDetail)
    protected abstract fun getStatusText(): String

    override fun initData() {
        // Registration must happen before any "expressFilled" event can arrive; onDestroy undoes
        // it.
        EventBus.getDefault().register(this)
        getRefundDetail()
    }

    protected fun isTianmao() = isTianmao

    private fun getRefundDetail() {
        // The body is a one-key JSON object, {"returnApplyId": id}, sent with the token read from
        // preferences.
        val param = hashMapOf<String, String?>()
        param["returnApplyId"] = returnApplyId
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(param).toString()
        )
        RetrofitClient.apiService.getRefundDetail(PrefTool.getString("token"), body)
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<RefundReturnDetail>(this, true) {
                override fun onSuccess(result: RefundReturnDetail) {
                    // Stored first so updateReturnApply can pass the server's limit on to the edit
                    // screen.
                    maxExchangeNum = result.maxProductNum
                    handleContent(result)
                    handleFooterData(result)
                }
            })


    }

    /**
     * Each lbN label pairs with a fixed value view, so the exchange case moves values between
     * views to match its own label order.
     */
    protected open fun handleFooterData(result: RefundReturnDetail) {
        result.returnApply.apply {
            when (serviceType) {
                ReturnConst.SERVICE_REFUND -> {
                    //退款
                    lb1.text = "退款原因："
                    lb2.text = "退款金额："
                    lb3.text = "退款数量："
                    lb4.text = "申请时间："
                    lb5.text = "退款编号："
                    tv_no.text = returnApplyId
                    tv_reason.text = returnReason
                    // The amount is truncated to two decimals rather than rounded, so 9.999 shows
                    // as ¥9.99; a null amount shows the unknown-amount text.
                    tv_money.text =
                        if (returnAmount == null) "未知金额" else "¥${BigDecimal(returnAmount).setScale(
                            2,
                            BigDecimal.ROUND_DOWN
                        )}"
                    tv_num.text = "${productNum}个"
                    // A timestamp with a 'T' between date and time is shown with a space instead;
                    // a null time leaves the view text null.
                    tv_time.text = applyTime?.replace("T", " ")
                }
                // Exchange rows carry no money, so tv_money shows the count, tv_num the time,
                // tv_time the id and tv_no the address.
                ReturnConst.SERVICE_EXCHANGE -> {
                    //换货
                    tv_change_to_attr.visibility = View.VISIBLE
                    tv_change_to_attr.text = "换成“${productAttrValue}”"
                    lb1.text = "换货原因："
                    lb2.text = "换货数量："
                    lb3.text = "申请时间："
                    lb4.text = "换货编号："
                    lb5.text = "收货地址："
                    tv_reason.text = returnReason
                    tv_money.text = "${productNum}个"
                    tv_num.text = applyTime?.replace("T", " ")
                    tv_time.text = returnApplyId

                    // The address is built from the consignee snapshot's province, city, area and
                    // detail, joined with no separator.
                    tv_no.text =
                        "${result.consigneeSnap?.province}${result.consigneeSnap?.city}${result.consigneeSnap?.area}" +
                                "${result.consigneeSnap?.addressDetail}"
                }
                else -> {
                    //退货
                    lb1.text = "退货原因："
                    lb2.text = "退款金额："
                    lb3.text = "退货数量："
                    lb4.text = "申请时间："
                    lb5.text = "退货编号："
                    tv_no.text = returnApplyId
                    tv_reason.text = returnReason
                    tv_money.text =
                        if (returnAmount == null) "未知金额" else "¥${BigDecimal(returnAmount).setScale(
                            2,
                            BigDecimal.ROUND_DOWN
                        )}"
                    tv_num.text = "${productNum}个"
                    tv_time.text = applyTime?.replace("T", " ")
                }
            }

        }
    }

    /**
     * The confirmation dialog comes first; the revoke request is sent only from its positive
     * button.
     */
    protected fun revokeApply() {
        LcsDialog(this)
            .setTitle("本次申请撤销后，您仅能再发起两次，请您确认是否撤销本次申请")
            .setNegative("再想想")
            .setPositive("撤销")
            .withStyle(R.style.Dialog_Orange)
            .setListener(object : LcsDialog.LcsSimpleListener() {
                override fun sure() {
                    val param = hashMapOf<String, String?>()
                    param["returnApplyId"] = returnApplyId
                    val body = RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        JSONObject(param).toString()
                    )
                    RetrofitClient.apiService.revokeReturnApply(
                        PrefTool.getString("token"),
                        body
                    ).compose(RxHelper.observableIO2Main(applicationContext))
                        .subscribe(object : MyObserver<Empty>(applicationContext) {
                            override fun onSuccess(result: Empty) {
                                // A plain String event, so every String subscriber receives it,
                                // this activity's own onMessageEvent included, which ignores it.
                                EventBus.getDefault().post("revokeApply")
                                toast("撤销成功！")
                                // The page is closed only after the server confirms; a failed
                                // request leaves it open.
                                finish()
                            }
                        })
                }
            }).show()
    }

    /**
     * Refund and return edit through ApplyReturnRefundActivity, exchange through
     * ApplyExchangeActivity; isUpdate=true with returnApplyId tells the target screen to edit this
     * application.
     */
    protected fun updateReturnApply() {
        startActivity(
            Intent(
                this, if (serviceType != ReturnConst.SERVICE_EXCHANGE)
                    ApplyReturnRefundActivity::class.java
                else
                    ApplyExchangeActivity::class.java
            )
                .putExtra("returnApplyId", returnApplyId)
                .putExtra("orderItemId", orderItemId)
                .putExtra("orderId", orderId)
                .putExtra("isUpdate", true)
                .putExtra("orderStatus", orderStatus)
                .putExtra("productId", productId)
                .putExtra("maxExchangeNum", maxExchangeNum)
                .putExtra("pic", pic)
                .putExtra("serviceType", serviceType)
                .putExtra("name", name)
                .putExtra("attr", attr)
        )
    }


    /**
     * Any service type other than the three known ones falls back to the refund title and label.
     */
    private fun setTitle() {
        tv_title.text = when (serviceType) {
            ReturnConst.SERVICE_REFUND -> {
                "退款详情"
            }
            ReturnConst.SERVICE_RETURN -> {
                "退货详情"
            }
            ReturnConst.SERVICE_EXCHANGE -> {
                "换货详情"
            }
            else -> "退款详情"
        }
        lb_return.text = when (serviceType) {
            ReturnConst.SERVICE_REFUND -> {
                "退款商品"
            }
            ReturnConst.SERVICE_RETURN -> {
                "退货商品"
            }
            ReturnConst.SERVICE_EXCHANGE -> {
                "换货商品"
            }
            else -> "退款商品"
        }
    }


    override fun getLayoutId(): Int {
        // The synthetic view references imported above all come from this layout, so it must
        // contain every view this class uses.
        return R.layout.activity_base_exchange_good_detail
    }

    /**
     * Delivered on the main thread, so finish can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: String) {
        // Any other string, including "revokeApply", is ignored.
        if (msg == "expressFilled") {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered after super.onDestroy so no further events reach the destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
