/*
 * Drives one shared after-sale form for refund, return and exchange requests. Subclasses supply
 * the title and the content view, and this class reads the order from the intent extras, fills the
 * product header, loads the reason list and collects up to three photos. Picked photos are shown
 * in the selector and compressed into a scratch folder, which is emptied when the screen opens and
 * when it is destroyed. Submitting checks the required fields, shows a progress dialog, uploads
 * the compressed photos and maps the returned URLs back into selection order. It then posts either
 * a new application or an update, broadcasts "afterSaleApply" on EventBus and closes.
 */
package com.peldetec.yuanzi.module.returngoods

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.CallSuper

import butterknife.OnClick

import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.vondear.rxtool.RxPhotoTool
import com.peldetec.yuanzi.Bean.AfterSaleReason
import com.peldetec.yuanzi.Bean.HeadImage
import com.peldetec.yuanzi.Dialog.RefundReasonDialog
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.Utils.DoubleUtils
import com.peldetec.yuanzi.Utils.pic.CompressPicUtil
import com.peldetec.yuanzi.Utils.pic.UploadFileUtil
import com.peldetec.yuanzi.Widget.PictureSelector
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.common.bean.AddressList
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.ToastUtils
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.common.widget.SettingBar
import com.peldetec.yuanzi.net.RetrofitClient

import java.util.Objects

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Subclasses must implement setTitle and loadContentView. They may override the hooks
 * getOtherData, afterSelectReason and loadExchangeAddress, and the submit steps uploadInfo and
 * updateRefundExchangeApply.
 */
abstract class BaseApplyActivity : BaseActivity(), TextWatcher {
    /**
     * Taken from the "isUpdate" extra. Once the upload finishes, it picks the update endpoints
     * over applyRefund.
     */
    private var isUpdate = false
    /**
     * Created only in checkMustFill. The callbacks that call dialog!! depend on checkMustFill
     * having shown it first.
     */
    protected var dialog: ProgressDialog? = null
    /**
     * Set to the number of URLs the server returned. When it reaches the compressed file count,
     * uploadPic submits the existing picsUrl without uploading again. With no photos, 0 >= 0
     * submits an empty list straight away.
     */
    private var curUploadPicIndex = 0

    //上传后得到的图片地址
    protected var picsUrl: ArrayList<String> = ArrayList(3)
    /**
     * Created in initView. onDestroy also uses it, so initView must have run before the activity
     * is destroyed.
     */
    private lateinit var uploadFileUtil: UploadFileUtil //图片上传
    /**
     * Stays null until the reason request succeeds. The dialog receives whatever value it holds
     * when it opens.
     */
    private var reasonList: List<AfterSaleReason.ResultBean>? = null
    protected var returnApplyId: String? = null
    protected var orderStatus = 0
    protected var orderId = ""
    /**
     * The default is replaced by the "serviceType" extra in initView. Bundle.getInt returns 0 when
     * that key is absent.
     */
    protected var serviceType = 1
    protected var maxExchangeNum = 0
    protected var productId = 0
    protected var orderItemId: String = ""
    protected var consigneeId = -1
    protected var refundAmount: String? = null
    protected var freightAmount: String? = null
    /**
     * Fixed to 1 for return and exchange, where the goods-status bar is hidden. Otherwise it stays
     * 0 unless a subclass sets it.
     */
    protected var goodStatusId = 0
    /**
     * Filled from the reason dialog callback and sent as returnReasonId in every submit body.
     */
    protected var selectReasonId = 0
    protected lateinit var lastReason: String
    override fun getLayoutId(): Int {
        return R.layout.activity_base_return_apply
    }

