/*
 * Extends IMakeGroup with empty default bodies, so views used with PMakeGroup override only the
 * callbacks they need and ignore the rest.
 */
package com.peldetec.yuanzi.module.mall.view

import com.peldetec.yuanzi.module.mall.bean.PTDetailBean
import com.peldetec.yuanzi.module.mall.bean.PtListBean
import com.peldetec.yuanzi.module.mall.bean.UrlBean

interface IMakeGroupDetail : IMakeGroup {
    override fun getMakeGroupDetail(result: PTDetailBean) {}

    override fun getMakeGroupList(result: PtListBean) {}

    override fun getProductShareBean(result: UrlBean) {}
}
