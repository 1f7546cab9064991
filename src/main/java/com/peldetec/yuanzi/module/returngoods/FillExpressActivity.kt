/*
 * Collects the shipping details for a return or exchange application: carrier, waybill number,
 * phone, remark and up to three photos. It posts them as JSON to one of two endpoints, chosen by
 * the service type in the launching intent. The submit button runs checkPass first. If photos were
 * picked, uploadPic sends them one at a time, stores each returned URL in picsUrl, and calls
 * submit with that list after the last upload. onActivityResult fills the form from the carrier
 * picker, the camera or gallery, and the barcode scanner, and a successful submit posts
 * "expressFilled" on EventBus and closes the screen.
 */
package com.peldetec.yuanzi.module.returngoods

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.vondear.rxtool.RxPhotoTool
import com.peldetec.yuanzi.Bean.HeadImage
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.Widget.PictureSelector
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.widget.SettingBar
import com.peldetec.yuanzi.net.RetrofitClient
import com.yzq.zxinglibrary.android.CaptureActivity

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class FillExpressActivity : BaseActivity() {

    /**
     * Chooses the endpoint in submit by comparison with ReturnConst.SERVICE_EXCHANGE and
     * ReturnConst.SERVICE_RETURN.
     */
    private var serviceType = 0

    /**
     * Server URLs of uploaded photos, kept in selection order; the capacity of 3 matches the
     * selector maximum set in initView.
     */
    private val picsUrl = ArrayList<String>(3)
    /**
     * Index into the selector's list of the next photo to upload; the code here only ever
     * increments it.
     */
    private var curUploadPicIndex = 0
    /**
     * Non-cancelable progress dialog shown while photos upload; it stays null until the first
     * upload starts.
     */
    private var dialog: ProgressDialog? = null

    /**
     * Read from the intent extras and sent to the server as returnApplyId.
     */
    private var applyId:String?=null


    override fun getLayoutId(): Int = R.layout.activity_fill_express

    override fun initView() {
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "填写物流"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }

        })
        // The extras are required, because the !! throws if the activity starts without any.
        val bundle = intent.extras!!
        serviceType = bundle.getInt("serviceType")
        applyId = bundle.getString("applyId")

        Glide.with(applicationContext).load(bundle.getString("pic", "")).into(findViewById(R.id.iv_cover))
        val tv_attr = findViewById<TextView>(R.id.tv_attr)
        tv_attr.text = bundle.getString("attr", "")
        val tv_name = findViewById<TextView>(R.id.tv_name)
        tv_name.text = bundle.getString("name", "")

        findViewById<SettingBar>(R.id.sb_express_company).setOnItemClickListener(object :SettingBar.OnItemClickListener{
            override fun onItemClick(value: String?, type: String?) {
                startActivityForResult(Intent(this@FillExpressActivity, ExpressCompanyListActivity::class.java), 999)
            }

        })
        findViewById<Button>(R.id.btn_submit).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if (checkPass()){
                    // With no photos, submit receives null for imageUrlList. Otherwise the dialog
                    // stays open until the upload chain either reaches submit or fails.
                    if (findViewById<PictureSelector>(R.id.ps).selectPictures != null && findViewById<PictureSelector>(R.id.ps).selectPictures.size!= 0){
                        dialog = ProgressDialog.show(this@FillExpressActivity,"","正在上传",false,false)
                        uploadPic()
                    }else submit(null)
                }
            }

        })
        // Caps the selector at three pictures, which bounds the upload chain to three requests.
        findViewById<PictureSelector>(R.id.ps).bindActivity(this).setMaxNum(3).build()

        findViewById<ImageView>(R.id.iv_scan).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                val intent = Intent(this@FillExpressActivity, CaptureActivity::class.java)
                // Request code 121 is matched in onActivityResult, which copies the scanner's
                // "codedContent" extra into the waybill field.
                startActivityForResult(intent, 121)
            }

        })
    }

    /**
     * Tests the fields in screen order and stops at the first failure, showing a toast and
     * focusing that field. TextUtils.isEmpty only rejects an empty string, so text made only of
     * spaces passes here even though submit trims it.
     */
    private fun checkPass(): Boolean {
        // The carrier check reads the flag set in onActivityResult, not the text shown on the bar.
        if (!haveSelectExpress) {
            toast("请选择物流公司")
            return false
        }
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_no).text.toString())) {
            toast("请填写运单号")
            findViewById<EditText>(R.id.et_no).requestFocus()
            return false
        }
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_phone).text.toString())) {
            toast("请填写手机号码")
            findViewById<EditText>(R.id.et_phone).requestFocus()
            return false
        }
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_describe).text.toString())) {
            toast("请填写退换说明")
            findViewById<EditText>(R.id.et_describe).requestFocus()
            return false
        }
        return true
    }



    /**
     * Builds the request from a map serialised with JSONObject, so the key names here are the
     * field names the server receives.
     */
    private fun submit(pics: List<String>?) {
        val params = HashMap<String, Any?>()
        params["returnApplyId"] = applyId
        params["expressCompany"] = findViewById<SettingBar>(R.id.sb_express_company).value
        params["expressNumber"] = findViewById<EditText>(R.id.et_no).text.toString().trim()
        params["contactPhone"] = findViewById<EditText>(R.id.et_phone).text.toString().trim()
        params["remark"] = findViewById<EditText>(R.id.et_describe).text.toString().trim()
        params["imageUrlList"] = pics
        val jsonObject = JSONObject(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())
        // The two branches differ only in the endpoint; both send the saved token and the same
        // body.
        if (serviceType == ReturnConst.SERVICE_EXCHANGE) {    //换货填写物流
            RetrofitClient.getApiService()
                .fillExpressExchange(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(object : MyObserver<Empty>(this){
                    override fun onSuccess(result: Empty?) {
                        // Posted as a bare String, so subscribers must match on the exact text
                        // "expressFilled".
                        EventBus.getDefault().post("expressFilled")

                        toast("物流填写成功")
                        finish()
                    }
                })
        } else if (serviceType == ReturnConst.SERVICE_RETURN) {  //退货填写物流
            RetrofitClient.getApiService()
                .fillExpressReturn(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(object : MyObserver<Empty>(this){
                    override fun onSuccess(result: Empty?) {
                        EventBus.getDefault().post("expressFilled")

                        toast("物流填写成功")
                        finish()
                    }
                })
        }
    }

    override fun initData() {

    }

    /**
     * Set only when the carrier list returns RESULT_OK, and checkPass blocks submission until
     * then.
     */
    private var haveSelectExpress = false
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed return from any of the four requests leaves the form unchanged.
        if (resultCode != Activity.RESULT_OK){
            return
        }
        when (requestCode) {
            999 -> {
                haveSelectExpress = true
                // The chosen company name becomes the bar's value, which submit later sends as
                // expressCompany; a missing extra gives "".
                findViewById<SettingBar>(R.id.sb_express_company).value = data?.extras?.getString("companyName", "")
            }
            RxPhotoTool.GET_IMAGE_BY_CAMERA -> {
                // The camera saves to RxPhotoTool.imageUriFromCamera, so the path comes from that
                // stored URI rather than from data.
                val photo = RxPhotoTool.getImageAbsolutePath(applicationContext, RxPhotoTool.imageUriFromCamera)
                findViewById<PictureSelector>(R.id.ps).selectPicture(photo)
            }
            RxPhotoTool.GET_IMAGE_FROM_PHONE -> {
                val photo = RxPhotoTool.getImageAbsolutePath(applicationContext, data?.data)
                findViewById<PictureSelector>(R.id.ps).selectPicture(photo)
            }
            121->{
                // A failure to read the scan result is caught and reported with a toast instead of
                // crashing.
                try {
                    val bundle = data?.extras
                    findViewById<EditText>(R.id.et_no).setText(bundle?.getString("codedContent"))
                }catch (e:Exception){
                    toast("获取快递单号失败！")
                }
            }
        }
    }

    /**
     * Runs as a chain in which each successful upload starts the next, so uploads never overlap.
     * For example, with two pictures, indices 0 and 1 upload, the index reaches 2, the dialog
     * closes and submit receives both URLs.
     */
    private fun uploadPic() {
        if (curUploadPicIndex >= findViewById<PictureSelector>(R.id.ps).selectPictures.size) {
            dialog?.dismiss()
            submit(picsUrl)
            return
        }
        val pic = findViewById<PictureSelector>(R.id.ps).selectPictures[curUploadPicIndex]
        val file = File(pic)
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // Each photo is sent as a multipart part named "file" and keeps its local file name.
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        RetrofitClient.getApiService()
            .uploadReturnImg(body)
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<HeadImage>(this){
                override fun onSuccess(result: HeadImage) {
                    picsUrl.add(result.url.readPath)
                    ++curUploadPicIndex
                    // Repeats the end check at the top of uploadPic, so the last success goes
                    // straight to submit without another call.
                    if (curUploadPicIndex >= findViewById<PictureSelector>(R.id.ps).selectPictures.size) {
                        dialog?.dismiss()
                        submit(picsUrl)
                        return
                    }
                    uploadPic()
                }

                // A failure ends the chain with the dialog closed and nothing submitted; the index
                // stays on the picture that failed.
                override fun onFailure(code: Int, errorMsg: String?) {
                    super.onFailure(code, errorMsg)
                    dialog?.dismiss()
                }
            })
    }
}
