/*
 * Holds a file-private log tag, compiled into class MyBindEmailActivityKt.
 */
@file:JvmName("MyBindEmailActivityKt")

package com.peldetec.yuanzi.module.common.ui

private const val TAG = "MyBindEmailActivity"
