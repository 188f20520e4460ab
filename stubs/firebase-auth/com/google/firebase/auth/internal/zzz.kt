// Stand-in for firebase-auth's provider user entry (not served), stored as JSON: a = uid,
// b = provider id, c = display name, d = photo url, e = email, f = phone number.
package com.google.firebase.auth.internal

import org.json.JSONObject

class zzz(
    @JvmField val a: String?,
    @JvmField val b: String?,
    @JvmField val c: String?,
    @JvmField val d: String?,
    @JvmField val e: String?,
    @JvmField val f: String?,
) {
    fun A0(): String = JSONObject()
        .putOpt("userId", a)
        .putOpt("providerId", b)
        .putOpt("displayName", c)
        .putOpt("photoUrl", d)
        .putOpt("email", e)
        .putOpt("phoneNumber", f)
        .toString()

    companion object {
        @JvmStatic
        fun z0(json: String): zzz {
            val o = JSONObject(json)
            return zzz(
                o.optString("userId", null),
                o.optString("providerId", null),
                o.optString("displayName", null),
                o.optString("photoUrl", null),
                o.optString("email", null),
                o.optString("phoneNumber", null),
            )
        }
    }
}
