/*
 * Holds Parcel helpers that write a presence flag before a nullable Parcelable. It also holds a
 * one-time initializer that builds the shared x_2 holder with empty beans and stores the app
 * version in it. The initializer then reads the CPU hardware name in the background. getInstance
 * throws until init has run, so init must be called first.
 */
package com.renvovia.library

import android.app.Application
import android.os.Parcel
import android.os.Parcelable
import androidx.work.impl.x_2
import speed.SpeedSampleHolder
import com.renvovia.android.library.bee.NbClient
import com.renvovia.library.bean.AppBean
import com.renvovia.library.bean.DeviceBean
import com.renvovia.library.bean.UserBean
import com.renvovia.library.bean.UtmBean
import java.io.BufferedReader
import java.io.FileReader
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BeeUtils {
    fun Parcel.readParcelable(creator: Parcelable.Creator<*>): Any? {
        // Reads the flag written by writeParcelable: 0 means null and anything else means an
        // object follows, so the two must be used as a pair.
        return if (readInt() != 0) {
            creator.createFromParcel(this)
        } else {
            null
        }
    }

    fun Parcel.writeParcelable(parcelable: Parcelable?) {
        if (parcelable != null) {
            writeInt(1)
            parcelable.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
    }

    fun getInstance(): x_2 {
        return x_2.k
            ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
    }

    fun init(
        app: Application,
        versionCode: String,
        versionName: String,
    ) {
        // Later calls do nothing once x_2.k is set, so version values passed to them are ignored.
        if (x_2.k == null) {
            x_2.j = app
            val holder = x_2()
            holder.a = UserBean()
            holder.d = DeviceBean()
            holder.e = AppBean()
            holder.f = UtmBean()
            holder.g = ConcurrentHashMap<String, Any>()
            holder.h = SpeedSampleHolder()
            holder.i = ""
            x_2.l = UUID.randomUUID().toString()
            // The holder is stored before the version fields are set, which lets getInstance
            // succeed on the following lines.
            x_2.k = holder
            getInstance()
            (getInstance().e as AppBean).versionName = versionName
            (getInstance().e as AppBean).versionCode = versionCode
            // Reads the hardware name from /proc/cpuinfo and reports it when it changed.
            GlobalScope.launch {
                val temp =
                    withContext(
                        Dispatchers.IO,
                    ) {
                        try {
                            // Takes the last line containing Hardware and keeps the trimmed text
                            // between its first and second colon, so "Hardware : abc" gives "abc".
                            // A missing line, a missing colon or a read error gives Unknown.
                            BufferedReader(FileReader("/proc/cpuinfo")).use { reader ->
                                reader.readLines().lastOrNull { it.contains("Hardware") }
                                    ?.let { line ->
                                        if (line.contains(":")) {
                                            line.split(":")[1].trim()
                                        } else {
                                            "Unknown"
                                        }
                                    } ?: "Unknown"
                            }
                        } catch (e: Throwable) {
                            "Unknown"
                        }
                    }
                val deviceInfo = getInstance().d as DeviceBean
                // A report is sent only when the value differs from the one the device bean
                // already holds.
                if (deviceInfo.cpuInfo != temp) {
                    deviceInfo.cpuInfo = temp
                    NbClient.instance.reportPage()
                }
            }
        }
    }
}
