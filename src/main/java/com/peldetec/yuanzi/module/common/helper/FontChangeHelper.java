/*
 * Lazily creates one shared helper and loads the heijianti font from the app assets through the
 * global context. The load happens only once, inside the synchronized instance method, so every
 * caller reuses the same Typeface.
 */
package com.peldetec.yuanzi.module.common.helper;

import android.graphics.Typeface;

import com.peldetec.yuanzi.module.common.global.GlobalContextKt;

public class FontChangeHelper {

    private static FontChangeHelper INSTANCE;
    private static Typeface TYPEFACE;

    public synchronized static FontChangeHelper instance() {
        if (INSTANCE == null) {
            INSTANCE = new FontChangeHelper();
            TYPEFACE = Typeface.createFromAsset(GlobalContextKt.globalContext().getAssets(),
                    "fonts/heijianti.ttf");
        }

        return INSTANCE;
    }

    public Typeface getHeijianti() {
        return TYPEFACE;
    }


}
