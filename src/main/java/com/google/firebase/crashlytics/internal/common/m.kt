/*
 * Runs one of three deferred tasks, picked by the code a that each public constructor fixes: 0 for
 * a p_2 owner, 1 for a Context and 2 for a ScreenCaptureHolder. The fields d, c and b carry the
 * target, an extra value and a long time. run() casts them back to the types its branch expects.
 */
package com.google.firebase.crashlytics.internal.common

import analytics.OutputEvent
import android.content.Context
import androidx.media3.container.z_2
import androidx.media3.exoplayer.e0_2
import capture.ScreenCaptureHolder
import com.facebook.FacebookSdk as AppConfig
import events.ListenerEvent
import com.facebook.internal.FetchedAppSettingsManager as SessionStore
import appevents.tracker.ActivityLifecycleTracker
import tracker.SessionLogger

/** Runnable shared by several callers; [a] selects which task runs. */
class m private constructor(
    @JvmField val a: Int,
    @JvmField val d: Any,
    @JvmField val c: Any?,
    @JvmField val b: Long
) : Runnable {

    constructor(d: ScreenCaptureHolder, c: Any?, b: Long) : this(2, d, c, b)

    constructor(d: p_2, b: Long, c: String?) : this(0, d, c, b)

    constructor(c: String?, b: Long, d: Context) : this(1, d, c, b)

    override fun run() {
        when (a) {
            0 -> {
                val owner = d as p_2
                val worker = owner.p.b
                worker.a(o_2(owner, b, c as String?))
            }

            1 -> {
                val time = b
                val activityName = c as String
                val appContext = d as Context
                val session = ActivityLifecycleTracker.currentSession
                // The session's c holds the time stored by the previous run, as set at the end of
                // this branch, and it is read here before any replacement below.
                val lastTime: Long? = if (session == null) null else session.c as Long?
                if (ActivityLifecycleTracker.currentSession == null) {
                    ActivityLifecycleTracker.currentSession = z_2(time, null)
                    SessionLogger.logSessionStart(appContext, activityName, ActivityLifecycleTracker.appId)
                } else if (lastTime != null) {
                    val elapsed = time - lastTime
                    val settings = SessionStore.getAppSettingsWithoutQuery(AppConfig.getApplicationId())
                    // Timeout is in seconds, 60 when no settings are known
                    if (elapsed > (if (settings == null) 60 else settings.sessionTimeoutInSeconds) * 1000) {
                        SessionLogger.logSessionEnd(
                            activityName,
                            ActivityLifecycleTracker.currentSession,
                            ActivityLifecycleTracker.appId
                        )
                        SessionLogger.logSessionStart(appContext, activityName, ActivityLifecycleTracker.appId)
                        ActivityLifecycleTracker.currentSession = z_2(time, null)
                    } else if (elapsed > 1000L) {
                        val current = ActivityLifecycleTracker.currentSession
                        if (current != null) {
                            current.a++
                        }
                    }
                }
                // Runs on every path, so the next call measures its gap from this time.
                ActivityLifecycleTracker.currentSession?.c = time
                ActivityLifecycleTracker.currentSession?.c()
            }

            else -> {
                val holder: ScreenCaptureHolder = d as ScreenCaptureHolder
                val player = (holder.listener as e0_2).a
                val collector = player.s
                val eventInfo = collector.createEventInfo()
                val time = b
                val output = c
                collector.sendEvent(eventInfo, 26, OutputEvent(eventInfo, output, time))
                // The reference check notifies listeners only when this output is the one the
                // player currently holds in I0.
                if (player.I0 === output) {
                    val event = ListenerEvent(3)
                    player.n.e(26, event)
                }
            }
        }
    }
}
