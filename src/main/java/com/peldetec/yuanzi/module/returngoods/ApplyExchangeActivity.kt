/*
 * Lets a user apply to exchange an order item, or edit an existing exchange application, on top of
 * BaseApplyActivity. getOtherData loads the user's addresses and the exchangeable product.
 * Choosing a SKU in an XPopup dialog stores the SKU id and quantity, and sets skuCheck once the
 * selection is complete. Choosing an address opens MyAddressActivity with request code 888, and
 * loadExchangeAddress stores the chosen consigneeId and shows it. checkMustFill needs both choices
 * before it defers to the base check. uploadInfo sends a new application and
 * updateRefundExchangeApply edits the one identified by returnApplyId; both broadcast
 * "afterSaleApply" and close the screen on success.
 */
package com.peldetec.yuanzi.module.returngoods

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lxj.xpopup.XPopup
import com.peldetec.yuanzi.Bean.ExchangeProduct
import com.peldetec.yuanzi.Dialog.ExchangeProductDialog
import com.peldetec.yuanzi.Helper.ReplaceViewHelper
import com.peldetec.yuanzi.MyAddressActivity
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.bean.AddressList
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.widget.SettingBar
import com.peldetec.yuanzi.net.RetrofitClient

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class ApplyExchangeActivity : BaseApplyActivity() {

    /**
     * Becomes true only when the dialog reports no unselected attributes. Nothing here sets it
     * back to false, so it stays true even if a later callback reports a partial selection.
     */
    private var skuCheck: Boolean = false
    /**
     * Stays 0 until the dialog's selectSku callback runs. It is sent as skuId in both submit
     * methods.
     */
    private var exchangeSkuId: Int = 0
    private var exchangeNum: Int = 0

    /**
     * Null until getProductData succeeds. While it is null, tapping the product bar shows nothing,
     * because of the `?: return` below.
     */
    private var product: ExchangeProduct? = null
    private var addressList: List<AddressList.ConsigneeListBean> = ArrayList()

    /**
     * The address request and the product request start one after the other but complete
     * independently. Neither waits for the other, so either result may arrive first.
     */
    override fun getOtherData() {
        RetrofitClient.getApiService().getAddress(PrefTool.getString("token"), HashMap<String, Any>().mapToRequestBody())
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<AddressList>(this) {
                override fun onSuccess(result: AddressList) {
                    addressList = result.consigneeList
                }
            })
        getProductData()
    }

    /**
     * Builds the JSON body {"orderItemId": orderItemId} by hand, where getOtherData uses
     * mapToRequestBody instead.
     */
    private fun getProductData() {
        val map = HashMap<String, Any>()
        map["orderItemId"] = orderItemId
        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(map).toString()
        )
        RetrofitClient.getApiService().getExchangeProduct(PrefTool.getString("token"), body)
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<ExchangeProduct>(this) {
                override fun onSuccess(result: ExchangeProduct) {
                    product = result
                }
            })
    }

    override fun setTitle(): String {
        return "申请换货"
    }

    override fun loadContentView(toBeReplacedView: View?) {
        ReplaceViewHelper(this).toReplaceView(
            toBeReplacedView,
            layoutInflater.inflate(R.layout.layout_apply_exchange_good, null, false)
        )
        // Passes the currently shown reason to the base class's reason picker.
        findViewById<SettingBar>(R.id.sb_reason).apply {
            setOnItemClickListener(object : SettingBar.OnItemClickListener {
                override fun onItemClick(reason: String, value: String?) {
                    showReasonDialog(reason)
                }
            })
        }
        // The address card and the address bar both open the picker. Only one of them is visible
        // once loadExchangeAddress has run.
        findViewById<ConstraintLayout>(R.id.cl_address).apply {
            setOnClickListener { openAddress() }
        }
        findViewById<SettingBar>(R.id.sb_address).apply {
            setOnItemClickListener(object : SettingBar.OnItemClickListener {
                override fun onItemClick(reason: String?, value: String?) {
                    openAddress()
                }
            })
        }
        findViewById<SettingBar>(R.id.sb_product).apply {
            setOnItemClickListener(object : SettingBar.OnItemClickListener {
                override fun onItemClick(reason: String?, value: String?) {
                    // If product is still null, `return` leaves onItemClick before the popup is
                    // built or shown. maxExchangeNum from the base class is passed to the dialog
                    // together with the product.
                    XPopup.Builder(this@ApplyExchangeActivity)
                        .enableDrag(true)
                        .moveUpToKeyboard(true)
                        .asCustom(ExchangeProductDialog(this@ApplyExchangeActivity, product ?: return,
                            maxExchangeNum,
                            object : ExchangeProductDialog.OnExchangeListener {
                                override fun selectSku(
                                    skuId: Int,
                                    userExchangeNum: Int,
                                    selectSku: ExchangeProduct.SkuListBean,
                                    unselectSku: String
                                ) {
                                    // The id and quantity are overwritten on every callback, even
                                    // when unselectSku shows the selection is incomplete.
                                    exchangeSkuId = skuId
                                    exchangeNum = userExchangeNum
                                    val sb = StringBuilder("")
                                    // Only a fully selected sku is shown and accepted
                                    if ("" == unselectSku) {
                                        skuCheck = true
                                        // Joins the attribute value names with "、". For example,
                                        // the values "Red" and "L" produce "Red、L", and that text
                                        // becomes the product bar's value.
                                        for (i in selectSku.attr_valueMapList.indices) {
                                            if (i != 0) {
                                                sb.append("、")
                                            }
                                            sb.append(selectSku.attr_valueMapList[i].value.attrValueName)
                                        }
                                        this@ApplyExchangeActivity.findViewById<SettingBar>(R.id.sb_product).value = sb.toString()
                                    }
                                }
                            }
                        ))
                        .show()
                }
            })
        }
    }

    /**
     * The "select" extra is sent to the address screen, and its result is tagged with request code
     * 888.
     */
    private fun openAddress() {
        startActivityForResult(Intent(
            this, MyAddressActivity::class.java).putExtra("select", true),
            888
        )
    }

    /**
     * The address line joins province, city, area and detail with no separators. For example, "A"
     * + "B" + "C" + "12 Road" gives "ABC12 Road".
     */
    override fun loadExchangeAddress(bean: AddressList.ConsigneeListBean) {
        consigneeId = bean.consigneeId
        findViewById<SettingBar>(R.id.sb_address).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_address).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_address_name).text = bean.consigneeName
        findViewById<TextView>(R.id.tv_address_phone).text = bean.consigneeMobile
        findViewById<TextView>(R.id.tv_address).text =
            bean.province + bean.city + bean.area + bean.addressDetail
    }

    /**
     * Edits the application with id returnApplyId. Unlike uploadInfo, it also sends goodsStatus
     * and puts the pictures under "imgList" instead of "imageUrlList".
     */
    override fun updateRefundExchangeApply(selectPictures: List<String>) {
        val jsonObj = JSONObject(object : HashMap<String, Any?>(9) {
            init {
                put("returnApplyId", returnApplyId)
                put("goodsStatus", goodStatusId)
                put("returnReason", findViewById<SettingBar>(R.id.sb_reason)?.value)
                put("returnExplain", findViewById<EditText>(R.id.et_describe).text.toString())
                put("skuId", exchangeSkuId)
                put("consigneeId", consigneeId)
                put("productNum", exchangeNum)
                put("imgList", selectPictures)
                put("returnReasonId", selectReasonId)
            }
        })
        val body =
            RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObj.toString())
        // doFinally dismisses the base class's progress dialog whether the request succeeds or
        // fails.
        RetrofitClient.getApiService().updateRefundExchangeApply(PrefTool.getString(
            "token"), body)
            .compose(RxHelper.observableIO2Main(this))
            .doFinally { dialog?.dismiss() }
            .subscribe(object :MyObserver<Empty>(this){
                override fun onSuccess(result: Empty) {
                    toast("修改换货申请成功！请等待卖家审核")
                    // Posts the plain string "afterSaleApply" to the default EventBus before the
                    // screen finishes.
                    EventBus.getDefault().post("afterSaleApply")
                    finish()
                }
            })
    }

    /**
     * Creates a new exchange application for orderItemId. The SKU id and quantity come from the
     * dialog, and consigneeId comes from loadExchangeAddress.
     */
    override fun uploadInfo(selectPictures: List<String>) {
        val jsonObj = JSONObject(object : HashMap<String, Any>(8) {
            init {
                put("orderItemId", orderItemId)
                put("returnReason", findViewById<SettingBar>(R.id.sb_reason).value)
                put("returnExplain", findViewById<EditText>(R.id.et_describe).text.toString())
                put("skuId", exchangeSkuId)
                put("consigneeId", consigneeId)
                put("productNum", exchangeNum)
                put("imageUrlList", selectPictures)
                put("returnReasonId", selectReasonId)
            }
        })
        val body =
            RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObj.toString())
        // The request goes to applyReturn, and the fields above carry the exchange details.
        // doFinally dismisses the base class's progress dialog whether the request succeeds or
        // fails.
        RetrofitClient.getApiService().applyReturn(PrefTool.getString("token"), body)
            .compose(RxHelper.observableIO2Main(this))
            .doFinally { dialog?.dismiss() }
            .subscribe(object :MyObserver<Empty>(this){
                override fun onSuccess(result: Empty) {
                    toast("换货申请成功！请等待卖家审核")
                    EventBus.getDefault().post("afterSaleApply")
                    finish()
                }
            })
    }

    /**
     * Checks run in a fixed order, SKU first and then address, and each failure shows one toast
     * and returns. A consigneeId of -1 counts as no address chosen. Only when both are present
     * does the base class's own check run.
     */
    override fun checkMustFill() {
        if (!skuCheck) {
            toast("请选择换货商品")
            return
        }
        if (consigneeId == -1) {
            toast("请选择收货地址")
            return
        }
        super.checkMustFill()
    }

}
