/*
 * Compound view that inflates a title TextView and a price TextView into this LinearLayout and
 * styles them from XML attributes. The attributes give one shared text color, the title text, an
 * optional icon above the title, and a size factor for the currency sign. setPrice prefixes the
 * amount with "¥" and shrinks only that sign. Both setters return their TextView so callers can
 * style it further.
 */
package com.peldetec.yuanzi.module.common.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.peldetec.yuanzi.module.common.R

class TitlePriceView(
  context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {
  private lateinit var ss: SpannableString
  private val tvTitle: TextView
  private val tvPrice: TextView
  private val rs: RelativeSizeSpan

  init {
    val view = inflate(context, R.layout.layout_title_price, this)
    tvTitle = view.findViewById(R.id.tv_title)
    tvPrice = view.findViewById(R.id.tv_price)
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitlePriceView)
    val color = typedArray.getColor(
      R.styleable.TitlePriceView_defaultColor,
      Color.parseColor("#666666")
    )
    tvTitle.setTextColor(color)
    tvPrice.setTextColor(color)
    tvTitle.text = typedArray.getString(R.styleable.TitlePriceView_viewTitle)
    // One span instance is kept and applied to every price string that setPrice builds.
    rs =
      RelativeSizeSpan(
        typedArray.getFloat(
          R.styleable.TitlePriceView_priceCoefficient,
          0.7f
        )
      )
    if (typedArray.getResourceId(R.styleable.TitlePriceView_titleIcon, 0) != 0) {
      val drawable = ContextCompat.getDrawable(
        context,
        typedArray.getResourceId(R.styleable.TitlePriceView_titleIcon, 0)
      ) as Drawable
      // The drawable goes in the top slot, so the icon sits above the title text.
      tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
    }

    typedArray.recycle()
  }

  fun setTitle(title: String): TextView {
    tvTitle.text = title
    return tvTitle
  }

  fun setPrice(price: String): TextView {
    ss = SpannableString("¥$price")
    // The span covers index 0 only, so setPrice("12.50") shows "¥12.50" with the sign at 0.7 of
    // the text size by default.
    ss.setSpan(rs, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    tvPrice.text = ss
    return tvPrice
  }

}
