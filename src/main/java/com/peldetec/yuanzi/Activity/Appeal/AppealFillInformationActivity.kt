/*
 * Collects an account-unlock appeal, meaning a description and up to six pictures. It uploads the
 * pictures one at a time, then posts the appeal as JSON and opens the result page. The mobile
 * number and password come from the "bundle" extra read in initData. A submit tap runs checkPass,
 * then shows a progress dialog and starts uploadPic. uploadPic calls itself from each success
 * callback, appending each returned file name to picsUrl, and calls submit once curUploadPicIndex
 * reaches the picture count.
 */
package com.peldetec.yuanzi.Activity.Appeal

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.orhanobut.logger.Logger
import com.vondear.rxtool.RxPhotoTool
import com.peldetec.yuanzi.Bean.AppealStatus
import com.peldetec.yuanzi.Bean.HeadImage
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.base.BaseActivity2
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils
import com.peldetec.yuanzi.net.RetrofitClient

import java.io.File

import kotlinx.android.synthetic.main.activity_appeal_fill_info.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

//申诉提交页
class AppealFillInformationActivity : BaseActivity2() {

    /**
     * Comma-separated uploaded file names, sent as imagesUrl; after uploads returning a.jpg then
     * b.jpg it holds "a.jpg,b.jpg".
     */
    private var picsUrl: String = ""
    /**
     * Index of the next picture to upload; it advances only on upload success.
     */
    private var curUploadPicIndex: Int = 0
    /**
     * Shown while uploads run and dismissed when the chain ends or an upload fails.
     */
    private var dialog: ProgressDialog? = null
    private var applyId: String? = null

    /**
     * Launch extras holding "user_mobile" and "user_password", used for the account label and the
     * request.
     */
    private var bundle:Bundle?=null

    override fun getLayoutId(): Int = R.layout.activity_appeal_fill_info

    override fun initTitle(): String? {
        return "账号解封申诉"
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The key "bundle" matches the one AppealStartListAcitvity uses when it starts this page.
        bundle=intent.getBundleExtra("bundle")
        Logger.e("bundleA2:${bundle}")
    }

    override fun initView() {
        // If the bundle is missing, the safe call yields null and the label shows the text null.
        tv_account.text = "账号： ${bundle?.getString("user_mobile","")}"

        btn_submit.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                if (checkPass()) {
                    if (pic_Select.selectPictures == null || pic_Select.selectPictures.size == 0) {
                        submit("")
                        return
                    }
                    // Not cancelable, so input is blocked until the upload chain dismisses it.
                    dialog = ProgressDialog.show(this@AppealFillInformationActivity, "", "正在上传", false, false)
                    uploadPic()
                }
            }
        })
        // Limits the picker to six images; binding this activity routes camera and gallery results
        // to onActivityResult.
        pic_Select.bindActivity(this@AppealFillInformationActivity).setMaxNum(6).build()
    }

    /**
     * Stops at the first failed rule with a toast: the trimmed description must be 3 to 256
     * characters, and at least one picture must be selected; "ab " trims to length 2 and is
     * rejected.
     */
    private fun checkPass(): Boolean {

        if (et_fill.text.toString().trim().length < 3) {
            toast("申诉描述需要超过三个字")
            et_fill.requestFocus()
            return false
        }
        if (et_fill.text.toString().trim().length > 256) {
            toast("申诉描述不要超过256个字符")
            et_fill.requestFocus()
            return false
        }
        if (pic_Select.selectPictures.size == 0) {
            toast("请提供申诉图片")
            return false
        }
        return true
    }


    private fun submit(pics: String) {
        var map: MutableMap<String, Any?> = HashMap()
        map["userMobile"] = bundle?.getString("user_mobile")
        map["password"] = SecurityUtils.getCString(bundle?.getString("user_password"))
        map["content"] = et_fill.text.toString().trim()
        // The image list comes from the picsUrl field, not from the pics parameter.
        map["imagesUrl"] = picsUrl
        val json = JSONObject(map)
        val jsonRequest = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())

        RetrofitClient.apiService.addUserAppeal(jsonRequest)
                .compose(RxHelper.observableIO2Main(this@AppealFillInformationActivity))
                .subscribe(object : MyObserver<AppealStatus>(this@AppealFillInformationActivity) {
                    override fun onSuccess(result: AppealStatus?) {
                       startActivity(Intent(this@AppealFillInformationActivity,AppealFillInformationResultActivity::class.java)
                                .putExtra("status",result?.ok))
                        // Finishing the form means back from the result page does not return to
                        // it.
                        finish()
                    }

                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick leaves the current selection unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            RxPhotoTool.GET_IMAGE_BY_CAMERA -> {
                // For camera shots the file location comes from RxPhotoTool.imageUriFromCamera
                // rather than from data.
                pic_Select.selectPicture(RxPhotoTool.getImageAbsolutePath(applicationContext, RxPhotoTool.imageUriFromCamera))
            }
            RxPhotoTool.GET_IMAGE_FROM_PHONE -> {
                pic_Select.selectPicture(RxPhotoTool.getImageAbsolutePath(applicationContext, data?.data))
            }
        }
    }


    /**
     * With three pictures, indexes 0, 1 and 2 are uploaded in turn; after the third success the
     * index is 3, which equals the size, so the dialog closes and submit runs.
     */
    private fun uploadPic() {
        if (curUploadPicIndex >= pic_Select.getSelectPictures().size) {
            dialog?.dismiss()
            submit(picsUrl)
            return
        }
        val file = File(pic_Select.getSelectPictures().get(curUploadPicIndex))
        // Sends the whole file as the request body, typed multipart/form-data.
        val uploadFileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        RetrofitClient.apiService.uploadImg(uploadFileBody)
                .compose(RxHelper.observableIO2Main(this@AppealFillInformationActivity))
                .subscribe(object : MyObserver<HeadImage>(this@AppealFillInformationActivity) {
                    override fun onSuccess(result: HeadImage) {
                        Logger.i("pic name " + result.getURL())
                        // The first name is stored without a leading comma.
                        if (TextUtils.isEmpty(picsUrl)) {
                            picsUrl = result.url.imgFileName
                        } else {
                            picsUrl += "," + result.url.imgFileName
                        }
                        curUploadPicIndex++
                        if (curUploadPicIndex >= pic_Select.getSelectPictures().size) {
                            dialog?.dismiss()
                            submit(picsUrl)
                        } else {
                            uploadPic()
                        }
                    }

                    // The chain stops here with no submit; since the index and picsUrl keep their
                    // values, a later tap resumes from the failed picture.
                    override fun onFailure(code: Int, errorMsg: String?) {
                        super.onFailure(code, errorMsg)
                        toast("图片上传失败，请检查您的网络")
                        dialog?.dismiss()
                    }
                })
    }
}
