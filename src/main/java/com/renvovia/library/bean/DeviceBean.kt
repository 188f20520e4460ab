/*
 * Describes the running device as a Gson-serializable record whose defaults read OS, hardware,
 * screen, memory and locale values when it is built, and carries it across Android Parcels.
 * writeToParcel emits the fields in declaration order and the nested Creator reads them back in
 * that same order. The Creator passes every value explicitly, so no default is evaluated again on
 * the receiving side.
 */
package com.renvovia.library.bean

import android.hardware.display.DisplayManager
import android.os.Build
import android.os.LocaleList
import android.os.Parcel
import android.os.Parcelable
import android.view.Display
import androidx.work.impl.x_2
import com.google.gson.annotations.SerializedName
import app.context.ToastUtils

/**
 * Each default is computed only when its argument is omitted, and cpuInfo and level stay null
 * until assigned. The display refresh rate is a Float truncated by toInt, so 59.94 becomes 59.
 */
data class DeviceBean(
    @SerializedName("device_key") var deviceKey: String = "",
    @SerializedName("os") val os: String = "android",
    @SerializedName("os_version") val osVersion: String? = Build.VERSION.RELEASE,
    @SerializedName("brand") val brand: String? = Build.BRAND,
    @SerializedName("model") val model: String? = Build.MODEL,
    @SerializedName("screen_height") val screenHeight: Int = ToastUtils.getScreenHeight(),
    // Uses the session application, then the utility app context, and 0 when neither is available
    @SerializedName("screen_width") val screenWidth: Int = (x_2.j ?: ToastUtils.app)?.resources?.displayMetrics?.widthPixels ?: 0,
    @SerializedName("ram_size") val ramSize: Long = ToastUtils.getRamSize(),
    // 60 when the default display is unavailable, 0 when there is no context at all
    @SerializedName("refresh_rate") val refreshRate: Int = (x_2.j ?: ToastUtils.app)?.let { context ->
        (context.getSystemService(DisplayManager::class.java)?.getDisplay(Display.DEFAULT_DISPLAY)?.refreshRate ?: 60).toInt()
    } ?: 0,
    @SerializedName("cpu_info") var cpuInfo: String? = null,
    @SerializedName("level") var level: String? = null,
    @SerializedName("language") var language: String? = LocaleList.getDefault().get(0)?.toLanguageTag() ?: "",
) : Parcelable {
    // Writes twelve values in declaration order. createFromParcel must read the same types in the
    // same order, or every later field is misread.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceKey)
        parcel.writeString(os)
        parcel.writeString(osVersion)
        parcel.writeString(brand)
        parcel.writeString(model)
        parcel.writeInt(screenHeight)
        parcel.writeInt(screenWidth)
        parcel.writeLong(ramSize)
        parcel.writeInt(refreshRate)
        parcel.writeString(cpuInfo)
        parcel.writeString(level)
        parcel.writeString(language)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<DeviceBean> {
        override fun createFromParcel(parcel: Parcel): DeviceBean {
            // deviceKey and os were written from non-null properties, which is why their reads are
            // asserted non-null here.
            return DeviceBean(
                deviceKey = parcel.readString()!!,
                os = parcel.readString()!!,
                osVersion = parcel.readString(),
                brand = parcel.readString(),
                model = parcel.readString(),
                screenHeight = parcel.readInt(),
                screenWidth = parcel.readInt(),
                ramSize = parcel.readLong(),
                refreshRate = parcel.readInt(),
                cpuInfo = parcel.readString(),
                level = parcel.readString(),
                language = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<DeviceBean?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceBean> = Creator()
    }
}
