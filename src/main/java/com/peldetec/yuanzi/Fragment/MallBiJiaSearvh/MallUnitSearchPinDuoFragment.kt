/*
 * Supplies the mall type code "1" to BaseMallUnitSearchFragment through getMallType.
 */
package com.peldetec.yuanzi.Fragment.MallBiJiaSearvh

class MallUnitSearchPinDuoFragment : BaseMallUnitSearchFragment(){

    override fun getMallType(): String = "1"
}
