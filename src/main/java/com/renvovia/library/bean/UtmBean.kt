/*
 * The campaign block of NbTrackingBean. Its Gson keys are the field names uc through ut, and the
 * parcel holds six strings in declaration order.
 */
package com.renvovia.library.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The campaign (utm_*) parameters of the link that opened the app: campaign, medium, name,
 * content, source and term.
 */
data class UtmBean(
    @SerializedName("uc") var uc: String? = null,
    @SerializedName("um") var um: String? = null,
    @SerializedName("un") var un: String? = null,
    @SerializedName("uo") var uo: String? = null,
    @SerializedName("us") var us: String? = null,
    @SerializedName("ut") var ut: String? = null,
) : Parcelable {
    /**
     * This order must match createFromParcel, since each value is read back only by its position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uc)
        parcel.writeString(um)
        parcel.writeString(un)
        parcel.writeString(uo)
        parcel.writeString(us)
        parcel.writeString(ut)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<UtmBean> {
        /**
         * All six values are strings, so swapping two lines would exchange their values silently,
         * with no type error to catch it.
         */
        override fun createFromParcel(parcel: Parcel): UtmBean = UtmBean(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<UtmBean?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UtmBean> = Creator()
    }
}
