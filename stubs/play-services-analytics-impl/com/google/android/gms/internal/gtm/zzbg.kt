// Stand-in for play-services-analytics-impl's hit fields (not served): zze()/zzj() the client id,
// zzd()/zzi() and zzh() the two app-info fields.
package com.google.android.gms.internal.gtm

class zzbg {
    private var clientId: String? = null
    private var firstInfo: String? = null
    private var secondInfo: String? = null

    fun zze(): String? = clientId

    fun zzj(value: String?) {
        clientId = value
    }

    fun zzd(): String? = firstInfo

    fun zzi(value: String?) {
        firstInfo = value
    }

    fun zzh(value: String?) {
        secondInfo = value
    }
}
