package app.splitinstall

import android.app.ActivityManager
import android.content.Context
import android.content.res.Resources
import android.os.BaseBundle
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.profileinstaller.c_2
import app.expose.ExposeListener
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
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.shape.f_2
import com.google.firebase.crashlytics.internal.common.g_2
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.Serializable
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Objects
import java.util.concurrent.CountDownLatch
import org.json.JSONObject

/**
 * Holds one wrapped value, and each member casts it to the type it needs. A member used on a
 * wrapper built for another type throws ClassCastException.
 */
open class Wrapper : c_2, OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener, ResultCallback, ResourceTransformer, ExposeListener, LockFreeCallback, StateListener, TaskListener {
    @JvmField
    var value: Any? = null

    /** The value while it holds a cache. */
    var cache: Any?
        get() = value
        set(cache) {
            value = cache
        }

    constructor(value: Any?) {
        this.value = value
    }

    constructor(value: String) {
        this.value = value
    }

    // The variant picks what gets wrapped; any other variant wraps a single-count latch.
    constructor(variant: Int, flag: Boolean) {
        when (variant) {
            // Four bytes is room for exactly one int, which updateDigest writes into this buffer
            // again and again.
            5 -> this.value = ByteBuffer.allocate(4)
            11 -> {
                val sharedPreferences = BackgroundExecutors.getApplicationContext()
                    .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0)
                StrategyFactory(21)
                this.value = sharedPreferences
            }
            17 -> this.value = HashMap<Any?, Any?>()
            18 -> this.value = f_2(28)
            // (8 / 0.75 + 1) = 11.67, truncated to 11. That lets 8 entries fit under the default
            // 0.75 load factor without a resize.
            21 -> this.value = LinkedHashMap<Any?, Any?>((8 / 0.75f + 1.0f).toInt())
            22 -> this.value = intArrayOf(
                Int.MIN_VALUE,
                Int.MIN_VALUE
            )
            else -> this.value = CountDownLatch(1)
        }
    }

    constructor()

    override fun b(i: Int, serializable: Serializable?) {
        if (i == 6 || i == 7 || i == 8) {
            serializable as Throwable?
        }
        (this.value as ProfileInstallReceiver).setResultCode(i)
    }

    /**
     * A null key object adds nothing to the digest, not even the bytes.
     */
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
    }

    val isSessionsEnabled: Boolean?
        get() {
            // Returns null rather than false when the key is absent, so "not configured" differs
            // from "disabled".
            val bundle: BaseBundle = this.value as Bundle
            return if (bundle.containsKey("firebase_sessions_enabled")) bundle.getBoolean(
                "firebase_sessions_enabled"
            ) else null
        }

    override fun transformResource(resource: a0_2?, options: Options?): a0_2? {
        // A null resource passes through as null instead of being wrapped.
        return if (resource == null) null else com.bumptech.glide.load.resource.bitmap.c_2(this.value as Resources, resource)
    }

    open fun joinToString(iterable: Iterable<*>): String {
        val iterator = iterable.iterator()
        val builder = StringBuilder()
        appendJoined(builder, iterator)
        return builder.toString()
    }

    /**
     * The separator goes only between items. An empty iterator leaves the builder untouched, and
     * one item gets no separator.
     */
    fun appendJoined(builder: StringBuilder, iterator: Iterator<*>) {
        try {
            if (iterator.hasNext()) {
                builder.append(toCharSequence(iterator.next()))
                while (iterator.hasNext()) {
                    builder.append(this.value as String)
                    builder.append(toCharSequence(iterator.next()))
                }
            }
        } catch (e: IOException) {
            throw AssertionError(e)
        }
    }

    fun toCharSequence(obj: Any?): CharSequence {
        // A null element throws NullPointerException instead of appending "null".
        Objects.requireNonNull(obj)
        return if (obj is CharSequence) obj else obj.toString()
    }

    val uninstallModules: Set<String>
        get() {
            // Locks on the class, so every wrapper instance shares one lock for this read.
            synchronized(Wrapper::class.java) {
                // Any failure, or a null stored set, yields an empty set. The set from
                // SharedPreferences must not be modified by callers.
                return try {
                    (this.value as Context).getSharedPreferences("playcore_split_install_internal", 0)
                        .getStringSet(
                            "modules_to_uninstall_if_emulated",
                            HashSet<String>()
                        ) ?: HashSet<String>()
                } catch (e: Exception) {
                    HashSet<String>()
                }
            }
        }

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

    /**
     * The latch starts at one, so the first success, failure or cancel releases waiters and later
     * calls have no effect.
     */
    override fun onSuccess(obj: Any?) {
        (this.value as CountDownLatch).countDown()
    }

    override fun onFailure(exc: Exception) {
        (this.value as CountDownLatch).countDown()
    }

    override fun onCanceled() {
        (this.value as CountDownLatch).countDown()
    }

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
}
