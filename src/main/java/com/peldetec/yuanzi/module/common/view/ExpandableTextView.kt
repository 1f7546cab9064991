/*
 * Text view that shows a trimmed prefix of its text followed by a colored "...展开" marker, and
 * switches between the trimmed and full text on each click. Every external setText call stores the
 * full text, recomputes the trimmed copy and redraws through the private setText, which passes the
 * version being shown to the superclass. setTrimLength uses the same recompute-and-redraw path.
 * Trimming depends on length alone, or also on the laid-out line count when trimLines is set.
 */
package com.peldetec.yuanzi.module.common.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.peldetec.yuanzi.module.common.R

class ExpandableTextView(context: Context, attrs: AttributeSet?) :
  AppCompatTextView(context, attrs) {
  companion object {
    private const val DEFAULT_TRIM_LENGTH = 80
    private const val ELLIPSIS = "...展开"
  }

  private var originalText: CharSequence? = null
  private var trimmedText: CharSequence? = null
  private var bufferType: BufferType? = null
  private var trim = true
  private var trimLength = 0
  private var trimLines = 0
  private var trimColor = 0

  init {
    val a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView)
    trimLength = a.getInt(R.styleable.ExpandableTextView_trimLength, DEFAULT_TRIM_LENGTH)
    trimLines = a.getInt(R.styleable.ExpandableTextView_trimLines, 0)
    trimColor = a.getColor(R.styleable.ExpandableTextView_openColor, Color.parseColor("#1C1C1C"))
    a.recycle()
    // A click flips trim and redraws from the stored texts, so nothing is recomputed on toggle.
    setOnClickListener {
      trim = !trim
      setText()
      requestFocusFromTouch()
    }
  }

  private fun setText() {
    super.setText(getDisplayableText(), bufferType)
  }

  private fun getDisplayableText(): CharSequence? {
    return if (trim) trimmedText else originalText
  }

  override fun setText(text: CharSequence?, type: BufferType?) {
    originalText = text
    trimmedText = getTrimmedText()
    bufferType = type
    setText()
  }

  private fun getTrimmedText(): CharSequence? {
    val trimmedText: CharSequence?
    if ((originalText?.length ?: 0) <= trimLength) {
      trimmedText = originalText
    } else {
      if (trimLines != 0) {
        // 根据 lines  & text 来判断是否需要展示 展开
        if (this.originalText != null && this.lineCount > trimLines) {
          // When maxEms is set, overwrites trimLength with maxEms times the current lineCount;
          // maxEms 10 and 4 lines give 40.
          if (this.maxEms > 0) trimLength = this.maxEms * this.lineCount
          // Keeps trimLength + 1 characters. With trimLength 80 the prefix is indices 0..80, and
          // the five-character marker is colored at 81..86.
          val simpleText =
            SpannableStringBuilder(
              this.originalText,
              0,
              trimLength + 1
            ).append(ELLIPSIS)
          simpleText.setSpan(
            ForegroundColorSpan(trimColor),
            trimLength + 1,
            trimLength + 1 + ELLIPSIS.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
          )
          trimmedText = simpleText
        } else {
          trimmedText = this.originalText
        }
      } else {
        // 根据 text 长度判断是否需要展示 展开
        if (this.originalText != null && this.originalText!!.length > trimLength) {
          val simpleText = SpannableStringBuilder(
            this.originalText,
            0,
            trimLength + 1
          ).append(ELLIPSIS)
          simpleText.setSpan(
            ForegroundColorSpan(trimColor),
            trimLength + 1,
            trimLength + 1 + ELLIPSIS.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
          )
          trimmedText = simpleText
        } else {
          trimmedText = this.originalText
        }
      }

    }
    return trimmedText
  }

  fun setTrimLength(trimLength: Int) {
    this.trimLength = trimLength
    trimmedText = getTrimmedText()
    setText()
  }

  fun getTrimLength(): Int {
    return trimLength
  }

  fun getTrimLines(): Int {
    return trimLines
  }

}
