/*
 * Declares an empty model bound to ICouponList that sends no requests.
 */
package com.peldetec.yuanzi.module.mall.model

import com.peldetec.yuanzi.module.common.basemvp.BaseModel
import com.peldetec.yuanzi.module.mall.view.ICouponList

class MCouponList : BaseModel<ICouponList>() {
}
