// Stand-in for RxTool com.vondear.rxtool.RxClipboardTool: puts text on the system clipboard.
package com.vondear.rxtool;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class RxClipboardTool {

    public static void copyText(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
