/*
 * Application subclass that overrides only initApp, leaving it empty.
 */
package com.peldetec.yuanzi;

import com.peldetec.yuanzi.module.common.base.BaseApplication;

public class GlobalLication extends BaseApplication {

    @Override
    public void initApp() {

    }

}
