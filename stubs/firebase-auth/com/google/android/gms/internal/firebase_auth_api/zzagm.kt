// Stand-in for firebase-auth's reCAPTCHA configuration (not served): zza() the site key path,
// zzc(provider) whether reCAPTCHA is enforced for that provider.
package com.google.android.gms.internal.firebase_auth_api

class zzagm(private val siteKeyPath: String, private val enforcedProviders: List<String>) {
    fun zza(): String = siteKeyPath

    fun zzc(provider: String): Boolean = enforcedProviders.contains(provider)
}
