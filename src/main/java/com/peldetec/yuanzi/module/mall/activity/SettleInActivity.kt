/*
 * Hosts the enterprise shop settle-in web page in a WebView and connects it to native features.
 * The page calls native code through the object registered as "android". Through it the page reads
 * the stored user id, token and device id, opens the image chooser, downloads a licence file,
 * saves pictures to the gallery and changes the title. A picked or captured photo goes from
 * onClick through onActivityResult to compressImg, is uploaded by setAvatar, and its returned path
 * goes back to the page when upLoadLicenseParams calls getfile. mSelectAvatarPath carries the
 * chosen path between these steps.
 */
package com.peldetec.yuanzi.module.mall.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.vondear.rxtool.RxPhotoTool
import com.yalantis.ucrop.UCrop
import com.peldetec.yuanzi.BuildConfig
import com.peldetec.yuanzi.module.common.Interface.JsInterface
import com.peldetec.yuanzi.module.common.base.BaseActivity2
import com.peldetec.yuanzi.module.common.base.BaseApplication
import com.peldetec.yuanzi.module.common.dialog.RxDialogChooseImage
import com.peldetec.yuanzi.module.common.helper.FileDownloadHelper
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.FileUtils
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.ToastUtils
import com.peldetec.yuanzi.module.common.utils.uuid.DeviceUuidFactory
import com.peldetec.yuanzi.module.common.x5web.X5WebView
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.IMHeadImage
import com.peldetec.yuanzi.module.mall.net.RetrofitClient

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Objects

import kotlinx.android.synthetic.main.activity_settle_in.*

import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import me.shouheng.compress.Compress
import me.shouheng.compress.listener.CompressListener
import me.shouheng.compress.naming.CacheNameFactory
import me.shouheng.compress.strategy.Strategies

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 企业店铺入驻
 */
class SettleInActivity : BaseActivity2(), View.OnClickListener {
    /**
     * The page loaded first, and also the reference the client passes to openOnSiteOrInBrowser
     * when it decides which links stay in this WebView.
     */
    private var mUrl: String = "https://mall.shop.example"
    /**
     * Built in initData; its camera and file views send taps to this activity's onClick, which is
     * why the class implements View.OnClickListener.
     */
    var mDialogChooseImage: RxDialogChooseImage? = null
    /**
     * Path of the image to compress and upload. onActivityResult sets it from the picked, captured
     * or cropped image, and compressImg reads it, doing nothing while it is null.
     */
    private var mSelectAvatarPath: String? = null
    /**
     * Gallery path saved before cropping; if cropping fails, it becomes the upload source.
     */
    private var mBeforeCropPath: String? = null
    /**
     * Set only from a non-empty INVITE_CODE extra returned under REQUEST_CODE_INVITE_CODE.
     */
    private var mWhoInvitesMe: String? = null
    var mLoadUrl: String = ""
    /**
     * Each licence download replaces this helper with a new one.
     */
    private var helper: FileDownloadHelper? = null
    private val REQUEST_CODE_INVITE_CODE = 131

    override fun getLayoutId(): Int = R.layout.activity_settle_in

