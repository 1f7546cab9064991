/*
 * Asks the server for the interstitial popups of one entry type, but only when the user is logged
 * in and an activity is given. It passes the returned list through showManager, reports a show
 * event for each popup that survives, and opens them together in one dialog. Repeat showing is
 * limited in two ways. intersShowCcMap holds popups already shown in this process, and preferences
 * hold the last day a daily popup was seen. event is public so that click events can be reported
 * the same way.
 */
package com.peldetec.yuanzi.module.common.helper

import android.app.Activity
import android.content.Context

import com.umeng.analytics.MobclickAgent
import com.peldetec.yuanzi.module.common.R
import com.peldetec.yuanzi.module.common.bean.Interstitials
import com.peldetec.yuanzi.module.common.dialog.InterstitialDialog
import com.peldetec.yuanzi.module.common.net.RetrofitClient
import com.peldetec.yuanzi.module.common.net.entity.RequestEntity
import com.peldetec.yuanzi.module.common.net.interfaces.CallBack
import com.peldetec.yuanzi.Utils.CheckLogin
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.ToastUtils

import java.text.SimpleDateFormat
import java.util.Date

object InterstitialsHelper {
    /** 主界面入口  */
    const val TYPE_MAIN = 2

    /** 奖励厅入口  */
    const val TYPE_AWARD_HALL = 4

    /** 商城首页入口  */
    const val TYPE_MALL_MAIN = 1
    /** 京东首页入口  */
    const val TYPE_MALL_JINGDONG = 5
    /** 拼多多首页入口  */
    const val TYPE_MALL_PINDUODUO = 7
    /** 淘宝首页入口  */
    const val TYPE_MALL_TAOBAO = 6
    /** 好物聚首页入口  */
    const val TYPE_MALL_HAOWUJU = 8
    /** DKZQ首页入口  */
    const val TYPE_MALL_DKZQ = 9
    /** SBSP首页入口  */
    const val TYPE_SBSP = 10

    /** 出行入口  */
    const val TYPE_TRAVEL = 3

    /** 乐刷  */
    const val TYPE_LE_SHUA = 11

    /** 广告  */
    const val TYPE_AD = 14
    /**
     * 首页任务弹窗
     */
    const val TYPE_MAIN_TASK = 20

    /**
     * Types limited to one showing per process in showManager. TYPE_MAIN, TYPE_TRAVEL and TYPE_AD
     * are not listed, so their popups are not limited this way.
     */
    private val intersMoreIds = arrayOf(TYPE_AWARD_HALL, TYPE_MALL_MAIN, TYPE_MALL_JINGDONG, TYPE_MALL_PINDUODUO,
            TYPE_MALL_TAOBAO, TYPE_MALL_HAOWUJU, TYPE_MALL_DKZQ, TYPE_SBSP, TYPE_LE_SHUA, TYPE_MAIN_TASK)
    /**
     * Keys are "interstitialType_interstitialId", for example "4_37", and the only value ever
     * written is 1. Only the key's presence is checked. The map lives in memory and is public, so
     * anything outside can change what counts as already shown.
     */
    val intersShowCcMap = mutableMapOf<String, Int>()


    /**
     * Does nothing when not logged in or when activity is null. The type is sent as a string under
     * "interstitialType". A failure shows the server's error message as a toast.
     */
    fun queryInterstitials(activity: Activity?, type: Int, dialogClickListener: DialogClickListener? = null) {
        if (!CheckLogin.isLogined()) {
            return
        }
        if (activity == null){
            return
        }
        val entity = RequestEntity()
        entity.url = activity.getString(R.string.queryInterstitial)
        entity.params = hashMapOf<String, Any>(Pair("interstitialType", type.toString()))

        RetrofitClient.postJson(activity, entity, object : CallBack<Interstitials>() {
            override fun onSuccess(result: Interstitials?) {
                // A null or empty list ends here, so no dialog opens.
                if (result?.interstitials == null || result.interstitials!!.isEmpty()) {
                    return
                }
                result.interstitials?.let {
                    showManager(activity, type, it, dialogClickListener)
                }
            }

            override fun onFailure(code: Int, errorMsg: String?) {
                ToastUtils.showToast(errorMsg)
            }
        })
    }

