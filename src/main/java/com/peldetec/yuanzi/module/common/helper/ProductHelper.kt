/*
 * Builds product titles that start with a colored rounded tag, turns mall codes into display
 * names, and sends a banner tap to the screen for its skip type. The different helpers use
 * different code sets. getMallSite reads "1" to "3". convertMallType and getProductType read 2 to
 * 4, where 4 means Taobao.
 */
package com.peldetec.yuanzi.module.common.helper

import android.content.Context
import android.text.Spannable
import android.text.SpannableString

import androidx.core.content.ContextCompat

import cc.shinichi.library.ImagePreview

import com.alibaba.android.arouter.launcher.ARouter
import com.peldetec.yuanzi.module.common.R
import com.peldetec.yuanzi.module.common.utils.StatisticsUtil
import com.peldetec.yuanzi.module.common.utils.openLinkWithOut
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan

// product utils
fun getMallSite(type: String) = when (type) {
    "1" -> "淘宝"
    "2" -> "京东"
    "3" -> "拼多多"
    else -> "精品"
}

/**
 * A single span is shared by calls to getProductName without a typeSize. It is built once, from
 * the first caller's context. The typeSize overload builds its own span from the passed size.
 */
var bss: RoundBackgroundColorSpan? = null

/**
 * The colors and size come from the context given on the first call, and one span object is set on
 * every string built here. The span covers only the type prefix. For example, type "京东" with name
 * "手机" gives "京东手机" with the tag over characters 0 to 2. Because the span is inclusive at its end,
 * text inserted right after the prefix joins the tag.
 */
fun getProductName(context: Context, type: String, name: String): SpannableString {
    if (bss == null) {
        bss = RoundBackgroundColorSpan(
            ContextCompat.getColor(context, R.color.color_D22E1B),
            ContextCompat.getColor(context, R.color.color_D22E1B),
            context.resources.getDimension(R.dimen.qb_px_22).toInt()
        )
    }
    val spanString = SpannableString("$type$name")
    spanString.setSpan(
        bss,
        0,
        type.length,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
    )
    return spanString
}

/**
 * The extension and the function above compile to the same JVM signature, so the extension needs
 * its own JVM name.
 */
@JvmName("getProductNameOf")
fun Context.getProductName(type: String, name: String) = getProductName(this, type, name)

/**
 * Builds a new span on each call, using the passed size instead of the shared bss.
 */
fun getProductName(context: Context, type: String,typeSize:Int, name: String): SpannableString {
    val sizedSpan = RoundBackgroundColorSpan(
            ContextCompat.getColor(context, R.color.color_D22E1B),
            ContextCompat.getColor(context, R.color.color_D22E1B),
                typeSize
        )
    val spanString = SpannableString("$type$name")
    spanString.setSpan(
        sizedSpan,
        0,
        type.length,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
    )
    return spanString
}

/**
 * Chooses the target by skipType. 1 previews bannerImg in full. 2 opens outLink outside the app. 3
 * opens the commodity page with fixed channel 4 and type 11. 5 opens the union detail page, but
 * only when productSourceType is given. 4, 6, 8, 9 and 55 open the shop position page. Any other
 * value does nothing. skipId is cut to an Int for the commodity page.
 */
fun jumpBannerSetting(
    context: Context,
    skipType: Int,
    skipId: Long,
    outLink: String,
    bannerImg: String,
    productSourceType: String? = null,
    lastPageId: String,
    lastTypeName: String
) {
    when (skipType) {
        1 -> {
            //大图查看
            ImagePreview
                .getInstance()
                .setContext(context)
                .setImage(bannerImg)
                .start()
            return
        }
        2 -> {
            //外部浏览器
            openLinkWithOut(context, outLink)
        }
        3 -> {
            //商品详情页面
            ARouter.getInstance()
                .build("/mall/commodity")
                .withInt("id", skipId.toInt())
                .withInt("channel", 4)
                .withInt("type", 11)
                .withString(StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(), lastPageId)
                .withString(StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(), lastTypeName)
                .navigation()
        }
        5 -> {
            //商品Id
            if (productSourceType != null) {
                ARouter.getInstance()
                    .build("/mall/union/detail")
                    .withString("INTENT_MALL_ID", skipId.toString())
                    .withInt("INTENT_MALL_TYPE", convertMallType(productSourceType))
                    .navigation()
            }

        }
        4, 6, 8, 9,55 -> {
            ARouter.getInstance().build("/shop/position")
                .withString("activityId", skipId.toString())
                .withString(StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(), lastPageId)
                .withString(StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(), lastTypeName)
                .navigation()
        }

        else -> {
        }
    }
}

/**
 * Unknown codes give -1.
 */
fun convertMallType(type: String): Int {
    return when (type) {
        "2" -> {
            //京东商城
            2
        }
        "3" -> {
            //拼多多商城
            3
        }
        "4" -> {
            //淘宝商城
            1
        }
        else -> {
            -1
        }
    }
}

fun getProductType(type: Int) = when (type) {
    2 -> "京东"
    3 -> "拼多多"
    4 -> "淘宝"
    else -> "精品"
}

@JvmName("getProductTypeOf")
fun Int.getProductType() = getProductType(this)
