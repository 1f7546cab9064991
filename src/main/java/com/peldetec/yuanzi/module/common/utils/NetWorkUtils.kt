/*
 * Builds a UTF-8 JSON OkHttp request body from a map.
 */
package com.peldetec.yuanzi.module.common.utils

import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

val gson = Gson()
fun mapToRequestBody(map: Map<*, *>): RequestBody {
      val json = JSONObject(map)
      return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
}

/**
 * Both functions compile to static mapToRequestBody(Map), so this renames one.
 */
@JvmName("toRequestBody")
fun Map<*, *>.mapToRequestBody() = mapToRequestBody(this)
