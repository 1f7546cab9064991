package com.peldetec.yuanzi.view;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain dialog in the given theme; the caller supplies the content view.
 */
public class RxDialog extends Dialog {

    public RxDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
