/*
 * Places a small image inside a TextView's text by covering a range of characters with an
 * ImageSpan scaled to a text dimension. The site-name overload builds the string and forwards to
 * the URL overload. That overload shows plain text at once and swaps in the image when Glide
 * delivers the bitmap, while the drawable-resource overload does it synchronously. Both finish in
 * setImageSpan. The view's tag records which URL the view is waiting for, so a late bitmap cannot
 * land on reused text.
 */
package com.peldetec.yuanzi.module.common.helper

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 商品名前显示标签图：文字为 mallSiteName + 空格 + text，标签图占据那个空格
 */
fun showImageWithText(text: String, mallSiteName: String, labelUrl: String?, textView: TextView, @DimenRes textSize: Int) {
    // For mallSiteName "AB" and text "Tea", the string is "AB Tea" and the range passed on is [2,
    // 3), the single space.
    val span = SpannableString("$mallSiteName $text")
    showImageWithText(span, labelUrl, mallSiteName.length, mallSiteName.length + 1, textView, textSize)
}

/**
 * 把 span 中 [start, end) 的文字换成网络标签图，图高与 textSize 相同；图片加载完成前先显示文字
 */
fun showImageWithText(span: SpannableString, labelUrl: String?, start: Int, end: Int, textView: TextView, @DimenRes textSize: Int) {
    textView.text = span
    // Marks the URL this view currently expects; the check in onResourceReady compares against it.
    textView.tag = labelUrl
    // A null or empty URL leaves the plain text showing and starts no load.
    if (labelUrl.isNullOrEmpty()) return
    // Glide.with(textView) ties the request to the lifecycle of the view's host.
    Glide.with(textView).asBitmap().load(labelUrl).into(object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // 列表复用时 textView 可能已显示别的商品
            if (textView.tag != labelUrl) return
            setImageSpan(span, BitmapDrawable(textView.resources, resource), start, end, textView, textSize)
        }

        // Nothing to release, because the span keeps the drawable it was given.
        override fun onLoadCleared(placeholder: Drawable?) {
        }
    })
}

/**
 * 把 span 中 [start, end) 的文字换成本地图标，图高与 textSize 相同
 */
fun showImageWithText(span: SpannableString, @DrawableRes icon: Int, start: Int, end: Int, textView: TextView, @DimenRes textSize: Int) {
    // Clearing the tag makes any earlier network load for this view discard its result instead of
    // overwriting this icon.
    textView.tag = null
    val drawable = ContextCompat.getDrawable(textView.context, icon)
    // A resource that cannot be loaded falls back to the plain text.
    if (drawable == null) {
        textView.text = span
        return
    }
    setImageSpan(span, drawable, start, end, textView, textSize)
}

private fun setImageSpan(span: SpannableString, drawable: Drawable, start: Int, end: Int, textView: TextView, @DimenRes textSize: Int) {
    val height = textView.resources.getDimensionPixelSize(textSize)
    // Scales the width to keep the aspect ratio, so a 120x40 image at a 30 px text size becomes
    // 90x30. A drawable that reports no height is drawn square.
    val width = if (drawable.intrinsicHeight > 0) drawable.intrinsicWidth * height / drawable.intrinsicHeight else height
    drawable.setBounds(0, 0, width, height)
    // ALIGN_BASELINE rests the image bottom on the text baseline. EXCLUSIVE_EXCLUSIVE keeps text
    // inserted at either edge out of the span.
    span.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    // Assigning the text again makes the TextView display the span just added.
    textView.text = span
}
