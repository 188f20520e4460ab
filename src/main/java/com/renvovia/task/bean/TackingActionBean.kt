/*
 * Holds one tracking event as ten strings, which Gson maps to short JSON keys and which can also
 * be passed through Android Parcels. writeToParcel writes the fields in constructor order, and the
 * nested Creator reads them back in that same order, so both sides must change together. The
 * companion object exposes that Creator as CREATOR.
 */
package com.renvovia.task.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TackingActionBean(
    @SerializedName(value = "set")  val createTime: String,
    @SerializedName(value = "ea")   val eventAction: String?,
    @SerializedName(value = "el")   val eventLabel: String?,
    @SerializedName(value = "ec")   val eventCategory: String?,
    @SerializedName(value = "ev")   val eventValue: String?,
    @SerializedName(value = "dp")   val curPageName: String?,
    @SerializedName(value = "dr")   val prePageName: String?,
    @SerializedName(value = "dl")   val curPageFullName: String?,
    @SerializedName(value = "dpt")  val curPageEnterTimestamp: String?,
    @SerializedName(value = "drt")  val prePageEnterTimestamp: String?,
) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(createTime)
        parcel.writeString(eventAction)
        parcel.writeString(eventLabel)
        parcel.writeString(eventCategory)
        parcel.writeString(eventValue)
        parcel.writeString(curPageName)
        parcel.writeString(prePageName)
        parcel.writeString(curPageFullName)
        parcel.writeString(curPageEnterTimestamp)
        parcel.writeString(prePageEnterTimestamp)
    }


    class Creator : Parcelable.Creator<TackingActionBean> {
        override fun createFromParcel(parcel: Parcel): TackingActionBean {
            // readString returns null for a null string that was written, so the !! on createTime
            // turns that into a NullPointerException, while the other nine fields stay nullable.
            return TackingActionBean(parcel.readString()!!,parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString())
        }

        override fun newArray(size: Int): Array<TackingActionBean?> {
            return arrayOfNulls(size = size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TackingActionBean> = Creator()
    }
}
