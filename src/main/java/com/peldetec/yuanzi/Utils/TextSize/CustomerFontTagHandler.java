package com.peldetec.yuanzi.Utils.TextSize;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * &lt;font size="14" color="#ff0000"&gt;: size in dp ("14", "14px" and "14sp" read the same), color as
 * Color.parseColor takes it. Font tags nest.
 */
public class CustomerFontTagHandler implements HtmlParser.TagHandler {

    private static final String TAG_FONT = "font";

    private final Deque<FontMark> marks = new ArrayDeque<>();

    @Override
    public boolean handleTag(boolean opening, String tag, Editable output, Attributes attributes) {
        if (!TAG_FONT.equalsIgnoreCase(tag)) {
            return false;
        }
        if (opening) {
            marks.push(new FontMark(output.length(),
                    parseSize(attributes == null ? null : attributes.getValue("size")),
                    parseColor(attributes == null ? null : attributes.getValue("color"))));
        } else if (!marks.isEmpty()) {
            FontMark mark = marks.pop();
            int end = output.length();
            if (end > mark.start) {
                if (mark.size > 0) {
                    output.setSpan(new AbsoluteSizeSpan(mark.size, true), mark.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (mark.color != null) {
                    output.setSpan(new ForegroundColorSpan(mark.color), mark.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return true;
    }

    private static int parseSize(String size) {
        if (size == null) {
            return 0;
        }
        String digits = size.trim().toLowerCase().replace("px", "").replace("sp", "").replace("dp", "").trim();
        try {
            return (int) Float.parseFloat(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Integer parseColor(String color) {
        if (color == null || color.trim().isEmpty()) {
            return null;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static class FontMark {
        final int start;
        final int size;
        final Integer color;

        FontMark(int start, int size, Integer color) {
            this.start = start;
            this.size = size;
            this.color = color;
        }
    }
}
