// Stand-ins for the second-factor records of firebase-auth (not served), stored as JSON.
package com.google.firebase.auth

import com.google.android.gms.internal.firebase_auth_api.zzahp
import org.json.JSONObject

abstract class MultiFactorInfo(
    @JvmField val uid: String?,
    @JvmField val displayName: String?,
    @JvmField val enrollmentTimestamp: Long,
) {
    /**
     * This is protected here, so callers get the factor kind only from A0()'s JSON, unlike
     * Firebase, whose MultiFactorInfo exposes it through the public getFactorId().
     */
    protected abstract val factorIdKey: String

    /** The record as JSON, with the factor kind under "factorIdKey". */
    open fun A0(): JSONObject = JSONObject()
        .put("factorIdKey", factorIdKey)
        .putOpt("uid", uid)
        .putOpt("displayName", displayName)
        .put("enrollmentTimestamp", enrollmentTimestamp)
}

class PhoneMultiFactorInfo(uid: String?, displayName: String?, enrollmentTimestamp: Long, @JvmField val phoneNumber: String?) :
    MultiFactorInfo(uid, displayName, enrollmentTimestamp) {
    override val factorIdKey: String get() = "phone"

    override fun A0(): JSONObject = super.A0().putOpt("phoneNumber", phoneNumber)

    companion object {
        @JvmStatic
        fun B0(json: JSONObject): PhoneMultiFactorInfo = PhoneMultiFactorInfo(
            json.optString("uid"),
            json.optString("displayName").ifEmpty { null },
            json.optLong("enrollmentTimestamp"),
            json.optString("phoneNumber"),
        )
    }
}

class TotpMultiFactorInfo(uid: String?, displayName: String?, enrollmentTimestamp: Long, @JvmField val totpInfo: zzahp?) :
    MultiFactorInfo(uid, displayName, enrollmentTimestamp) {
    override val factorIdKey: String get() = "totp"

    companion object {
        @JvmStatic
        fun B0(json: JSONObject): TotpMultiFactorInfo = TotpMultiFactorInfo(
            json.optString("uid"),
            json.optString("displayName").ifEmpty { null },
            json.optLong("enrollmentTimestamp"),
            zzahp(),
        )
    }
}
