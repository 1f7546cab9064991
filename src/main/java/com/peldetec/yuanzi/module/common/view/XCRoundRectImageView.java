/*
 * Draws the image clipped to a rounded rectangle that covers the whole view, with the corner
 * radius turned from dp into pixels on every draw.
 */
package com.peldetec.yuanzi.module.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片
 */
public class XCRoundRectImageView extends AppCompatImageView {

    /**
     * Corner radius in dp. onDraw multiplies it by the screen density, so at density 3 the radius
     * is 15 px.
     */
    private static final float RADIUS_DP = 5;

    /**
     * Path and rect are reused and reset on every draw, so onDraw allocates nothing.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public XCRoundRectImageView(Context context) {
        super(context);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip is bracketed by save and restore so it applies only to the image drawn by
        // super.onDraw.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
