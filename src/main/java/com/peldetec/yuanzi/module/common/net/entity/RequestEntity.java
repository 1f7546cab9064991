/*
 * Holds the URL, headers and parameters of one request, with chainable setters.
 */
package com.peldetec.yuanzi.module.common.net.entity;

import com.peldetec.yuanzi.module.common.utils.PrefTool;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数封装
 */
public class RequestEntity {

    private String url;

    public Map<String, String> headers;
    private Map<String, Object> params;

    public RequestEntity() {
        this.headers = new HashMap<>();
        this.params = new HashMap<>();
    }

    public String getUrl() {
        return url;
    }

    /**
     * 默认添加Token
     */
    public RequestEntity setUrl(String url) {
        // setUrl starts a fresh request: it clears both maps and sets accessToken to the stored
        // token, or an empty string when none, so call it before putHeader and putParams or their
        // entries are lost.
        this.url = url;

        this.headers.clear();
        this.params.clear();

        String token = PrefTool.getString("token");
        this.headers.put("accessToken", token == null ? "" : token);

        return this;
    }

    /**
     * Replaces the map itself, so a later setUrl clears the caller's map, and an immutable map
     * would make clear and put throw.
     */
    public RequestEntity setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public RequestEntity setParams(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public RequestEntity putHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public RequestEntity putParams(String key, Object value) {
        params.put(key, value);
        return this;
    }
}
