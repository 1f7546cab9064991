/*
 * Builds a signature from the map by joining every entry as key=value& in the map's own iteration
 * order, appending a final key parameter, and returning SignSeaAtoshiUtil.getMd5 of that string.
 */
package com.peldetec.yuanzi.Utils

fun getSign(map: Map<String, Any>): String {
    // The copy keeps the source map's order and does no sorting, so callers must pass entries
    // already in the required order.
    val orderedParams = LinkedHashMap<String, Any>()
        for ((key, value) in map) {
            orderedParams[key]=value
        }
        val sb = StringBuilder()
        for (key in orderedParams.keys) {
            sb.append(key).append("=").append(orderedParams[key]).append("&")
        }
        sb.append("key").append("=").append("YOUR_SIGN_KEY")
    return SignSeaAtoshiUtil.getMd5(sb.toString())
}
