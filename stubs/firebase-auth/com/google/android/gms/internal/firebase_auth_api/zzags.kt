// Stand-in for firebase-auth's enrolled second factor (not served): zzd() uid, zzc() display
// name, zza() enrolment time, zze() phone number, zzb() TOTP info.
package com.google.android.gms.internal.firebase_auth_api

class zzags(
    private val uid: String,
    private val displayName: String?,
    private val enrolledAt: Long,
    private val phoneNumber: String?,
    private val totpInfo: zzahp?,
) {
    fun zza(): Long = enrolledAt

    fun zzb(): zzahp? = totpInfo

    fun zzc(): String? = displayName

    fun zzd(): String = uid

    fun zze(): String? = phoneNumber
}
