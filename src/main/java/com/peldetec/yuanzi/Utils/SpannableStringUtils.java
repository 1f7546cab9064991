/*
 * Builds styled text for UI labels: shrinking the decimal part of amounts, tinting a whole string,
 * enlarging a tail, filling string resources and turning markup into Spanned text through
 * HtmlParser. Each styling method wraps its input in a new SpannableString per call; the one
 * shared state is the static CustomerFontTagHandler that buildSpannedText passes to every parse.
 */
package com.peldetec.yuanzi.Utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.peldetec.yuanzi.Utils.TextSize.CustomerFontTagHandler;
import com.peldetec.yuanzi.Utils.TextSize.HtmlParser;

public class SpannableStringUtils {

    protected static CustomerFontTagHandler sCustomerFontTagHandler= new CustomerFontTagHandler();
    /**
     * 改变尾部小数点文字的大小
     * @param val 要改变的文字
     */
    public static SpannableString changsize(String val){
        SpannableString spannableString = new SpannableString(val);

        // Example ¥12.50: one span covers index 3 to the end, shrinking .50, the other covers
        // index 0, shrinking ¥; index 0 is shrunk wherever the ¥ sits. Only the first dot counts,
        // and text with no dot comes back unstyled.
        if (val.contains(".") && val.contains("¥")) {
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
            spannableString.setSpan(sizeSpan, val.indexOf("."), val.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(0.6f);
            spannableString.setSpan(sizeSpan2, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (val.contains(".")) {
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
            spannableString.setSpan(sizeSpan, val.indexOf("."), val.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
    /**
     * 富文本 变色
     */
    public static SpannableString changColor(String strings, int color) {
        SpannableString ssAgree = new SpannableString(strings);
        ForegroundColorSpan fcsAgree = new ForegroundColorSpan(color);
        // EXCLUSIVE_INCLUSIVE lets text later inserted at the end take the same color.
        ssAgree.setSpan(fcsAgree, 0, strings.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssAgree;
    }

    /**
     * 放大从 index 开始到结尾的文字
     * @param val 要改变的文字
     */
    public static SpannableString changsize(String val,int index){
        SpannableString spannableString = new SpannableString(val);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.4f);
            // index must lie between 0 and val.length(), or setSpan throws.
            spannableString.setSpan(sizeSpan, index, val.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /***************************************UI text 设置*********************************************************/
    //format 格式化文字
    public static String formatString(Context context,int sourceId,String tag,String orString){
        String source = context.getString(sourceId);
        // The resource is filled with tag then orString; a third placeholder throws
        // MissingFormatArgumentException, while unused arguments are ignored.
        return String.format(source,tag,orString);
    }
    public static Spanned buildSpannedText(String source) {
        return HtmlParser.buildSpannedText(source, 0, sCustomerFontTagHandler);
    }
}
