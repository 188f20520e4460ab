// Stand-in for firebase-auth's sign-in-with-provider request (not served): nine optional strings
// (id token, access token, provider id, ..., callback error, ...), parcelled as safe-parcel
// fields 1 to 9.
package com.google.android.gms.internal.firebase_auth_api

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

class zzahr(
    @JvmField val a: String?,
    @JvmField val b: String?,
    @JvmField val c: String?,
    @JvmField val d: String?,
    @JvmField val e: String?,
    @JvmField val f: String?,
    @JvmField val g: String?,
    @JvmField val h: String?,
    @JvmField val i: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val start = SafeParcelWriter.beginObjectHeader(dest)
        listOf(a, b, c, d, e, f, g, h, i).forEachIndexed { index, value ->
            if (value != null) SafeParcelWriter.writeString(dest, index + 1, value, false)
        }
        SafeParcelWriter.finishObjectHeader(dest, start)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<zzahr> = object : Parcelable.Creator<zzahr> {
            override fun createFromParcel(parcel: Parcel): zzahr {
                val values = arrayOfNulls<String>(9)
                val end = SafeParcelReader.validateObjectHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = SafeParcelReader.readHeader(parcel)
                    val id = SafeParcelReader.getFieldId(header)
                    if (id in 1..9) values[id - 1] = SafeParcelReader.createString(parcel, header)
                    else SafeParcelReader.skipUnknownField(parcel, header)
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                return zzahr(values[0], values[1], values[2], values[3], values[4], values[5], values[6], values[7], values[8])
            }

            override fun newArray(size: Int): Array<zzahr?> = arrayOfNulls(size)
        }
    }
}
