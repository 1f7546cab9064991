package com.peldetec.yuanzi.module.common.constants

object Constants {

    /**
     * 商城首页默认选中的分类 id，0 为“全部”
     */
    const val MALL_SECOND_INDEX = 0
}
