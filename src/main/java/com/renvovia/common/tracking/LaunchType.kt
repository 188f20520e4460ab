/*
 * Carries where a launch came from and its url as a Parcelable pair, so it can be placed in a
 * Bundle or Intent.
 */
package com.renvovia.common.tracking

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class LaunchType(var from: String?, var url: String?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LaunchType> = object : Parcelable.Creator<LaunchType> {
            override fun createFromParcel(parcel: Parcel): LaunchType {
                // The two strings are read in the same order writeToParcel writes them; swapping
                // either side would exchange from and url.
                return LaunchType(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<LaunchType?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun toString(): String {
        return "LaunchType(from=$from, url=$url)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(from)
        out.writeString(url)
    }

}
