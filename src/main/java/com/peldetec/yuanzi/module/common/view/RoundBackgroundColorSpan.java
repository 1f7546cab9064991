/*
 * ReplacementSpan that draws its text at its own size inside a 1 px rounded outline, centred
 * vertically in the line. getSize and draw both measure at textSize with padding of one third of
 * it. Both restore the shared paint's text size, and draw also restores its colour and style, so
 * the rest of the line is drawn as before.
 */
package com.peldetec.yuanzi.module.common.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * 圆角边框标签（如商城名“自营”“京东”），文字颜色、边框颜色、文字大小（px）
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {

    private final int textColor;
    private final int frameColor;
    private final int textSize;

    public RoundBackgroundColorSpan(int textColor, int frameColor, int textSize) {
        this.textColor = textColor;
        this.frameColor = frameColor;
        this.textSize = textSize;
    }

    private int padding() {
        return textSize / 3;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float oldSize = paint.getTextSize();
        paint.setTextSize(textSize);
        // With textSize 36 and text 60 px wide, padding is 12, so the box is 84 px wide. Another
        // 12 px is returned below as a gap, for 96 px in all. fm is not changed, so the line
        // height follows the surrounding text.
        int width = (int) paint.measureText(text, start, end) + padding() * 2;
        paint.setTextSize(oldSize);
        // 与后面的文字隔开
        return width + padding();
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int oldColor = paint.getColor();
        float oldSize = paint.getTextSize();
        Paint.Style oldStyle = paint.getStyle();

        paint.setTextSize(textSize);
        float textWidth = paint.measureText(text, start, end);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        float centerY = (top + bottom) / 2f;
        // The box height is descent minus ascent at textSize, centred between top and bottom.
        RectF rect = new RectF(x, centerY - textHeight / 2f, x + textWidth + padding() * 2, centerY + textHeight / 2f);

        paint.setColor(frameColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        canvas.drawRoundRect(rect, textHeight / 4f, textHeight / 4f, paint);

        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        // ascent is negative, so this baseline puts the middle of the glyph box on centerY.
        canvas.drawText(text, start, end, x + padding(), centerY - (metrics.ascent + metrics.descent) / 2f, paint);

        paint.setColor(oldColor);
        paint.setTextSize(oldSize);
        paint.setStyle(oldStyle);
    }
}
