/*
 * Tracks open activities in stacks held at file level in ActivityManagerKt, and finishes them one
 * by one or in bulk. Activities are added through addActivity or addMineActivity and are later
 * finished by popping or iterating those stacks. Navigation to the home screen checks class names
 * against MallActivity. It opens the "/mall/home" route through ARouter, with page 0 and mode
 * "hot", only when a single non-home activity is left.
 */
package com.peldetec.yuanzi.module.common.helper

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import java.util.Stack

object ActivityManager {

    @get:JvmName("instance")
    val instance: ActivityManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ActivityManager }
    fun getInstance() = instance

    fun addActivity(activity: RxAppCompatActivity) {
        activityStack.add(activity)
    }

    fun removeActivity(activity: RxAppCompatActivity) {
        // Does nothing if the activity is not in the stack.
        activityStack.remove(activity)
    }

    fun removeAllActivity() {
        // Drops only the references and finishes no activity.
        activityStack.clear()
    }

    fun addMineActivity(activity: RxAppCompatActivity) {
        mineStack.add(activity)
    }

    fun removeCompetitionActivity() {
        while (competitionStack.isNotEmpty()) {
            // Pops from the top, so activities finish in the reverse order from the one in which
            // they were added, and the stack ends up empty.
            competitionStack.pop()?.finish()
        }
    }

    fun removeMineActivity(){
        while (mineStack.isNotEmpty()) {
            mineStack.pop()?.finish()
        }
    }

    fun systemGC(){
        // 遍历副本，避免在遍历时修改栈
        for (activity in activityStack.toList()){
            removeActivity(activity)
            activity.finish()
        }
    }

    /**
     * 获取activity集合
     */
    fun getActivityStack(): Stack<RxAppCompatActivity> = activityStack
    /**
     * 获取"我的" activity集合
     */
    fun getMineStack(): Stack<RxAppCompatActivity>? = mineStack
    //回到主页
    fun returnToHome() {
        // Finishes every tracked activity except MallActivity but leaves all of them in the stack.
        for (activity in getActivityStack()) {
            if (activity.javaClass.name != "com.peldetec.yuanzi.MallActivity") {
                activity.finish()
            }
        }
    }

    fun back2Main(){
        val stack = activityStack
        // Acts only when exactly one activity is tracked. For example, with two tracked activities
        // nothing is opened.
        if (stack.size == 1) {
            if (stack[0].javaClass.name != "com.peldetec.yuanzi.MallActivity") {
                ARouter.getInstance().build("/mall/home")
                    .withInt("page", 0)
                    .withString("mode", "hot").navigation()
            }
        }
    }

    fun back2Main(activity: Activity){
        val stack = activityStack
        if (stack.size == 1) {
            if (stack[0].javaClass.name != "com.peldetec.yuanzi.MallActivity") {
                ARouter.getInstance().build("/mall/home")
                    .withInt("page", 0)
                    .withString("mode", "hot").navigation()
            }
        }
        // Finishes the given activity in every case, after any navigation.
        activity.finish()
    }

    fun hasTarget(name:String):Boolean{
        // Compares the exact fully qualified class name, so a simple name like "MallActivity"
        // never matches.
        return getActivityStack().any { it.javaClass.name == name }
    }
}
