/*
 * Contract a view implements so that a presenter can close its page.
 */
package com.peldetec.yuanzi.module.common.basemvp;

public interface BaseView  {
    void finishPage();

}
