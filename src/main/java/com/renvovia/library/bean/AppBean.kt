/*
 * Carries the app fields under Gson names and as a Parcelable, so it can cross the binder inside
 * NbTrackingBean.
 */
package com.renvovia.library.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The app part of every tracking report: version, country, language, network mode and how often
 * the app was opened.
 */
data class AppBean(
    @SerializedName("version_name") var versionName: String = "",
    @SerializedName("version_code") var versionCode: String = "",
    @SerializedName("country") var country: String = "",
    @SerializedName("language") var language: String = "",
    @SerializedName("mode") var mode: String? = null,
    @SerializedName("app_open_count") var appOpenCount: Int? = null,
) : Parcelable {
    /**
     * The write order must match createFromParcel exactly. appOpenCount goes through writeValue,
     * which stores a type tag, so a null count survives the trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(versionName)
        parcel.writeString(versionCode)
        parcel.writeString(country)
        parcel.writeString(language)
        parcel.writeString(mode)
        parcel.writeValue(appOpenCount)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AppBean> {
        /**
         * The four non-null strings fall back to empty if a null is read back, which keeps their
         * non-null types, while mode and the count may stay null.
         */
        override fun createFromParcel(parcel: Parcel): AppBean = AppBean(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readValue(AppBean::class.java.classLoader) as Int?,
        )

        override fun newArray(size: Int): Array<AppBean?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppBean> = Creator()
    }
}
