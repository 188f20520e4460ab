/*
 * Holds the lazily created image config and image client, together with the Parcelable config type
 * both read. Because OkHttpClientProvider reads httpConfig, the first access to okHttpClient loads
 * the config first. Both lazies use the default synchronized mode, so each provider runs once per
 * process unless it throws, in which case the next access runs it again.
 */
package com.renvovia.common.imageloader.glide.progress

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import okhttp3.OkHttpClient

object ProgressOkHttpHolder {

    val httpConfig: ImageHttpConfig by lazy(HttpConfigProvider)

    val okHttpClient: OkHttpClient by lazy(OkHttpClientProvider)

    /**
     * Defaults apply when nothing is cached or the level has no entry: tracking on, each timeout
     * 20, 128 requests overall, 15 per host, DoH off.
     */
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
        // Field order here must match the constructor order read by createFromParcel; booleans
        // travel as ints, where 1 means true.
        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                writeInt(if (enableFirebaseTrack) 1 else 0)
                writeLong(readTimeout)
                writeLong(connectTimeout)
                writeLong(writeTimeout)
                writeInt(maxRequests)
                writeInt(maxRequestsPerHost)
                writeInt(if (useDoh) 1 else 0)
                writeString(dohUrl)
                // A null list is written as absent and createStringArrayList reads it back as
                // null, so a missing bootstrap list survives a round trip.
                writeStringList(dohBootstrapDns)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ImageHttpConfig> = object : Parcelable.Creator<ImageHttpConfig> {
                override fun createFromParcel(parcel: Parcel): ImageHttpConfig = ImageHttpConfig(
                    parcel.readInt() == 1,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() == 1,
                    parcel.readString(),
                    parcel.createStringArrayList()
                )

                override fun newArray(size: Int): Array<ImageHttpConfig?> = arrayOfNulls(size)
            }
        }
    }
}
