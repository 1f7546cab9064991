/*
 * Downloads an APK over HTTP to a local path and then starts the system installer on it. downApk
 * must run first, because it stores the context, target path and view in object fields that the
 * AsyncTask and the install helpers read later. On Android 8.0 and above it checks the
 * install-unknown-apps permission, and if that is missing it opens the settings page instead of
 * downloading. When the download succeeds, onPostExecute launches an install intent. That intent
 * uses a FileProvider uri on API 24 and above, or a file uri below that.
 */
package com.peldetec.yuanzi.module.common.helper

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import com.google.android.material.snackbar.Snackbar
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

@SuppressLint("StaticFieldLeak")
object DownLoadUtil {
    /**
     * Set by downApk and read by the task and the install helpers; it stays null until downApk
     * runs.
     */
    private var context: Context? = null
    var APK_UPGRADE: String? = null;
    private var FILE_LEN = 0
    var view:View? = null

    fun downApk(ctx: Context?, url: String, localAddress: String?,targetView: View?) {
        APK_UPGRADE = localAddress
        view = targetView
        context = ctx
        if (Build.VERSION.SDK_INT >= 26) {
            val b = ctx?.packageManager?.canRequestPackageInstalls()
            // A null ctx makes b null, so this line throws.
            if (b!!) {
                //有安装位置来源权限
                downloadAPK(url, null)
            } else {
                //请求安装未知应用来源的权限
                startInstallPermissionSettingActivity()
            }
        } else {
            // Below API 26 there is no per-app install permission, so the download starts at once.
            downloadAPK(url, null)
        }
    }

    //启动安装位置权限设置
    @RequiresApi(api = Build.VERSION_CODES.O)
    fun startInstallPermissionSettingActivity() {
        // Opens this app's page in the unknown-sources settings; this call does not start the
        // download.
        val packageURI = Uri.parse("package:" + context!!.packageName)
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
        context!!.startActivity(intent)
    }

    //下载apk
    fun downloadAPK(url: String, localAddress: String?) {
        // The task writes to APK_UPGRADE, the path that downApk stored.
        UpgradeTask().execute(url)
    }

    class UpgradeTask : AsyncTask<String, Int, Void>() {
        /**
         * Becomes true only after the whole body has been written and flushed; onPostExecute uses
         * it to choose between the failure toast and the install.
         */
        private var ok = false

        override fun onPreExecute() {
            Toast.makeText(context, "正在下载中，请稍等！", Toast.LENGTH_LONG).show()
            if(view!=null)
                // The close action has an empty handler, so tapping it only dismisses a bar that
                // would otherwise stay on screen.
                Snackbar.make(view!!, "正在下载应用，请在下载完成后点击关闭", Snackbar.LENGTH_INDEFINITE).setAction(
                    "关闭"
                ) {

                }.show()

        }

        override fun onPostExecute(result: Void?) {
            if (!ok) {
                Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_LONG).show()
                return
            }
            Toast.makeText(context, "下载完成，，系统自动安装", Toast.LENGTH_LONG).show()
            getInstallAppIntent(APK_UPGRADE)
        }

        override fun doInBackground(vararg params: String): Void? {
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            try {
                val url = URL(params[0])
                val conn = url.openConnection() as HttpURLConnection
                conn.connectTimeout = 25 * 1000
                conn.readTimeout = 25 * 1000
                val responseCode = conn.responseCode
                // Any other response code writes nothing and leaves ok false, so the failure toast
                // is shown.
                if (responseCode== HttpURLConnection.HTTP_OK) {
                    inputStream = conn.inputStream
                    FILE_LEN = conn.contentLength
                    val file = File(APK_UPGRADE)
                    // A path with no parent makes parentFile null; the exception that follows is
                    // caught below and the download counts as failed.
                    if (!file.parentFile.exists()) {
                        file.parentFile.mkdirs()
                    }
                    outputStream = FileOutputStream(file)
                    val buf = ByteArray(8024)
                    var ch: Int
                    var process = 0
                    // Publishes progress about every tenth of the file. For example, with FILE_LEN
                    // 1,000,000, count is 100,000, so updates fire on the first read and again
                    // after 100,000, 200,000 and so on. An unknown length of -1 gives count 0, so
                    // an update fires on every read.
                    val count = FILE_LEN / 10
                    var currentNum = 0
                    while (inputStream.read(buf).also { ch = it } != -1) {
                        process += ch
                        outputStream.write(buf, 0, ch)
                        if (process > count * currentNum) {
                            currentNum++
                            publishProgress(process)
                        }
                    }
                    outputStream.flush()
                    ok = true
                }
            } catch (e: Exception) {
                // Exceptions from the URL, the connection or the file writes are printed and
                // swallowed, and ok stays false.
                e.printStackTrace()
            } finally {
                // Each stream is closed in its own try, so a failure while closing one stream does
                // not skip closing the other.
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    outputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return null
        }

        override fun onProgressUpdate(vararg values: Int?) {
        }
    }


    fun getInstallAppIntent(filePath: String?) {
        try {
            val file = File(filePath)
            val intent = Intent(Intent.ACTION_VIEW)
            val data = getUriForFile(file)
            // NEW_TASK is required because the stored context may not be an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            if (Build.VERSION.SDK_INT >= 24) {
                // These grants let the installer open the content uri that the FileProvider hands
                // out.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
            intent.setDataAndType(
                data,
                "application/vnd.android.package-archive"
            )
            context!!.startActivity(intent)
        } catch (e: Exception) {
            // Errors such as a null path, a null context or a FileProvider mismatch are printed,
            // not rethrown.
            e.printStackTrace()
        }
    }

    fun getUriForFile(file: File?): Uri? {
        return if (Build.VERSION.SDK_INT >= 24) {
            // The authority is the package name plus ".fileprovider"; it must match the declared
            // provider authority, or getUriForFile throws IllegalArgumentException.
            FileProvider.getUriForFile(
                context!!, context!!.packageName + ".fileprovider",
                file!!
            )
        } else {
            // Below API 24 a plain file uri is passed straight to the installer.
            Uri.fromFile(file)
        }
    }
}