    /**
     * The returned text is written into tv_title by initView.
     */
    protected abstract fun setTitle(): String
    /**
     * Receives the R.id.content view. It is called after the extras are read, so an override can
     * already use serviceType, orderId and the other fields.
     */
    protected abstract fun loadContentView(toBeReplacedView: View?)
    /**
     * Overrides must call super, because it reads the extras that every later step uses. extras!!
     * throws if the intent carries no extras, and returnApplyId is read only for updates.
     */
    @CallSuper
    override fun initView() {
        findViewById<TextView>(R.id.tv_title).setText(setTitle())
        isUpdate = intent.extras!!.getBoolean("isUpdate", false)
        if (isUpdate) {
            returnApplyId = intent.extras!!.getString("returnApplyId")
        }
        orderStatus = intent.extras!!.getInt("orderStatus")
        orderId = intent.extras!!.getString("orderId", "")
        serviceType = intent.extras!!.getInt("serviceType")
        productId = intent.extras!!.getInt("productId")
        maxExchangeNum = intent.extras!!.getInt("maxExchangeNum")
        orderItemId = intent.extras!!.getString("orderItemId", "")
        loadContentView(findViewById<View>(R.id.content))
        loadProductInfo(
            intent
                .extras!!.getString("pic", ""), intent
                .extras!!.getString("name", ""), intent
                .extras!!.getString("attr", "")
        )
        //上传图片
        findViewById<PictureSelector>(R.id.ps).setMaxNum(3).bindActivity(this)
        //输入说明
        findViewById<EditText>(R.id.et_describe).addTextChangedListener(this)
        //货物状态
        if (serviceType == ReturnConst.SERVICE_RETURN || serviceType == ReturnConst.SERVICE_EXCHANGE) {
            // The safe call allows for a layout without this bar. Hiding it also makes
            // checkMustFill skip the goods-status check.
            findViewById<SettingBar>(R.id.sb_good_status)?.visibility = View.GONE
            goodStatusId = 1
        }
        uploadFileUtil = UploadFileUtil()
        // Clears compressed images left from earlier sessions, so getCompressedPic returns only
        // the photos picked on this screen.
        CompressPicUtil.deleteFile(CompressPicUtil.getCompressPath("/compressImage"))
    }

    @CallSuper
    override fun initData() {
        // Sets the description label's wording to match the service type. Anything other than
        // refund or exchange gets the return wording.
        findViewById<TextView>(R.id.lb_describe).setText(
            when (serviceType) {
                ReturnConst.SERVICE_REFUND -> "退款说明："
                ReturnConst.SERVICE_EXCHANGE -> "换货说明："
                else -> "退货说明："
            }
        )
        // The subclass hook runs before the reason request is sent.
        getOtherData()
        getReasonList()
    }

    private fun loadProductInfo(pic: String, name: String, attr: String) {
        Glide.with(applicationContext).load(pic).into(findViewById<XCRoundRectImageView>(R.id.iv_cover))
        findViewById<TextView>(R.id.tv_name).setText(name)
        findViewById<TextView>(R.id.tv_attr).text = attr
    }

    /**
     * Posts the order item id and service type as JSON. Only onSuccess stores the result, so on
     * any other outcome reasonList keeps its previous value.
     */
    private fun getReasonList() {
        val map: MutableMap<String, Any?> = HashMap()
        map["newOrderItemId"] = orderItemId
        map["returnServiceType"] = serviceType
        val jsonObject = JSONObject(map)
        val body: RequestBody = RequestBody
            .create(
                MediaType.parse
                ("application/json; charset=utf-8"),
                jsonObject.toString()
            )
        val observable
                = RetrofitClient
            .apiService
            .getAfterSaleReason(
                PrefTool.getString("token"), body
            )
        observable.compose(RxHelper.observableIO2Main(this))
            .subscribe(
                object : MyObserver<AfterSaleReason>(this) {
                    override fun onSuccess(result: AfterSaleReason) {
                        reasonList = result.result
                    }
                }
            )
    }

    /**
     * The title defaults to the refund wording for unknown service types. selReason and the
     * current reasonList are passed to the dialog as they are.
     */
    protected fun showReasonDialog(selReason: String) {
        var title = "退款原因"
        when (serviceType) {
            ReturnConst.SERVICE_REFUND -> title = "退款原因"
            ReturnConst.SERVICE_RETURN -> title = "退货原因"
            ReturnConst.SERVICE_EXCHANGE -> title = "换货原因"
        }
        val dialog: BasePopupView = RefundReasonDialog(
            this,
            title,
            selReason,
            reasonList
        )
        XPopup.Builder(this)
            .moveUpToKeyboard(false)
            .asCustom(dialog)
            .show()
        (dialog as RefundReasonDialog).setOnReasonSelectListener(object :
            RefundReasonDialog.ReasonSelectListener {
            override fun onReasonSelect(reason: String?, reasonId: Int) {
                findViewById<SettingBar>(R.id.sb_reason).setValue(reason)
                selectReasonId = reasonId
                afterSelectReason()
            }
        })
    }

