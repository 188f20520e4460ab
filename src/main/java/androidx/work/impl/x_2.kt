/*
 * Holds loosely typed fields that its methods cast to fixed types: a() reads speed samples from h
 * and caches a rate under "bee_speed", b() puts parcelables into the map in g, and c() updates the
 * user bean in a. Each method throws on the cast if its field holds another type.
 */
package androidx.work.impl

import android.app.Application
import android.os.Parcelable
import com.renvovia.android.library.bee.NbClient
import com.renvovia.library.bean.UserBean
import com.renvovia.library.storage.BeePrefs
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max
import kotlin.math.min
import speed.SpeedSampleHolder as SpeedRecorder

class x_2 {

    @JvmField
    var a: Any? = null
    @JvmField
    var b: Any? = null
    @JvmField
    var c: Any? = null
    @JvmField
    var d: Any? = null
    @JvmField
    var e: Any? = null
    @JvmField
    var f: Any? = null
    @JvmField
    var g: Any? = null
    @JvmField
    var h: Any? = null
    @JvmField
    var i: Any? = null

    companion object {
        @JvmField
        var j: Application? = null
        @JvmField
        var k: x_2? = null
        @JvmField
        var l: String = ""
        @JvmField
        var m: String = "prod"
        @JvmField
        var n: String? = null
    }


    fun a(): Long {
        val recorder = h as SpeedRecorder
        val list = synchronized(recorder.samples as ArrayDeque<*>) {
            recorder.samples.toList() // O(n) 复制快照, 复制过程持锁, 保证一致性
        }
        val validRates = list.filterNotNull()
        // With samples [2048, 4096, 6144, 8192] the last three average 6144, and 6144 / 1024 gives
        // 6, which is stored and returned. With no non-null samples, the last stored value is
        // returned, or 0 if none was ever saved.
        val bee = if (validRates.isNotEmpty()) {
            // 只取最后 3 个样本
            val halfStart = max(validRates.size - 3, 0)
            val halfEndExcl = min(validRates.size, halfStart + 3)
            val half = validRates.subList(halfStart, halfEndExcl)
            val beeSpeed = half.average().toLong() / 1024
            val prefs = BeePrefs.instance
            val editor = prefs.prefs.edit()
            editor.putLong("bee_speed", beeSpeed)
            editor.apply()
            beeSpeed
        } else {
            val prefs = BeePrefs.instance
            prefs.prefs.getLong("bee_speed", 0L)
        }
        return bee
    }


    fun b(key: String, obj: Parcelable) {
        (g as ConcurrentHashMap<String, Parcelable>).put(key, obj)

    }


    fun c(userId: String?, md5UserId: String?, uid: String?, token: String?) {
        val info: UserBean = a as UserBean
        // Only a change in either id rewrites the bean, stores uid and token into b and c, and
        // reports the page. Repeated calls with the same ids do nothing.
        if (info.userNo != userId || info.md5UserId != md5UserId) {
            info.userNo = userId
            info.md5UserId = md5UserId
            this.b = uid
            this.c = token
            NbClient.instance.reportPage()

        }
    }
}
