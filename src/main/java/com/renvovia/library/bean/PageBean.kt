/*
 * The page block inside NbTrackingBean. writeToParcel and the Creator share one fixed field order,
 * and every field is read-only.
 */
package com.renvovia.library.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The page a tracking report belongs to: its name and session, the page before it, when it was
 * entered and left, its url and frame rate.
 */
data class PageBean(
    @SerializedName("page_name") val pageName: String?,
    @SerializedName("pre_page_name") val prePageName: String?,
    @SerializedName("page_session_id") val pageSessionId: String?,
    @SerializedName("enter_time") val enterTime: Long?,
    @SerializedName("leave_time") val leaveTime: Long?,
    @SerializedName("key_id") val keyId: String?,
    @SerializedName("pre_key_id") val preKeyId: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("x_advertex") val advertex: String?,
    @SerializedName("fps") val fps: Int,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pageName)
        parcel.writeString(prePageName)
        parcel.writeString(pageSessionId)
        // enterTime and leaveTime may be null, so they go through writeValue, unlike the plain
        // strings.
        parcel.writeValue(enterTime)
        parcel.writeValue(leaveTime)
        parcel.writeString(keyId)
        parcel.writeString(preKeyId)
        parcel.writeString(url)
        parcel.writeString(advertex)
        // fps is non-null, so writeInt and readInt pair up. Making it nullable would need
        // writeValue and readValue on both sides.
        parcel.writeInt(fps)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<PageBean> {
        /**
         * readValue with only a class loader is deprecated from Android 13 on, and this
         * suppression silences that warning.
         */
        @Suppress("DEPRECATION")
        override fun createFromParcel(parcel: Parcel): PageBean {
            val loader = PageBean::class.java.classLoader
            // The arguments are positional. The five plain strings must stay in the order they
            // were written, or their values swap without any error.
            return PageBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(loader) as Long?,
                parcel.readValue(loader) as Long?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<PageBean?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageBean> = Creator()
    }
}
