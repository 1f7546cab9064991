/*
 * Declares TopImgDialog as an empty class with no members or supertype.
 */
package com.peldetec.yuanzi.module.common.dialog

class TopImgDialog
