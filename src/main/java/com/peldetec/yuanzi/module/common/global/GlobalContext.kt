/*
 * Gives top-level access to an application-wide context and turns color resource ids into color
 * values.
 */
package com.peldetec.yuanzi.module.common.global

import android.content.Context
import androidx.core.content.ContextCompat
import com.peldetec.yuanzi.module.common.base.BaseApplication
import com.peldetec.yuanzi.module.common.utils.getContext

fun globalContext(): Context = BaseApplication.getContext()

/**
 * Takes a color resource id, not a color, and returns the resolved color int.
 */
fun setColor(color: Int): Int = ContextCompat.getColor(getContext(), color)