    /**
     * Turns on window hardware acceleration and builds the image chooser that showImgDialog later
     * shows.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initHardwareAccelerate()
        mDialogChooseImage =
            RxDialogChooseImage(this@SettleInActivity, RxDialogChooseImage.LayoutType.NO_TITLE)
        mDialogChooseImage!!.fromCameraView.setOnClickListener(this)
        mDialogChooseImage!!.fromFileView.setOnClickListener(this)

    }
    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        ivBack.setImageResource(R.mipmap.ic_back)
        tvTitleRight.text = "企业店铺入驻"
        tvTitleRight.visibility=View.VISIBLE
        tvTitleRight.setTextColor(resources.getColor(R.color.color_D22E1B))
        val params = CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.MATCH_PARENT
            )
        params.behavior = AppBarLayout.ScrollingViewBehavior()
        // Remote debugging of the page's content is on only in debug builds.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)
        val webSettings = web.settings
        // JavaScript must be enabled for the page to reach the bridge. The page calls every
        // @JavascriptInterface method below through the name "android".
        webSettings.javaScriptEnabled = true
        web.addJavascriptInterface(setJsInterface(), "android")
        // The client shows the loading view when a page starts and hides it when the page
        // finishes.
        web.webViewClient = client
        web.loadUrl(mUrl)
        // Tapping the right title hands control to the page's handleTitleDese function; the page
        // can answer through changeTitleDesc.
        tvTitleRight.setOnClickListener {
            web.loadUrl("javascript:handleTitleDese()")
        }
    }

    override fun initTitle(): String  = getString(R.string.settle_in)

    private fun setJsInterface(): JsInterface {
        return object : JsInterface(this@SettleInActivity) {
            @JavascriptInterface
            override fun getUserId(): String {
                return PrefTool.getString(PrefTool.USERID)
            }

            /**
             * 获取证照的url 下载到相册
             */
            @JavascriptInterface
            override fun getDownLoadParams(params: String) {

                // The page's string is stored and used unchanged as the download address, and the
                // download starts at once.
                mLoadUrl = params
                println("$TAG, setJsInterface, getDownLoadParams: $params")
                Log.e("SettleInActivity", "mLoadUrl === $mLoadUrl")
                dowloadLicense(mLoadUrl)
            }

            @JavascriptInterface
            override fun showImgDialog() {
                // The dialog has to be shown on the main thread because the bridge call arrives on
                // another thread.
                runOnUiThread { mDialogChooseImage!!.show() }
            }

            @JavascriptInterface
            override fun getToken(): String {
                return PrefTool.getString(PrefTool.TOKEN)
            }

            @JavascriptInterface
            override fun getDeviceToken(): String {
                return DeviceUuidFactory.getUuid(BaseApplication.getContext())
            }

            @JavascriptInterface
            override fun cancelDialog() {
                // This page action closes the whole activity, not just a dialog.
                finish()
            }

            @JavascriptInterface
            override fun intoMallHome() {
                ARouter.getInstance().build("/mall/home").navigation()
            }

            @JavascriptInterface
            override fun changeTitle(title: String) {
                runOnUiThread {
                    updateTitle(title)
                }
            }

            @JavascriptInterface
            override fun changeTitleDesc(title: String, color: String) {
                // For example, ("说明", "#D22E1B") sets that text in red, while an empty colour
                // keeps the current colour.
                runOnUiThread {
                    tvTitleRight.text = title
                    if (!TextUtils.isEmpty(color)) {
                        try {
                            tvTitleRight.setTextColor(Color.parseColor(color))
                        } catch (e: IllegalArgumentException) {
                            // A colour Color.parseColor cannot read leaves the title's colour as it is.
                        }
                    }
                }
            }


