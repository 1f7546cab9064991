/*
 * Shared singleton that makes image captchas. createBitmap picks four random characters, stores
 * them as the current code and draws them on a white 200×80 bitmap with random colours and four
 * noise lines. getCode returns the text of the latest image. Each createBitmap call replaces the
 * stored code, so a check must use the code of the image actually shown.
 */
package com.peldetec.yuanzi.module.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：createBitmap 生成新的 4 位验证码并画成图片，getCode 返回当前验证码
 */
public class CodeUtils {

    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int CODE_LENGTH = 4;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static final int LINE_COUNT = 4;

    private static CodeUtils instance;

    private final Random random = new Random();
    private String code = "";

    public static synchronized CodeUtils getInstance() {
        if (instance == null) {
            instance = new CodeUtils();
        }
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        // step is 200 / 5 = 40, so the characters sit at x = 20, 60, 100 and 140, with baseline 56
        // and text size 48.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(random.nextBoolean());
            canvas.drawText(String.valueOf(code.charAt(i)), step * i + step / 2f, HEIGHT * 0.7f, paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Each channel stays below 200, at least 56 below white, so text and lines stand apart
        // from the white background.
        return Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200));
    }
}