    /**
     * Filters apply in order: status must be 0; outSeting 2 limits an item to once per calendar
     * day; other listed types are limited to once per process. Each item that passes is reported
     * as a show event, and those items are shown together in one InterstitialDialog.
     */
    private fun showManager(activity: Activity, type: Int, interstitials: List<Interstitials.Bean>, dialogClickListener: DialogClickListener?) {
        val data = arrayListOf<Interstitials.Bean>()
        interstitials.forEach {
            if (it.status!=0) return@forEach
            // checkShowed also records today's date. The && means that happens only for outSeting
            // 2 items.
            if (it.outSeting == 2 && checkShowed(it)) return@forEach
            if (it.outSeting != 2 && intersMoreIds.contains(it.interstitialType)) {
                val showKey = "${it.interstitialType}_${it.interstitialId}"
                // SBSP is listed in intersMoreIds but is exempt here, so its popups are never
                // recorded in the map and can show on every query.
                if(it.interstitialType != TYPE_SBSP){
                    if (intersShowCcMap[showKey] != null) {
                        return@forEach
                    }
                    intersShowCcMap[showKey] = 1
                }
            }
            //展示上报
            event(activity, 1, it)

            data.add(it)
        }
        // No dialog opens when every item was filtered out.
        if (data.isNotEmpty()) InterstitialDialog.Builder(activity, data, dialogClickListener).create().show()
    }

    /**
     * 今日是否已展示过（未展示时记录今日日期）
     * true 已展示  false 未展示
     */
    private fun checkShowed(bean: Interstitials.Bean): Boolean {
        var ret = false
        // The date is formatted with the default locale's date style and only compared as a
        // string. The key uses only interstitialId, so the same id is shared across types.
        val nowDate = SimpleDateFormat.getDateInstance().format(Date())
        val showDateKey = "inters_status_show_${bean.interstitialId}"
        val oldDate = PrefTool.getString(showDateKey)

        // A missing date, or a date from another day, stores today and returns false. A second
        // call on the same day returns true.
        if (oldDate.isNullOrEmpty()) {
            PrefTool.putString(showDateKey, nowDate)
            ret = false
        } else if (nowDate != oldDate) {
            PrefTool.putString(showDateKey, nowDate)
            ret = false
        } else {
            ret = true
        }
        return ret
    }

    /**
     * 弹窗统计：
     *  事件：inters_类型_种类，值：弹窗Id_outSeting_来源
     *  种类：show - 展示，click - 点击
     *  类型：shop - 商城区域，main - 首页弹窗，travel - 出行入口，award_hall - 奖励厅
     *  来源：bean.skipType, 1: 无跳转, 2: h5, 3: 商品 4: 活动 8: 小游戏
     */
    fun event(context: Context, eventType: Int, bean: Interstitials.Bean) {
        // Types without a name fall back to their number, for example TYPE_LE_SHUA gives "11".
        val type = when (bean.interstitialType) {
            TYPE_MALL_MAIN -> "shop"
            TYPE_MAIN -> "main"
            TYPE_TRAVEL -> "travel"
            TYPE_AWARD_HALL -> "award_hall"
            TYPE_MALL_JINGDONG -> "mallJD"
            TYPE_MALL_TAOBAO -> "mallTB"
            TYPE_MALL_PINDUODUO -> "mallPDD"
            TYPE_MALL_HAOWUJU -> "mallHWJ"
            TYPE_MALL_DKZQ -> "mallDKZQ"
            TYPE_SBSP -> "mallSBSP"
            else -> bean.interstitialType.toString()
        }
        val kind = when (eventType) {
            1 -> "show"
            2 -> "click"
            else -> "$eventType"
        }
        val skipType = when (bean.skipType) {
            1 -> "no_skip"
            2 -> "skip_link"
            3 -> "goods_${bean.skipId}_${bean.productSourceType}"
            4 -> "active_${bean.skipId}"
            8 -> "game_${bean.skipId}"
            else -> "${bean.skipType}"
        }
        // Example: a show of a main popup with id 37, outSeting 1, skipType 4 and skipId 9 sends
        // event "inters_main_show" with value "37_1_active_9".
        val statistics = "${bean.interstitialId}_${bean.outSeting}_$skipType"
        MobclickAgent.onEvent(context, "inters_${type}_$kind", statistics)

    }

    /**
     * Passed on to InterstitialDialog.Builder along with the items.
     */
    interface DialogClickListener {
        fun onClick(inters: Interstitials.Bean?)
    }
}