    protected open fun afterSelectReason() {}
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    /**
     * The toast fires only when the length is exactly 100, so each edit that leaves the text at
     * 100 characters shows it again.
     */
    override fun afterTextChanged(editable: Editable?) {
        if (findViewById<EditText>(R.id.et_describe).length() == 100) {
            toast("最多填写100字哦")
        }
    }

    /**
     * Results other than RESULT_OK are ignored. Request code 888 carries an
     * AddressList.ConsigneeListBean under "position", and that bean is handed to
     * loadExchangeAddress.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            888 -> {
                val bean: AddressList.ConsigneeListBean = data!!.getSerializableExtra(
                "position") as AddressList.ConsigneeListBean
                loadExchangeAddress(bean)
            }
            // The camera photo path is resolved from RxPhotoTool.imageUriFromCamera, shown in the
            // selector, and compressed on a background thread into the scratch folder. The success
            // callback is empty because uploadPic reads that folder later.
            RxPhotoTool.GET_IMAGE_BY_CAMERA -> {
                findViewById<PictureSelector>(R.id.ps)
                    .selectPicture(
                        RxPhotoTool
                            .getImageAbsolutePath(applicationContext,
                                RxPhotoTool.imageUriFromCamera))
                uploadFileUtil.compressFileForThread(
                    RxPhotoTool
                        .getImageAbsolutePath(applicationContext,
                            RxPhotoTool.imageUriFromCamera),
                    object
                        : UploadFileUtil.OnCompressFileListener {
                        override fun compressFileSuccess() {}
                    })
            }
            // Same as the camera branch, except the path comes from the gallery result's data URI.
            RxPhotoTool.GET_IMAGE_FROM_PHONE -> {
                findViewById<PictureSelector>(R.id.ps)
                    .selectPicture(
                        RxPhotoTool
                            .getImageAbsolutePath(applicationContext, data?.data))
                uploadFileUtil.compressFileForThread(
                    RxPhotoTool
                        .getImageAbsolutePath(applicationContext, data?.data),
                    object
                        : UploadFileUtil.OnCompressFileListener {
                        override fun compressFileSuccess() {}
                    })
            }
        }
    }

    protected open fun loadExchangeAddress(bean: AddressList.ConsigneeListBean) {}

    /**
     * Checks run in order: reason, description, then goods status if visible. Each failure shows a
     * toast and returns before the dialog appears. Because super starts the upload, a subclass's
     * own checks must run before it calls super.
     */
    @CallSuper
    protected open fun checkMustFill() {
        if (TextUtils.isEmpty(findViewById<SettingBar>(R.id.sb_reason).value)) {
            toast("请选择退款原因")
            return
        }
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_describe).text.toString())) {
            toast(if (serviceType != ReturnConst.SERVICE_EXCHANGE) "请填写退款说明" else "请填写换货说明")
            findViewById<EditText>(R.id.et_describe).requestFocus()
            return
        }
        // Required only when the goods-status bar exists and is visible.
        if (findViewById<SettingBar>(R.id.sb_good_status)?.visibility == View.VISIBLE
            && TextUtils.isEmpty(findViewById<SettingBar>(R.id.sb_good_status)?.value)
        ) {
            toast("请选择货物状态")
            return
        }
        // Not cancelable, so the user cannot leave mid-upload. It is dismissed on upload or submit
        // failure, or after a successful submit.
        dialog = ProgressDialog.show(this, "", "正在上传", false, false)
        uploadPic()
    }

    /**
     * Reads the compressed files at call time, so the photos compressed by onActivityResult are
     * the ones uploaded.
     */
    open fun uploadPic() {
        val pictureList = CompressPicUtil.getCompressedPic("/compressImage")
        // This branch covers both the no-photo case and a retry after an earlier upload succeeded
        // but the submit failed.
        if (curUploadPicIndex >= pictureList.size) {
            //结束
            if (isUpdate) updateApplyInfo(picsUrl) else uploadInfo(picsUrl)
            return
        }
        // Progress and failure both use dialog!!, so uploadPic must be entered through
        // checkMustFill.
        uploadFileUtil.uploadFileForRefund(
            pictureList,
            object : UploadFileUtil.OnUploadFileListener {
                override fun uploadFileSuccess(urls: List<HeadImage>) {
                    // Rebuilds the list in selection order. For each selected path, the first
                    // returned image whose srcFileName appears in the path contributes its
                    // readPath. Selections with no match are skipped. For example, selecting
                    // [a.jpg, b.jpg] when the server returns [b, a] gives [readPath of a, readPath
                    // of b].
                    picsUrl.clear()
                    // Recording the count makes a later retry skip the upload step.
                    curUploadPicIndex = urls.size
                    val size = findViewById<PictureSelector>(R.id.ps).selectPictures.size
                    for (i in 0 until size) {
                        var s = 0
                        while (s < urls.size) {
                            if (findViewById<PictureSelector>(R.id.ps).selectPictures[i]
                                    .contains(urls[s].url.srcFileName)
                            ) {
                                picsUrl.add(urls[s].url.readPath)
                                break
                            }
                            s++
                        }
                    }
                    if (isUpdate) {
                        updateApplyInfo(picsUrl)
                    } else {
                        uploadInfo(picsUrl)
                    }
                }

                override fun uploadFilePreProgress(
                    preSize: Int,
                    totalSize: Int
                ) {
                    // Shows preSize divided by totalSize, multiplied by 100 through DoubleUtils,
                    // as a percentage.
                    dialog!!.setMessage("正在上传 " + DoubleUtils.mul(DoubleUtils.divide(preSize.toDouble(), totalSize.toDouble())
                        , 100.0) + "%")
                }
    
                // curUploadPicIndex is left unchanged, so the next submit tries the whole upload
                // again.
                override fun uploadFileFail() {
                    toast("图片上传失败，请检查您的网络")
                    dialog!!.dismiss()
                }
            }
        )
    }

    /**
     * Return requests go to updateReturnApply, which sends images under imageUrlList. Refund and
     * exchange requests go to updateRefundExchangeApply, which uses imgList and also sends
     * goodsStatus.
     */
    protected fun updateApplyInfo(selectPictures: List<String>) {
        if (serviceType != ReturnConst.SERVICE_RETURN) {
            updateRefundExchangeApply(selectPictures)
        } else {
            updateReturnApply(selectPictures)
        }
    }

    private fun updateReturnApply(selectPictures: List<String>) {
        val jsonObject = JSONObject(object : HashMap<String?, Any?>(7) {
            init {
                put("returnApplyId", returnApplyId)
                put("returnReason", findViewById<SettingBar>(R.id.sb_reason).value)
                put("returnExplain", findViewById<EditText>(R.id.et_describe).text.toString())
                // Drops the first character of the money bar's text; for example, "¥9.90" becomes
                // "9.90". requireNonNull guards only against null, and an empty value throws in
                // substring(1, 0).
                put("returnAmount", Objects.requireNonNull(findViewById<SettingBar>(R.id.sb_money).value)
                    .substring(1, findViewById<SettingBar>(R.id.sb_money).value
                        .length))
                put("imageUrlList", selectPictures)
                put("returnReasonId", selectReasonId)
                put("freightAmount", freightAmount)
            }
        })
        val body = RequestBody
            .create(
                MediaType.parse
                ("application/json;charset=utf-8"),
                jsonObject.toString()
            )
        val observable = RetrofitClient
            .apiService
            .updateReturnApply(PrefTool
                .getString("token"), body)
        // doFinally dismisses the dialog whether the request ends in success or error, so a failed
        // submit releases the screen for another try.
        observable.compose(RxHelper.observableIO2Main(this))
            .doFinally { dialog?.dismiss() }
            .subscribe(
                object : MyObserver<Empty>(this) {
                    override fun onSuccess(result: Empty) {
                        dialog!!.dismiss()
                        ToastUtils.showToast("修改售后申请成功！请等待卖家审核", 1)
                        EventBus.getDefault().post("afterSaleApply")
                        // finish is posted 300 ms later on the current thread's looper.
                        // Looper.myLooper() must therefore be non-null where onSuccess runs.
                        Objects.requireNonNull(Looper.myLooper())
                        Handler(Looper.myLooper()!!).postDelayed(
                            { finish() }, 300
                        )
                    }
                }
            )
    }

    /**
     * Open so that a subclass can change the refund or exchange update body or endpoint.
     */
    protected open fun updateRefundExchangeApply(selectPictures: List<String>) {
        val jsonObject = JSONObject(
            object : HashMap<String?, Any?>(8) {
                init {
                    put("returnApplyId", returnApplyId)
                    put("goodsStatus", goodStatusId)
                    put("returnReason", findViewById<SettingBar>(R.id.sb_reason).value)
                    // Same first-character stripping as in updateReturnApply, for example "¥9.90"
                    // becomes "9.90".
                    put("returnAmount", Objects.requireNonNull(findViewById<SettingBar>(R.id.sb_money).value)
                        .substring(1, findViewById<SettingBar>(R.id.sb_money).value.length))
                    put("returnExplain", findViewById<EditText>(R.id.et_describe).text.toString())
                    put("imgList", selectPictures)
                    put("returnReasonId", selectReasonId)
                    put("freightAmount", freightAmount)
                }
            }
        )
        val body = RequestBody
            .create(
                MediaType.parse
                ("application/json;charset=utf-8"),
                jsonObject.toString()
            )
        val observable = RetrofitClient
            .apiService
            .updateRefundExchangeApply(PrefTool
                .getString("token"), body)
        observable.compose(RxHelper.observableIO2Main(this))
            .doFinally { dialog?.dismiss() }
            .subscribe(
                object : MyObserver<Empty>(this) {
                    override fun onSuccess(result: Empty) {
                        dialog!!.dismiss()
                        toast("修改售后申请成功！请等待卖家审核")
                        EventBus.getDefault().post("afterSaleApply")
                        finish()
                    }
                }
            )
    }

    /**
     * Builds the body for a new application. It goes to applyRefund for all three service types,
     * with returnServiceType telling them apart. Its returnAmount is also the money text minus its
     * first character.
     */
    protected open fun uploadInfo(selectPictures: List<String>) {
        val map: MutableMap<String, Any?> = HashMap()
        map["newOrderItemId"] = orderItemId
        map["returnServiceType"] = serviceType
        map["returnReason"] = findViewById<SettingBar>(R.id.sb_reason).value
        map["returnExplain"] = findViewById<EditText>(R.id.et_describe).text.toString()
        map["returnAmount"] = findViewById<SettingBar>(R.id.sb_money).value
            .substring(1, findViewById<SettingBar>(R.id.sb_money).value.length)
        map["imgList"] = selectPictures
        map["goodsStatus"] = goodStatusId
        map["returnReasonId"] = selectReasonId
        map["freightAmount"] = freightAmount
        val jsonObject = JSONObject(map)
        val body = RequestBody
            .create(
                MediaType.parse
                ("application/json;charset=utf-8"),
                jsonObject.toString()
            )
        val observable
                = RetrofitClient
            .apiService
            .applyRefund(PrefTool
                .getString("token"), body)
        // As with the update calls, the dialog is dismissed in doFinally and again in onSuccess,
        // and the screen closes only on success.
        observable.compose(RxHelper
            .observableIO2Main(this))
            .doFinally { dialog?.dismiss() }
            .subscribe(
                object : MyObserver<Empty>(this) {
                    override fun onSuccess(result: Empty) {
                        dialog!!.dismiss()
                        toast("售后申请成功！请等待卖家审核")
                        EventBus.getDefault().post("afterSaleApply")
                        finish()
                    }
                }
            )
    }

    /**
     * Submit starts the validate, upload and submit chain. Back closes the screen without saving
     * anything.
     */
    @OnClick(R.id.btn_submit, R.id.iv_back)
    open fun onViewClicked(view: View) {
        when (view.id) {
            com.yz.mall.R.id.btn_submit -> checkMustFill()
            com.yz.mall.R.id.iv_back -> finish()
        }
    }

    /**
     * Hook called from initData before the reason list is requested.
     */
    protected open fun getOtherData() {}
    /**
     * Releases the uploader and deletes the scratch folder. The lateinit uploadFileUtil means
     * initView must have run before this.
     */
    override fun onDestroy() {
        uploadFileUtil.onDestroy()
        CompressPicUtil.deleteFile(CompressPicUtil.getCompressPath("/compressImage"))
        super.onDestroy()
    }
}
