package com.renvovia.common.imageloader.glide.progress

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.android.gms.common.api.y_2
import okhttp3.OkHttpClient

object ProgressOkHttpHolder {

    /**
     * Both values are built once, on first access, and kept for the life of the process. The
     * client's provider reads httpConfig, so the config is always loaded first.
     */
    val httpConfig: ImageHttpConfig by lazy(HttpConfigProvider)

    val okHttpClient: OkHttpClient by lazy(OkHttpClientProvider)

    @Keep
    data class ImageHttpConfig(
        val enableFirebaseTrack: Boolean = true,
        val readTimeout: Long = 20L,
        val connectTimeout: Long = 20L,
        val writeTimeout: Long = 20L,
        val maxRequests: Int = 128,
        val maxRequestsPerHost: Int = 15,

        val useDoh: Boolean = false,
        val dohUrl: String? = null,
        val dohBootstrapDns: List<String>? = null,

        ) : Parcelable {
        override fun describeContents(): Int = 0
        // The field order and types here are the parcel layout. Whatever reads the parcel must use
        // the same order, so add new fields at the end on both sides.
        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                // Booleans are written as ints, 1 or 0.
                writeInt(if (enableFirebaseTrack) 1 else 0)
                writeLong(readTimeout)
                writeLong(connectTimeout)
                writeLong(writeTimeout)
                writeInt(maxRequests)
                writeInt(maxRequestsPerHost)
                writeInt(if (useDoh) 1 else 0)
                writeString(dohUrl)
                writeStringList(dohBootstrapDns)
            }
        }

        companion object {
            @Suppress("UNCHECKED_CAST")
            @JvmField
            val CREATOR: Parcelable.Creator<ImageHttpConfig> = y_2(11) as Parcelable.Creator<ImageHttpConfig>
        }
    }
}
