// Stand-in for firebase-auth's token response (not served), stored as JSON: the tokens, zza() the
// lifetime in seconds and zzb() when it was issued, in ms.
package com.google.android.gms.internal.firebase_auth_api

import org.json.JSONObject

class zzagl(
    private val refreshToken: String?,
    private val accessToken: String?,
    private val expiresIn: Long,
    private val tokenType: String?,
    private val issuedAt: Long,
) {
    fun zza(): Long = expiresIn

    fun zzb(): Long = issuedAt

    fun zzf(): String = JSONObject()
        .putOpt("refresh_token", refreshToken)
        .putOpt("access_token", accessToken)
        .put("expires_in", expiresIn)
        .putOpt("token_type", tokenType)
        .put("issued_at", issuedAt)
        .toString()

    companion object {
        @JvmStatic
        fun zzb(json: String): zzagl {
            val o = JSONObject(json)
            return zzagl(
                o.optString("refresh_token", null),
                o.optString("access_token", null),
                o.optLong("expires_in", 0L),
                o.optString("token_type", null),
                o.optLong("issued_at", 0L),
            )
        }
    }
}
