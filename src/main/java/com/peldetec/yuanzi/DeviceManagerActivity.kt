/*
 * Lists the account's trusted devices as one inflated row each and opens the detail screen when a
 * row is tapped. setNetDeviceList clears the container and requests the list. If the request
 * succeeds with a non-empty trustDevice list, setDataView adds the rows. A tapped row passes its
 * name, login time, id and login flag as extras and waits for a result. When the detail screen
 * reports a deletion, the list is fetched again.
 */
package com.peldetec.yuanzi

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.peldetec.yuanzi.Bean.DeviceManageBean
import com.peldetec.yuanzi.module.common.base.BaseActivity2
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.net.RetrofitClient

/*
获取设备列表
 */
class DeviceManagerActivity:BaseActivity2() {
    private val REQUEST_CODE_DETAIL=0x03E9;
    override fun getLayoutId(): Int {
        return R.layout.activity_device_manager
    }

    override fun initView() {

    }
    override fun initData(savedInstanceState: Bundle?) {
        setNetDeviceList();
    }

    private fun setNetDeviceList() {
        // Clearing first stops a reload from duplicating rows. After a failure or an empty list,
        // the container stays empty.
        findViewById<LinearLayout>(R.id.llContainer).removeAllViews()
        RetrofitClient.apiService
            .getDeviceList(Empty())
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<DeviceManageBean>(this) {
                override fun onSuccess(t: DeviceManageBean?) {
                    if(t!=null){
                        // A null or empty list adds no rows.
                        if(t.trustDevice!=null&&t.trustDevice.size!=0){
                            setDataView(t);
                        }
                    }
                }
            })
    }

    private fun setDataView(t: DeviceManageBean) {
       var list=t.trustDevice;
        for(bean in list){
            var itemView=View.inflate(this,R.layout.item_device,null);
            itemView.findViewById<TextView>(R.id.tv_device_name).setText(bean.deviceName);
            //islogin==1是，当前设备
            itemView.findViewById<TextView>(R.id.tv_current_device).visibility=if(bean.isLogin==IS_LOGIN) View.VISIBLE else View.GONE;
            itemView.findViewById<View>(R.id.rl_device).setOnClickListener {
                // The id is turned into a String, so the detail screen's non-null read of it
                // succeeds.
                jumpDetailActivity(bean.deviceName,bean.loginTime,""+bean.loginDeviceId,bean.isLogin);
            }
            findViewById<LinearLayout>(R.id.llContainer).addView(itemView);
        }
    }

    fun jumpDetailActivity(deviceName: String?, lateLoginTime:String?, loginDeviceId:String?, isLogin:Int) {
        var intent=Intent(this,DeviceManageDetailActivity::class.java);
        intent.putExtra(DeviceManageDetailActivity.BUNDLE_DEVICE_NAME,deviceName);
        intent.putExtra(DeviceManageDetailActivity.BUNDLE_LATE_LOGIN_TIME,lateLoginTime);
        intent.putExtra(DeviceManageDetailActivity.BUNDLE_DEVICE_ID,loginDeviceId);
        intent.putExtra(DeviceManageDetailActivity.BUNDLE_IS_LOGIN,isLogin);
        // onActivityResult matches this request code.
        startActivityForResult(intent,REQUEST_CODE_DETAIL);
    }


    override fun initTitle(): String? {
        return "设备管理";
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the deletion code triggers a refresh. Backing out returns a different code and
        // leaves the list as it is.
        if(REQUEST_CODE_DETAIL==requestCode&&resultCode== DeviceManageDetailActivity.RESULT_CODE_DETAIL){
            //删除成功
            setNetDeviceList();
        }
    }

    companion object {
        /**
         * The isLogin value that marks the current device. It shows the row's label and hides
         * delete on the detail screen.
         */
        const val IS_LOGIN=1;
    }
}
