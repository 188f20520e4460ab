// Stand-in for firebase-auth's string splitter (not served): zza(c) makes a splitter on c, and
// zza(text) splits text on it.
package com.google.android.gms.internal.firebase_auth_api

class zzx private constructor(private val separator: Char) {
    fun zza(text: CharSequence): List<String> = text.split(separator)

    companion object {
        @JvmStatic
        fun zza(separator: Char): zzx = zzx(separator)
    }
}
