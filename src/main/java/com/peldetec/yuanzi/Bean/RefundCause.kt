/*
 * A refund cause with an id, a nullable datalis text and a mutable isChoose flag that defaults to
 * false.
 */
package com.peldetec.yuanzi.Bean

data class RefundCause( val id:String,val datalis:String?,var isChoose:Boolean=false)
