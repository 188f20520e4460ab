// Stand-in for io.verloop.sdk.VerloopConfig (Verloop chat SDK, not served): the chat session
// settings. a = client id, b = user id, c = FCM token, d = avatar, e = e-mail, f = phone,
// g = recipe id, i = staging, k = close on exit, o = custom fields, q / r = the app's listeners.
package io.verloop.sdk

import java.io.Serializable

class VerloopConfig(
    @JvmField var a: String,
    @JvmField var b: String?,
    @JvmField var c: String?,
    @JvmField var d: String?,
    @JvmField var e: String?,
    @JvmField var f: String?,
    @JvmField var g: String?,
    @JvmField var h: String?,
    @JvmField var i: Boolean,
    @JvmField var j: Boolean,
    @JvmField var k: Boolean,
    @JvmField var l: Boolean,
    @JvmField var m: Boolean,
    @JvmField var n: String?,
    @JvmField var o: ArrayList<CustomField>,
) : Serializable {
    @Transient @JvmField var q: LiveChatButtonClickListener? = null
    @Transient @JvmField var r: LiveChatUrlClickListener? = null

    /** Adds a user-scope custom field. */
    fun a(key: String, value: String) {
        o.add(CustomField(key, value, Scope.USER))
    }

    enum class Scope { USER, ROOM }

    class CustomField(val key: String, val value: String, val scope: Scope) : Serializable
}
