package com.peldetec.yuanzi.module.common.bean

/**
 * EventBus 事件：type 区分事件，data 为携带的数据
 */
class EventMessage<T>(val type: String, val data: T)
