/*
 * Keeps all settings from AbsAgentWebSettings and adds nothing when bound to an AgentWeb instance.
 */
package com.peldetec.yuanzi.module.common.ui

import android.app.Activity
import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.AgentWeb

/**
 * 网页设置：沿用 AbsAgentWebSettings 的设置（开启 JavaScript、DOM 存储、自适应屏幕）
 */
class WebSetting(activity: Activity) : AbsAgentWebSettings() {

    override fun bindAgentWebSupport(agentWeb: AgentWeb?) {
    }
}
