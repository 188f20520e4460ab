/*
 * Holds a flow's id and name under Gson JSON keys and moves them through Parcels, writing id then
 * name and reading them back in that order through the nested Creator.
 */
package com.renvovia.library.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FlowBean(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<FlowBean> {
        override fun createFromParcel(parcel: Parcel): FlowBean {
            // Null values round-trip unchanged through writeString and readString.
            return FlowBean(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<FlowBean?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlowBean> = Creator()
    }
}
