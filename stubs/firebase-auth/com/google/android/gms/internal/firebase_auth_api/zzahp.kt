// Stand-in for firebase-auth's TOTP info (not served): it carries no fields; parcelled as an
// empty safe-parcel object.
package com.google.android.gms.internal.firebase_auth_api

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

class zzahp : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        SafeParcelWriter.finishObjectHeader(dest, SafeParcelWriter.beginObjectHeader(dest))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<zzahp> = object : Parcelable.Creator<zzahp> {
            override fun createFromParcel(parcel: Parcel): zzahp {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                while (parcel.dataPosition() < end) {
                    SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel))
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                return zzahp()
            }

            override fun newArray(size: Int): Array<zzahp?> = arrayOfNulls(size)
        }
    }
}
