/*
 * Holds a flow's id, name and router string list without Gson key annotations, and passes them
 * through Parcels in the order id, name, list.
 */
package com.renvovia.library.bean

import android.os.Parcel
import android.os.Parcelable

data class FlowLocalBean(
    val id: String?,
    val name: String?,
    val router: List<String>?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // A null list round-trips as null through createStringArrayList, while a non-null list
        // comes back as a new ArrayList.
        parcel.writeStringList(router)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<FlowLocalBean> {
        override fun createFromParcel(parcel: Parcel): FlowLocalBean {
            return FlowLocalBean(
                id = parcel.readString(),
                name = parcel.readString(),
                router = parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<FlowLocalBean?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlowLocalBean> = Creator()
    }
}
