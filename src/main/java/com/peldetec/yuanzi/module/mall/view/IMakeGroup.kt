/*
 * View callbacks delivering a group list, a group's detail and a share URL bean; implementers must
 * supply all three.
 */
package com.peldetec.yuanzi.module.mall.view

import com.peldetec.yuanzi.module.mall.bean.PTDetailBean
import com.peldetec.yuanzi.module.mall.bean.PtListBean
import com.peldetec.yuanzi.module.mall.bean.UrlBean

interface IMakeGroup {
    fun getMakeGroupList(result: PtListBean)
    fun getMakeGroupDetail(result: PTDetailBean)
    fun getProductShareBean(result: UrlBean)
}
