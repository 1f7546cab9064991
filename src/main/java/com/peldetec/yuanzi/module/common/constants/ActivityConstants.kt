/*
 * Holds the intent action strings used to move between screens. Each action is the running app's
 * package name plus a fixed suffix, read from BaseApplication.getContext() when the object is
 * first touched. That context must therefore be ready before any member is read.
 */
package com.peldetec.yuanzi.module.common.constants

import com.peldetec.yuanzi.module.common.base.BaseApplication

/**
 * Act之间的action
 * */
object ActivityConstants {

    val TAG =  "tag"

    val TAG_9999 =  9999

    val TAG_8888 =  8888

    /**
     * 启动主页
     */
    val ACTION_APP_MAIN = BaseApplication.getContext().packageName + ".app.main"

    /**
     * 修改登录密码页
     */
    val ACTION_APP_UPDATE_LOGIN_PASSWORD = BaseApplication.getContext().packageName + ".app.update_login_password"
    /**
     * 切换账户页
     */
    val ACTION_APP_CHANGE_USER_ACCOUNT = BaseApplication.getContext().packageName + ".app.change_user_account"
    /**
     * 绑定手机号
     */
    val ACTION_APP_BIND_MOBILD = BaseApplication.getContext().packageName + ".app.bind_mobile"



}
