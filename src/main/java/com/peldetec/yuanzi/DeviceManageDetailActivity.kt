/*
 * Shows one trusted device's name and last login time from intent extras and, unless it is the
 * current device, lets the user delete it. Tapping delete opens a confirm dialog. Confirming posts
 * loginDeviceId to deleteTrusDevice. On success the activity finishes with RESULT_CODE_DETAIL, so
 * DeviceManagerActivity fetches its list again.
 */
package com.peldetec.yuanzi

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.peldetec.yuanzi.module.common.base.BaseActivity2
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.net.RetrofitClient

/*
设备详情，可删除信任设备
 */
class DeviceManageDetailActivity:BaseActivity2() {
    var deviceId:String="";

    override fun getLayoutId(): Int {
        return R.layout.activity_device_manager_detail
    }

    override fun initView() {
        var deviceName=intent.getStringExtra(BUNDLE_DEVICE_NAME);
        var lateLoginTime=intent.getStringExtra(BUNDLE_LATE_LOGIN_TIME);
        // Throws if the id extra is missing. DeviceManagerActivity always passes it as a String.
        deviceId=intent.getStringExtra(BUNDLE_DEVICE_ID)!!;
        // This is -1 when the extra is absent. Only the value 1 hides the delete button, so a
        // missing flag leaves deletion available.
        var isLogin=intent.getIntExtra(BUNDLE_IS_LOGIN,-1);

        findViewById<TextView>(R.id.tvDeleteDevice).visibility=if(isLogin==1) View.GONE else View.VISIBLE;
        findViewById<TextView>(R.id.tvDeviceName).text=deviceName;
        findViewById<TextView>(R.id.tvLateLoginTime).text=lateLoginTime;

        findViewById<TextView>(R.id.tvDeleteDevice).setOnClickListener {
            showDialogDelete();
        };
    }
    override fun initData(savedInstanceState: Bundle?) {

    }

    private fun setNetDeleteDevice() {
        var map=HashMap<String,String>();
        map["loginDeviceId"]=deviceId;
        RetrofitClient.apiService
            .deleteTrusDevice(map.mapToRequestBody())
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<Empty>(this) {
                override fun onSuccess(t: Empty?) {
                    // No Intent data is returned; the caller checks only this result code.
                    setResult(RESULT_CODE_DETAIL);
                    finish();
                }
            })
    }

    override fun initTitle(): String {
        return "设备管理";
    }
    private fun showDialogDelete() {
        val dialog= Dialog(this,R.style.DialogTheme)
        val inflate= View.inflate(this, R.layout.dialog_delete_device,null)
        dialog.setContentView(inflate)
        dialog.setCanceledOnTouchOutside(false)
        inflate.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
        }
        inflate.findViewById<TextView>(com.yz.mall.R.id.tv_commit).setOnClickListener {
            // The dialog closes at once while the request runs. The screen finishes only if the
            // deletion succeeds.
            setNetDeleteDevice();
            dialog.dismiss()
        }
        dialog.show()
    }
    companion object {
        const val BUNDLE_DEVICE_NAME="bundle_device_name";
        const val BUNDLE_LATE_LOGIN_TIME="bundle_late_login_time";
        const val BUNDLE_DEVICE_ID="bundle_device_id";
        const val BUNDLE_IS_LOGIN="bundle_is_login";
        /*
        删除时的回到回调
         */
        const val RESULT_CODE_DETAIL=0x00C9
    }
}
