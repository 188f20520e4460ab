/*
 * Holds a session's start and end times, a freshly generated UUID, an interruption count and an
 * optional source-application record. c() saves all of these to the app's default shared
 * preferences under fixed keys, then has the source record write itself to disk.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.media3.container

import android.preference.PreferenceManager
import com.facebook.appevents.internal.SourceApplicationInfo
import java.io.Serializable
import java.util.UUID
import com.facebook.FacebookSdk as SdkContext

class z_2 {
    @JvmField
    val b: Any?

    @JvmField
    var c: Serializable? = null

    @JvmField
    var d: Serializable? = null

    @JvmField
    var e: Serializable? = null

    @JvmField
    var a: Int = 0

    @JvmField
    var f: Any? = null

    constructor(startTime: Long?, endTime: Long?) {
        val sessionId = UUID.randomUUID()
        b = startTime
        this.c = endTime as Serializable?
        this.d = sessionId
    }

    fun c() {
        val editor =
            PreferenceManager.getDefaultSharedPreferences(SdkContext.getApplicationContext()).edit()

        // Null times are stored as 0, and d must hold a UUID or the cast below throws.
        val startTime = b as Long?
        editor.putLong("com.facebook.appevents.SessionInfo.sessionStartTime", startTime ?: 0L)
        val endTime = c as Long?
        editor.putLong("com.facebook.appevents.SessionInfo.sessionEndTime", endTime ?: 0L)
        editor.putInt("com.facebook.appevents.SessionInfo.interruptionCount", a)
        editor.putString("com.facebook.appevents.SessionInfo.sessionId", (d as UUID).toString())
        // apply writes the edits asynchronously, so this call does not wait for disk.
        editor.apply()
        val sourceInfo = f as SourceApplicationInfo?
        if (sourceInfo != null && sourceInfo != null) {
            sourceInfo.writeSourceApplicationInfoToDisk()
        }
    }
}
