// Stand-in for firebase-auth's string helper (not served).
package com.google.android.gms.internal.firebase_auth_api

object zzag {
    /** Whether s is null or empty. */
    @JvmStatic
    fun zzc(s: String?): Boolean = s.isNullOrEmpty()
}
