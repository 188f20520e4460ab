// Stand-in for play-services-analytics-impl's app info (not served): zza() the app's language tag,
// zzb() the screen size as "WxH".
package com.google.android.gms.internal.gtm

class zzbk(private val language: String?, private val screenSize: String?) {
    fun zza(): String? = language

    fun zzb(): String? = screenSize
}
