package com.peldetec.yuanzi.module.common.base

/**
 * 定义数据加载完成时回调的接口
 */
interface LoadFinishListener {
    /**
     * 数据加载完成
     */
    fun onLoadDataFinished()
}
