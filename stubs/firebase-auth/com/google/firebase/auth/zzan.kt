// Stand-in for firebase-auth's passkey record (not served): a = credential id, b = name, c = display name.
package com.google.firebase.auth

import org.json.JSONObject

class zzan(@JvmField val a: String?, @JvmField val b: String?, @JvmField val c: String?) {
    companion object {
        @JvmStatic
        fun A0(json: JSONObject): zzan = zzan(
            json.optString("credentialId"),
            json.optString("name"),
            json.optString("displayName"),
        )
    }
}
