/*
 * Keeps hwjUserId and hwjPrincipal, both starting empty, in a Serializable object.
 */
package com.peldetec.yuanzi.module.mall.bean

import java.io.Serializable

class GoldExchangeUserBean: Serializable {
    var hwjUserId = ""
    var hwjPrincipal = ""
}
