// Parts of Wrapper.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of Wrapper.kt where it stood.

// from line 14:
import app.factory.StrategyFactory
import app.image.ImageCollectorBase
import app.image2.MultiDelegate
import app.lockfree.LockFreeCallback
import app.misc.ListenerHolder
import app.resource.Options
import app.resource.ResourceTransformer
import app.result.ResultCallback
import app.result.ResultListener
import app.state.StateListener
import app.task.TaskListener
import app.tasks2.BackgroundExecutors
import com.bumptech.glide.load.engine.a0_2
import com.google.android.gms.measurement.internal.g1_2
import com.google.android.gms.measurement.internal.m3_2

// from line 107:
    override fun updateDigest(bytes: ByteArray, obj: Any?, messageDigest: MessageDigest) {
        val num = obj as Int?
        if (num != null) {
            messageDigest.update(bytes)
            // The buffer is shared by every call on this wrapper. Resetting the position and
            // writing the int must happen under one lock, or a concurrent call could overflow or
            // mix the four bytes.
            synchronized(this.value as ByteBuffer) {
                (this.value as ByteBuffer).position(0)
                messageDigest.update((this.value as ByteBuffer).putInt(num.toInt()).array())
            }
        }
    }

    override fun getInstance(resultListener: ResultListener) {
        ImageCollectorBase.initialize()
        val listenerHolder: ListenerHolder = this.value as ListenerHolder
        val registry = listenerHolder.registry
        val delegate = MultiDelegate()
        delegate.listener = resultListener
        // The handle from the registry is kept on the holder so the listener can be reached later.
        listenerHolder.listener = registry.register("fiam", delegate)

// from line 195:
    fun checkForegroundSession() {
        val tracker: m3_2 = this.value as m3_2
        tracker.x()
        val config = tracker.v()
        // Only when this check passes is the flag set and the foreground probed. The session
        // starts only if the process importance is 100, the foreground level.
        if (config.C(System.currentTimeMillis())) {
            tracker.v().n.a(true)
            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            if (runningAppProcessInfo.importance == 100) {
                tracker.zzj().o.b("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    fun onSessionCheck(timeMillis: Long, flag: Boolean) {
        val tracker: m3_2 = this.value as m3_2
        tracker.x()
        tracker.E()
        // The time is recorded even when no session starts here. The flag set above, or left from
        // earlier, decides whether one starts.
        if (tracker.v().C(timeMillis)) {
            tracker.v().n.a(true)
            (tracker.b as g1_2).j().G()
        }
        tracker.v().r.h(timeMillis)
        if (tracker.v().n.b()) {
            startSession(timeMillis)
        }
    }

    fun startSession(timeMillis: Long) {
        val tracker: m3_2 = this.value as m3_2
        tracker.x()
        val service = tracker.b as g1_2
        // Nothing is recorded when the service reports false.
        if (!service.e()) {
            return
        }
        tracker.v().r.h(timeMillis)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        tracker.zzj().o.c("Session started, time", elapsedRealtime)
        // The session id is in whole seconds, e.g. 1_700_000_123_456 ms gives 1_700_000_123.
        val seconds = timeMillis / 1000L
        tracker.y().E(timeMillis, seconds, "auto", "_sid")
        tracker.v().s.h(seconds)
        // Clearing the flag stops the next check from starting a second session.
        tracker.v().n.a(false)
        val bundle = Bundle()
        bundle.putLong("_sid", seconds)
        tracker.y().P("auto", "_s", bundle, timeMillis)
        val referrer: String? = tracker.v().x.r()
        // The "_ssr" event is sent only when a referrer is stored.
        if (!TextUtils.isEmpty(referrer)) {
            val bundle2 = Bundle()
            bundle2.putString("_ffr", referrer)
            tracker.y().P("auto", "_ssr", bundle2, timeMillis)
        }
    }


// from line 272:

    val jsonFile: JSONObject?
        get() {
            Log.isLoggable("FirebaseCrashlytics", 3)
            var fis: FileInputStream? = null
            var json: JSONObject? = null
            // Returns null when the file is missing or unreadable or is not valid JSON. The stream
            // is closed on every path, including when it was never opened.
            try {
                val file: File = this.value as File
                if (file.exists()) {
                    fis = FileInputStream(file)
                    val text = g_2.j(fis)
                    json = JSONObject(text)
                } else {
                    Log.isLoggable("FirebaseCrashlytics", 2)
                    json = null
                }
            } catch (e: Exception) {
                return json
            } finally {
                g_2.b(fis)
            }
            return json
        }
