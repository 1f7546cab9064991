/*
 * Draws a row of five filled stars whose size and gaps come from the screen density, with the
 * first `level` stars in the on colour and the rest in the off colour. setLevel clamps the count
 * and asks for a redraw. onMeasure asks for exactly one row of stars plus padding. onDraw reuses
 * one shared Path, rebuilt by buildStar for each star before it is painted.
 */
package com.peldetec.yuanzi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars, the first `level` of them lit: a review score of 0 to 5.
 */
public class StarLevelView extends View {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = Color.parseColor("#FFB400");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int starSize;
    private final int spacing;
    private int level;

    public StarLevelView(Context context) {
        this(context, null);
    }

    public StarLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds the dp value to the nearest pixel: at density 2.0,
        // 14 * 2 + 0.5 = 28.5 becomes 28 px, and spacing becomes 8 px.
        starSize = (int) (14 * density + 0.5f);
        spacing = (int) (4 * density + 0.5f);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setLevel(int level) {
        // Clamps to 0..STAR_COUNT so the `i < level` test in onDraw lights between none and all
        // five: 7 becomes 5 and -2 becomes 0.
        this.level = Math.max(0, Math.min(STAR_COUNT, level));
        invalidate();
    }

    public void setLevel2(int level) {
        setLevel(level);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five stars and four gaps: at density 2.0 that is 5 * 28 + 4 * 8 = 172 px plus horizontal
        // padding; resolveSize lets an exact or tighter parent spec override it.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * spacing;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = starSize / 2f;
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + i * (starSize + spacing) + radius;
            paint.setColor(i < level ? COLOR_ON : COLOR_OFF);
            buildStar(cx, cy, radius);
            canvas.drawPath(star, paint);
        }
    }

    private void buildStar(float cx, float cy, float outer) {
        float inner = outer * 0.4f;
        // The Path is shared by every star, so it must be cleared first or each drawPath would
        // repaint the earlier contours too.
        star.reset();
        for (int i = 0; i < 10; i++) {
            // Ten vertices 36 degrees apart, starting straight up at pi/2. Even indexes lie on the
            // outer radius and odd ones on the inner radius. The sine is subtracted because canvas
            // y grows downward, so i = 0 lands at (cx, cy - outer), the top point.
            double angle = Math.PI / 2 + i * Math.PI / 5;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy - r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
