/*
 * Process-wide event bus on RxJava 1. post pushes events into one serialized PublishSubject.
 * OnEvent attaches a handler that sees only events of a given class and keeps at most one
 * subscription per class name, which unregister can later remove.
 */
package com.peldetec.yuanzi.module.common.rx;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线：按事件类型订阅，按类型名取消订阅
 */
public class RxBus {

    private static volatile RxBus instance;

    /**
     * SerializedSubject lets post be called from several threads at once. A PublishSubject does
     * not replay, so events posted before a subscription are missed.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());
    private final Map<String, Subscription> subscriptions = new HashMap<>();

    public static RxBus $() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * 订阅 type 类型的事件；同一类型再次订阅时替换之前的订阅
     */
    public synchronized void OnEvent(Class<?> type, Action1<Object> action) {
        unregister(type.getName());
        // ofType filters with instanceof, so events whose class extends type reach this handler
        // too.
        subscriptions.put(type.getName(), bus.ofType(type).subscribe(action));
    }

    /**
     * 发送事件给所有订阅了该事件类型的订阅者
     */
    public void post(Object event) {
        bus.onNext(event);
    }

    public synchronized void unregister(String typeName) {
        Subscription subscription = subscriptions.remove(typeName);
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
