/*
 * Pairs a full path with a display name, so it can go through JSON and be flattened into an
 * Android Parcel.
 */
package com.kustomer.core.models.chat

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
internal data class KusMllSelection(
        val fullPath: String = "",
        val displayName: String = ""
) : Parcelable {
        /**
         * Matches the format Kotlin generates for data classes, listing both fields.
         */
        override fun toString(): String {
                return "KusMllSelection(fullPath=$fullPath, displayName=$displayName)"
        }

        /**
         * Zero says the parcel holds no file descriptors.
         */
        override fun describeContents(): Int = 0

        /**
         * Field order must match the reads in createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
                writeString(fullPath)
                writeString(displayName)
        }

        companion object CREATOR : Parcelable.Creator<KusMllSelection> {
                override fun createFromParcel(parcel: Parcel): KusMllSelection = with(parcel) {
                        // Reads follow writeToParcel's order; a null string read back throws at
                        // the !! assertion.
                        KusMllSelection(
                                fullPath = readString()!!,
                                displayName = readString()!!
                        )
                }

                override fun newArray(size: Int): Array<KusMllSelection?> = kotlin.arrayOfNulls(size)
        }
}
