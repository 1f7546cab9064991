package com.peldetec.yuanzi.model

/**
 * Reports a click for one extAppId; ClicksModel implements it.
 */
interface IClicksModel {
    /**
     * @param string the extAppId to report
     */
    fun recordClick(string: String)
}
