// Stand-in for com.xhb.jxnk25.maillineview.MailLineView: a strip of slanted red and blue bars, like the edge of an
// airmail envelope, drawn across the view.
package com.xhb.jxnk25.maillineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class MailLineView extends View {

    private static final int[] COLORS = {0xFFFF6C6C, 0xFF5A9CFF};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public MailLineView(Context context) {
        this(context, null);
    }

    public MailLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        if (height <= 0) return;
        float bar = 4 * height;
        float gap = bar / 2;
        int i = 0;
        for (float x = -height; x < getWidth(); x += bar + gap, i++) {
            path.reset();
            path.moveTo(x + height, 0);
            path.lineTo(x + height + bar, 0);
            path.lineTo(x + bar, height);
            path.lineTo(x, height);
            path.close();
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawPath(path, paint);
        }
    }
}
