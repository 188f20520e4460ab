// Stand-in for firebase-auth's user metadata (not served): a = last sign-in, b = creation, in ms.
package com.google.firebase.auth.internal

import org.json.JSONObject

class zzaf(@JvmField val a: Long, @JvmField val b: Long) {
    companion object {
        @JvmStatic
        fun a(json: JSONObject?): zzaf? =
            if (json == null) null else zzaf(json.optLong("lastSignInTimestamp", 0L), json.optLong("creationTimestamp", 0L))
    }
}
