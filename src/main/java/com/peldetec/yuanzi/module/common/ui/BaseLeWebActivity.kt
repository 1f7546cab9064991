/*
 * Requires subclasses of the web screen base to implement adVideoShowFail and adVideoShowSuccess.
 */
package com.peldetec.yuanzi.module.common.ui

abstract class BaseLeWebActivity : BaseWebActivity() {

    abstract fun adVideoShowFail()

    abstract fun adVideoShowSuccess()

}
