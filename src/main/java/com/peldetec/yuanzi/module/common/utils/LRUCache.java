/*
 * LinkedHashMap in access order, so each get or put moves the key to the newest end. After every
 * insertion, removeEldestEntry drops the oldest entry once size passes maxSize. With maxSize 2,
 * putting a and b, getting a, then putting c removes b.
 */
package com.peldetec.yuanzi.module.common.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 最近最少使用缓存：超过 maxSize 时移除最久未使用的条目
 */
public class LRUCache<K, V> extends LinkedHashMap<K, V> {

    private static final long serialVersionUID = 1L;

    private final int maxSize;

    public LRUCache(int maxSize) {
        super(maxSize + 1, 1.0f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
