/*
 * Mutable pair of a name and an Int icon, defaulting to empty and zero.
 */
package com.peldetec.yuanzi.module.mall.bean

class MallMeToolsBean {
    var name = ""
    var icon = 0
}
