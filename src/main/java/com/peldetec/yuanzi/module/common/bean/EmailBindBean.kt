/*
 * Holds a user's email address, which may be null.
 */
package com.peldetec.yuanzi.module.common.bean

data class EmailBindBean(
  val userEmail: String?
)
