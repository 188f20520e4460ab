/*
 * Holds five boolean feature switches, each mapped to a dotted JSON key through Gson's
 * SerializedName. The class can be sent as a Parcelable or a Serializable. As a parcel, each flag
 * is written as an int and read back by CREATOR in the same order.
 */
package com.renvovia.business.router

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Keep stops the shrinker from removing or renaming members that reflection reaches through the
 * annotated keys.
 */
@Keep
data class GreyInfo(
    @SerializedName("buyer.search.track")
    val newTrackEnabled: Boolean = true,

    @SerializedName("one.setting.card.manage")
    val cardManage: Boolean = false,

    @SerializedName("one.cs.verloop")
    val verloopEnable: Boolean = false,

    @SerializedName("one.chat.header")
    val dranebexEnabled: Boolean = false,

    @SerializedName("one.com.vessel.web.offline")
    val webOffLineOff: Boolean = false,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match createFromParcel exactly, since the parcel has no field names and a
     * swap would move values into the wrong flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (newTrackEnabled) 1 else 0)
        parcel.writeInt(if (cardManage) 1 else 0)
        parcel.writeInt(if (verloopEnable) 1 else 0)
        parcel.writeInt(if (dranebexEnabled) 1 else 0)
        parcel.writeInt(if (webOffLineOff) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GreyInfo> = object : Parcelable.Creator<GreyInfo> {
            override fun createFromParcel(parcel: Parcel): GreyInfo {
                return GreyInfo(
                    newTrackEnabled = parcel.readInt() != 0,
                    cardManage = parcel.readInt() != 0,
                    verloopEnable = parcel.readInt() != 0,
                    dranebexEnabled = parcel.readInt() != 0,
                    webOffLineOff = parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<GreyInfo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A fixed ID keeps stored instances readable after class edits that Java serialization
         * treats as compatible.
         */
        private const val serialVersionUID: Long = -6330280139777763468L
    }
}
