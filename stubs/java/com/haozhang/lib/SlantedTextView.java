// Stand-in for SlantedTextView (com.haozhang.lib): a corner ribbon that draws its text on a slanted band of its
// background colour across the top-right corner.
package com.haozhang.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SlantedTextView extends View {

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private String mText = "";
    private int mSlantedBackgroundColor = Color.TRANSPARENT;

    public SlantedTextView(Context context) {
        this(context, null);
    }

    /**
     * attrs are not read in this stub, so text, colours and corner mode set in XML are ignored.
     * The band is always drawn across the top-right corner. The library reads these attributes and
     * can draw the band in other corners.
     */
    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    public int getSlantedBackgroundColor() {
        return mSlantedBackgroundColor;
    }

    public void setSlantedBackgroundColor(int color) {
        mSlantedBackgroundColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float band = Math.min(w, h) / 2.5f;
        mPath.reset();
        mPath.moveTo(w - h, 0);
        mPath.lineTo(w - h + band, 0);
        mPath.lineTo(w, h - band);
        mPath.lineTo(w, h);
        mPath.close();
        mBackgroundPaint.setColor(mSlantedBackgroundColor);
        canvas.drawPath(mPath, mBackgroundPaint);

        float centerX = w - h / 2f + band / 4f;
        float centerY = h / 2f - band / 4f;
        canvas.save();
        canvas.rotate(45, centerX, centerY);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(mText, centerX, centerY - (fm.ascent + fm.descent) / 2f, mTextPaint);
        canvas.restore();
    }
}
