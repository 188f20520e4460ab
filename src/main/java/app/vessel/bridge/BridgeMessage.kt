/*
 * Packs a bridge call into JSON. The vararg arguments become a JSON array string at construction,
 * and toString places it under data beside method and callbackId.
 */
package app.vessel.bridge

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class BridgeMessage(
    val handlerName: String,
    val callbackId: Int,
    vararg args: Any
) {
    // 核心逻辑：将参数封装成 JSON 数组字符串
    val data: String = JSONArray(listOf(*args)).toString()

    override fun toString(): String {
        val json = JSONObject()
        try {
            json.put("method", handlerName)
            json.put("callbackId", callbackId)
            // data goes in as a string, so args 1 and "a" give the text [1,"a"] rather than a
            // nested array.
            json.put("data", data)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json.toString()
    }
}
