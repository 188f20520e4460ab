// Stand-in for play-services-analytics-impl's analytics context (not served): zzd() the context,
// zzr() the clock, zzi() the client id source, zze() the app info. Nothing is sent anywhere.
package com.google.android.gms.internal.gtm

import android.content.Context
import com.google.android.gms.common.util.Clock
import com.google.android.gms.common.util.DefaultClock
import java.util.Locale
import java.util.UUID

class zzbx(private val context: Context) {
    private val clientIds = ClientIds()

    /** Gives one random client id per process in zzb(). */
    class ClientIds {
        private val id = UUID.randomUUID().toString()

        fun zzb(): String = id
    }

    fun zzd(): Context = context

    fun zzr(): Clock = DefaultClock.getInstance()

    fun zzi(): ClientIds = clientIds

    fun zze(): zzbk {
        val metrics = context.resources.displayMetrics
        return zzbk(Locale.getDefault().toLanguageTag(), "${metrics.widthPixels}x${metrics.heightPixels}")
    }
}
