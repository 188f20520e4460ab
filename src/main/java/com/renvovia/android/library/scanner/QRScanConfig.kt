/*
 * Carries the three scanner switches inside an Intent extra under KEY_QRCODE_SCAN_CONFIG. The
 * Parcel is written and read by hand.
 */
package com.renvovia.android.library.scanner

import android.os.Parcel
import android.os.Parcelable

data class QRScanConfig(
    val enableBeep: Boolean,//是否播放扫码声音
    val enableVibration: Boolean,
    val autoStopAnalyze: Boolean
) : Parcelable {
    companion object {
        const val KEY_QRCODE_SCAN_CONFIG = "com.renvovia.android.library.scanner.QRScanConfig"

        @JvmField
        val CREATOR: Parcelable.Creator<QRScanConfig> = object : Parcelable.Creator<QRScanConfig> {
            override fun createFromParcel(parcel: Parcel): QRScanConfig {
                // Reads the three ints in the same order that writeToParcel writes them, and
                // treats any nonzero value as true.
                return QRScanConfig(parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<QRScanConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each flag is written as 1 or 0, in constructor order.
        out.writeInt(if (enableBeep) 1 else 0)
        out.writeInt(if (enableVibration) 1 else 0)
        out.writeInt(if (autoStopAnalyze) 1 else 0)
    }

}