            @JavascriptInterface
            override fun savePicToAlbum(url: String) {
                runOnUiThread {
                    // Glide loads the URL as a centre-cropped bitmap. Once it is ready it is saved
                    // under the fixed name caigou, so every save writes to the same caigou.jpg.
                    Glide.with(this@SettleInActivity)
                            .asBitmap()
                            .load(url)
                            .apply(RequestOptions().centerCrop())
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(bmp: Bitmap, transition: Transition<in Bitmap>?) {
                                    saveBmp2Gallery(bmp, "caigou")
                                }
                            })
                }
            }

            @JavascriptInterface
            override fun intoIDCardVerify() {
            }

        }
    }
    /**
     * 保存图片到相册
     *
     * @param bmp     Bitmap.
     * @param picName PicName.
     */
    fun saveBmp2Gallery(bmp: Bitmap, picName: String) {
        // Writes the bitmap as a JPEG at quality 100 to DCIM/Camera/<picName>.jpg on external
        // storage. It then inserts the bitmap through MediaStore and broadcasts a media scan so
        // the gallery shows it. A failed write is caught and the stream is still closed in
        // finally; the success toast is shown either way.
        var file: File? = null
        var fileName: String? = null
        val systemCamera = (Environment.getExternalStorageDirectory().toString() + File.separator
                + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator)

        var fos: FileOutputStream? = null
        try {
            file = File(systemCamera, "$picName.jpg")
            fileName = file.toString()
            fos = FileOutputStream(fileName)

            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        } catch (e: Exception) {
            e.stackTrace
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // Adds the bitmap to the media store, using the file path as its title.
        MediaStore.Images.Media.insertImage(
                contentResolver,
                bmp,
                fileName,
                null
        )
        //广播通知相册更新
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        // The scan broadcast points at the file written above.
        intent.data = Uri.fromFile(file)
        sendBroadcast(intent)
        ToastUtils.centerToast(" 图片保存成功\n快去相册查看吧！")

    }

   
    override fun onDestroy() {
        super.onDestroy()
        if (web != null) {
            // Releases the WebView once the base class has finished its own teardown.
            web.destroy()
        }
    }
    /**
     * 上传照片的URL
     */
    private fun upLoadLicenseParams(url: String) {
        // For example, a url of a/b.jpg becomes javascript:getfile('a/b.jpg'), so the page's
        // getfile receives the uploaded path as a string literal.
        val call = "javascript:getfile('$url')"
        println("$TAG, SettleInActivity, upLoadLicenseParams: $call")
        web.loadUrl(call)
    }

    /**
     * Page links go through openOnSiteOrInBrowser, and the loading view tracks each page load from
     * start to finish.
     */
    private val client: WebViewClient = object : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // 本站链接在当前 WebView 中打开，其他站点交给外部浏览器
            return openOnSiteOrInBrowser(view, url, mUrl)
        }

        override fun onPageFinished(v: WebView?, url: String?) {
            hideLoading()
        }

        override fun onPageStarted(v: WebView?, url: String?, favicon: Bitmap?) {
            Log.e("SettleInActivity", "onPageStarted===$mUrl")
            showLoading()
        }


    }

    /**
     * Sets the hardware-accelerated flag when the SDK level is Honeycomb or later. Any exception,
     * such as a non-numeric SDK string, is swallowed and leaves the window as it was.
     */
    private fun initHardwareAccelerate() {
        try {
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                )
            }
        } catch (ignored: Exception) {
        }

    }


    /**
     * Downloads loadUrl into FileUtils.getPicsPathOrigin() under the fixed name 三方商城协议.pdf. Only
     * completion is reported, with a long toast; the progress and failure callbacks do nothing.
     */
    fun dowloadLicense(loadUrl: String) {

        helper = FileDownloadHelper(this.applicationContext, loadUrl, "三方商城协议.pdf", FileUtils.getPicsPathOrigin())
        helper!!.startDownloadNew()
        helper!!.setDownloadListener(object : FileDownloadHelper.OnDownloadListener {
            override fun onFinish(file: File) {
                Toast.makeText(BaseApplication.getContext(), "下载完成，文件地址为相册目录下 三方商城协议.pdf", Toast.LENGTH_LONG).show()
            }

            override fun onProgress(progress: Float) {
            }

            override fun onFail(throwable: Throwable) {
            }
        })
    }


    /**
     * 上传用户证件照
     */
    private fun setAvatar(file: File) {
        // The loading view stays up until onSuccess hides it.
        toast("正在上传图片")
        showLoading()
        // Sends the compressed file as the body of a multipart/form-data request.
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        //请求商城的域名
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)
        RetrofitClient.getApiService().uploadImg(requestFile)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(object : MyObserver<IMHeadImage>(this) {
                    override fun onSuccess(result: IMHeadImage?) {
                        // The returned readPath is handed to the page through getfile.
                        upLoadLicenseParams(result!!.url.readPath)
                        toast("图片上传成功！！")
                        hideLoading()
                    }
                })

    }

    /**
     * Each choice opens the camera or the gallery through RxPhotoTool and closes the dialog. The
     * result comes back to onActivityResult under RxPhotoTool's request codes.
     */
    override fun onClick(v: View?) {
        if (v!!.id == R.id.tv_camera) {
            //从相机获取
            RxPhotoTool.openCameraImage(this)
           mDialogChooseImage!!.cancel()
        } else if (v.id == R.id.tv_file) {
            //从相册获取
            RxPhotoTool.openLocalImage(this)
            mDialogChooseImage!!.cancel()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Checked before the result code: after a crop error, the path saved before cropping is
        // compressed and uploaded instead.
        if (resultCode == UCrop.RESULT_ERROR) {//裁剪出错
            val error = data?.let { UCrop.getError(it) }// 拿到错误对象
            Objects.requireNonNull(error)
            Log.e("SettleInActivity", "裁剪失败！$mBeforeCropPath")
            mSelectAvatarPath = mBeforeCropPath
            compressImg()
            return
        }
        // Any other result that is not OK, such as a cancelled pick, returns here without calling
        // super.
        if (resultCode != Activity.RESULT_OK) {
            Log.e("SettleInActivity", "上传头像返回结果不是RESULT OK$requestCode")
            return
        }
        if (requestCode == RxPhotoTool.GET_IMAGE_FROM_PHONE) {
            // For a gallery pick, the content uri is resolved to a file path and compressed right
            // away; the same path is also kept as the pre-crop path.
            val dataUri = data!!.data
            //data.getData() ，这时可以拿到一个 原图uri(也称内容提供者contentProvider),
            compressPicked(dataUri!!)
            //保存裁剪前的文件路径
            mBeforeCropPath = data.data?.let { RxPhotoTool.getImageAbsolutePath(this.applicationContext, it) }
        } else if (requestCode == RxPhotoTool.GET_IMAGE_BY_CAMERA) {
            // For a camera shot, RxPhotoTool.imageUriFromCamera holds the uri of the image the
            // camera wrote.
            compressPicked(RxPhotoTool.imageUriFromCamera)
        } else if (requestCode == UCrop.REQUEST_CROP) {//裁剪生成的文件
            // A crop result is resolved to a path and compressed just like a picked image.
            val resultUri = data?.let { UCrop.getOutput(it) }
            Objects.requireNonNull(resultUri)
            mSelectAvatarPath = resultUri?.let { RxPhotoTool.getImageAbsolutePath(applicationContext, it) }
            compressImg()
        } else if (requestCode == REQUEST_CODE_INVITE_CODE) {
            //拿到邀请码
            if (data != null) {

                // Only a non-empty code replaces mWhoInvitesMe; a missing extra keeps the earlier
                // value.
                val inviteCode = data.getStringExtra("INVITE_CODE")
                //关联伙伴邀请码
                if (!TextUtils.isEmpty(inviteCode)) {
                    mWhoInvitesMe = inviteCode
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun compressPicked(sourceUri: Uri) {
        // 不裁剪，直接取路径压缩
        mSelectAvatarPath = RxPhotoTool.getImageAbsolutePath(applicationContext, sourceUri)
        compressImg()
    }

    private fun compressImg() {
        // A picture whose path cannot be found is not uploaded.
        val path = mSelectAvatarPath ?: return
        // Compresses with the Luban strategy at quality 90 and hands the result to setAvatar. The
        // output file is named after the current time in milliseconds, so each compression gets a
        // new name.
        Compress.with(this@SettleInActivity, File(path))
            .setCompressListener(object : CompressListener {
                override fun onSuccess(result: File?) {
                    //图片压缩完成
                    if (result != null) {
                        // Only a non-null result is uploaded. onError is empty, so a failed
                        // compression ends the upload flow without a message.
                        setAvatar(result)
                    }
                }

                override fun onError(throwable: Throwable?) {
                }

                override fun onStart() {
                }
            }).setCacheNameFactory(object : CacheNameFactory {
                override fun getFileName(): String {
                    return System.currentTimeMillis().toString()// 这里用时间戳作为新文件名
                }
            })
            .setQuality(90)
            .strategy(Strategies.luban())//luban 压缩算法
            .setIgnoreSize(1024, false)
            .launch()

    }
}
