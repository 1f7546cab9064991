// Stand-in for RxTool com.vondear.rxtool.RxImageTool: dp to px, loading a bitmap from a path or URL, and drawing a
// text watermark onto a copy of a bitmap.
package com.vondear.rxtool;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class RxImageTool {

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static Bitmap GetLocalOrNetBitmap(String url) {
        if (!url.contains("://")) {
            return BitmapFactory.decodeFile(url);
        }
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap addTextWatermark(Bitmap src, String content, int textSize, int color, int alpha, float x, float y) {
        if (src == null) {
            return null;
        }
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setAlpha(alpha);
        paint.setTextSize(textSize);
        new Canvas(result).drawText(content, x, y + textSize, paint);
        return result;
    }
}
