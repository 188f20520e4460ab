/*
 * Gson maps each nullable string field to and from the JSON key named in its SerializedName
 * annotation. The same nineteen fields are also written to and read from a Parcel by position.
 * writeToParcel and Creator must therefore list them in the same order.
 */
package com.renvovia.task.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The common part of an old-style (ulog) tracking report: device, app, user tokens and the
 * campaign the app came from.
 */
@Keep
data class TackingCommonBean(
    @SerializedName(value = "uuid") val uuId: String?,
    @SerializedName(value = "os") val os: String?,
    @SerializedName(value = "os_version") val osVersion: String?,
    @SerializedName(value = "version") val version: String?,
    @SerializedName(value = "system") val system: String?,
    @SerializedName(value = "device") val device: String?,
    @SerializedName(value = "locale") val locale: String?,
    @SerializedName(value = "width") val androidWidth: String?,
    @SerializedName(value = "version_code") val androidVersionCode: String?,
    @SerializedName(value = "token") val androidToken: String?,
    @SerializedName(value = "uba_token") val ubaToken: String?,
    @SerializedName(value = "utm_source") val utmSource: String?,
    @SerializedName(value = "utm_campaign") val utmCampaign: String?,
    @SerializedName(value = "utm_medium") val utmMedium: String?,
    @SerializedName(value = "utm_name") val utmName: String?,
    @SerializedName(value = "utm_term") val utmTerm: String?,
    @SerializedName(value = "utm_content") val utmContent: String?,
    @SerializedName(value = "pid") val pid: String?,
    @SerializedName(value = "device_id") val deviceId: String?,
) : Parcelable {

    /**
     * Returns 0 because the bean holds only strings and writes no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes the nineteen fields in declaration order. Parcel.writeString accepts null, and
     * readString later returns that null. For example, uuId "a" with os null is written as "a"
     * then null, and read back into those same two fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(
            uuId, os, osVersion, version, system, device, locale, androidWidth, androidVersionCode,
            androidToken, ubaToken, utmSource, utmCampaign, utmMedium, utmName, utmTerm, utmContent,
            pid, deviceId,
        ).forEach { parcel.writeString(it) }
    }

    /**
     * Reads the strings back positionally into the constructor, nineteen reads for nineteen
     * parameters. Adding a field means adding both a write and a read at the same position, or
     * every later field shifts by one.
     */
    class Creator : Parcelable.Creator<TackingCommonBean> {
        override fun createFromParcel(parcel: Parcel): TackingCommonBean = TackingCommonBean(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(),
        )

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<TackingCommonBean?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField makes CREATOR a public static field, which Android looks up by that name when
         * it rebuilds the bean from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TackingCommonBean> = Creator()
    }
}
