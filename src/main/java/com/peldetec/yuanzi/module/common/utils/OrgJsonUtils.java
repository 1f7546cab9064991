/*
 * Copies the top-level keys of an org.json JSONObject into a HashMap, or into a TreeMap when
 * key-sorted order is wanted. The JSONObject.NULL marker becomes a real null. Nested objects and
 * arrays are stored as the org.json values themselves.
 */
package com.peldetec.yuanzi.module.common.utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * org.json 对象转 Map，JSON 的 null 转为 Java 的 null
 */
public class OrgJsonUtils {

    public static Map<String, Object> jsonToMap(JSONObject json) {
        return fill(json, new HashMap<>());
    }

    /**
     * 按键排序
     */
    public static Map<String, Object> jsonToTreeMap(JSONObject json) {
        return fill(json, new TreeMap<>());
    }

    private static Map<String, Object> fill(JSONObject json, Map<String, Object> map) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            map.put(key, value == JSONObject.NULL ? null : value);
        }
        return map;
    }
}
