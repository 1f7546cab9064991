/*
 * Draws text with an outline by keeping a second, off-screen TextView built from the same
 * attributes, painted in stroke style with the outline colour. It is drawn just before this view's
 * own text. Text, measurement, layout params and layout bounds are copied to it so that both
 * renderings line up.
 */
package com.peldetec.yuanzi.Widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.peldetec.yuanzi.R;

public class StrokeTextView extends AppCompatTextView {
    private TextView borderText = null;
    private int mColor; // 描边颜色

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable
                .StrokeTextView);
        if (array != null) {
            // Reads the first attribute of the StrokeTextView styleable as the outline colour,
            // defaulting to gray.
            mColor = array.getColor(0, Color.GRAY);
            array.recycle();
        }

        // Built with the same attributes so that its font and size match; it is never added to the
        // view hierarchy and is only drawn by hand in onDraw.
        borderText = new TextView(context, attrs, defStyle);
    }

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setBackTextColor(int color) {
        mColor = color;
        invalidate();
    }

    /**
     * Reapplies the stroke style (5 px wide, round caps), the outline colour and this view's
     * gravity. It runs on every draw, so a colour from setBackTextColor takes effect on the next
     * frame.
     */
    public void init() {
        TextPaint tp1 = borderText.getPaint();
        tp1.setStrokeWidth(5);
        tp1.setStrokeCap(Paint.Cap.ROUND);
        tp1.setStyle(Paint.Style.STROKE);
        borderText.setTextColor(mColor);
        borderText.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        borderText.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置描边的TextView的Text与本View相同
        CharSequence tt = borderText.getText();
        // Copies the text to the outline view whenever it differs, then schedules a redraw so both
        // texts show the same content.
        if (tt == null || !tt.equals(this.getText())) {
            borderText.setText(this.getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measured with the same specs so its size matches this view's.
        borderText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        borderText.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        init();
        // The outline is drawn first and the normal text over it, so the stroke shows only as a
        // border around the fill.
        borderText.draw(canvas);
        super.onDraw(canvas);
    }


}
