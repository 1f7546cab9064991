/*
 * Holds the module-internal activity stacks that ActivityManager reads and changes; because they
 * are file-level, every caller in the process shares them.
 */
@file:JvmName("ActivityManagerKt")

package com.peldetec.yuanzi.module.common.helper

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import java.util.Stack

internal var activityStack = Stack<RxAppCompatActivity>()
/**
 * 竞赛任务栈
 */
internal val competitionStack = Stack<RxAppCompatActivity>()
/**
 * "我的"任务栈
 */
internal val mineStack = Stack<RxAppCompatActivity>()

private const val mainClassName = "com/peldetec/yuanzi/MallActivity"
