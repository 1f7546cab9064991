/*
 * A lifecycle contract for objects tied to a web page: onCreate receives the hosting activity and
 * X5WebView, and onDestroy releases them.
 */
package com.peldetec.yuanzi.module.common.x5web.jsinterfaces;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.peldetec.yuanzi.module.common.x5web.X5WebView;

public interface IWebLifecycle {

    /**
     * 相当与onCreate
     *
     * @param context
     * @param x5WebView
     */
    public void onCreate(RxAppCompatActivity context, X5WebView x5WebView);

    /**
     * 相当于onDestroy
     */
    public void onDestroy();


}
