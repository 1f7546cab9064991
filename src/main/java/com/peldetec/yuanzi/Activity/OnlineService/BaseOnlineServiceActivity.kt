/*
 * Base screen that opens the online customer-service chat through KfStartHelper for the current
 * user.
 */
package com.peldetec.yuanzi.Activity.OnlineService

import com.m7.imkfsdk.KfStartHelper
import com.peldetec.yuanzi.module.common.base.BaseActivity2
import com.peldetec.yuanzi.module.common.utils.PrefTool

abstract class BaseOnlineServiceActivity : BaseActivity2() {

    protected fun jumpToOnlineService() {
        // Both user arguments take the same stored userid preference.
        KfStartHelper(this).initSdkChat("YOUR_KF_ACCESS_ID", PrefTool.getString("userid"), PrefTool.getString("userid"))
    }


}
