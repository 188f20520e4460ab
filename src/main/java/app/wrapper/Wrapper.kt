/*
 * Holds one untyped value whose type depends on the constructor used, and each method casts it to
 * the type it needs, so a method meant for another type throws ClassCastException. The byte
 * methods read a ByteBuffer as an unsigned stream: j takes one byte, a combines two, m copies a
 * run and skip advances. toProto turns a Trace and, recursively, its subtraces into a TraceMetric.
 * The other methods forward to a held logger, action, stream, crash controller, frame-metrics
 * recorder, app bar or analytics service.
 */
package app.wrapper

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.work.impl.WorkDatabase
import app.context.ExecutorHolder
import app.dispatch2.SwitchingCallback
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import app.metrics.FrameMetricsRecorder
import app.perf.TraceMetric
import app.state.CbCheckClickListener
import app.tasks2.FacebookEventLogger
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.bumptech.glide.load.resource.bitmap.j_2
import com.google.android.gms.measurement.internal.g1_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.play.core.splitinstall.internal.g_2
import com.google.firebase.crashlytics.internal.common.l_2
import com.google.firebase.crashlytics.internal.common.y_2
import com.google.firebase.perf.metrics.Counter
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.session.PerfSession
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import java.io.File
import java.io.InputStream
import java.lang.ref.WeakReference
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayDeque
import java.util.Collections
import java.util.Objects
import kotlin.math.min

open class Wrapper : j_2, ResultCallback, OnApplyWindowInsetsListener {
    @JvmField
    var value: Any? = null

    constructor()

    constructor(value: Any?) {
        this.value = value
    }

    constructor(loggerImpl: ExecutorHolder) {
        this.value = loggerImpl
    }

    constructor(workDatabase: WorkDatabase) {
        value = workDatabase
    }

    // Picks the initial value for the given kind.
    constructor(i: Int) {
        // Any kind not listed, for example 7, gets an empty HashSet; kind 13 gets a bare object.
        when (i) {
            4 -> {
                value = HashMap<String, Any>()
            }

            2 -> {
                value = AppCacheHelper.createHandler(Looper.getMainLooper())
            }

            13 -> {
                value = Any()
            }

            19 -> {
                value = ArrayDeque<Any?>(0)
            }

            18 -> {
                value = FrameMetricsRecorder(4)
            }

            else -> {
                value = HashSet<Any?>()
            }
        }
    }

    constructor(byteBuffer: ByteBuffer) {
        value = byteBuffer
        // The order is set on the caller's buffer itself, so it also affects other readers of that
        // buffer.
        byteBuffer.order(ByteOrder.BIG_ENDIAN)
    }

    @Throws(EndOfFileException::class)
    override fun a(): Int {
        // The first byte read becomes the high byte, so bytes 0x12 then 0x34 give 0x1234, which is
        // 4660. If only one byte is left, that byte is consumed before the second read throws.
        return j().toInt() shl 8 or j().toInt()
    }

    override fun m(i: Int, bytes: ByteArray): Int {
        val byteBuffer = value as ByteBuffer
        // The count is capped by i and by what is left, not by the array size, so bytes must hold
        // at least i entries; a count of zero, from an empty buffer or from i of 0, is reported as
        // -1.
        val count = min(i, byteBuffer.remaining())
        if (count == 0) {
            return -1
        }
        byteBuffer.get(bytes, 0, count)
        return count
    }

    fun toProto(): TraceMetric {
        val trace = value as Trace
        val newBuilder = TraceMetric.newBuilder()
        newBuilder.setName(trace.d)
        newBuilder.setClientStartTimeUs(trace.k.a)
        newBuilder.setDurationUs(trace.k.b(trace.l))
        for (counter in trace.e.values as Collection<Counter>) {
            newBuilder.putCounter(counter.b.get(), counter.a)
        }
        val list = trace.h as ArrayList<Trace>
        if (list.isNotEmpty()) {
            for (subtrace in list) {
                // Each subtrace is wrapped anew and converted the same way, so nested subtraces
                // are followed recursively.
                newBuilder.addSubtrace(Wrapper(subtrace).toProto())
            }
        }
        val attributes = trace.getAttributes()
        // The builder's message is copied before it is changed directly, as protobuf-lite builders
        // require, so a message built earlier stays unchanged.
        newBuilder.copyOnWrite()
        TraceMetric.mutableCustomAttributes(newBuilder.instance as TraceMetric).putAll(attributes)
        val sessions = trace.g
        val synchronizedList: List<PerfSession> =
            synchronized(sessions) {
                val arrayList = ArrayList<PerfSession>()
                for (session in sessions as List<PerfSession?>) {
                    if (session != null) {
                        arrayList.add(session)
                    }
                }
                Collections.unmodifiableList(arrayList)
            }
        val perfSessions = PerfSession.b(synchronizedList)
        if (perfSessions != null) {
            val asList = listOf(*perfSessions)
            newBuilder.copyOnWrite()
            TraceMetric.addAllPerfSessions(newBuilder.instance as TraceMetric, asList)
        }
        return newBuilder.build() as TraceMetric
    }

    fun logEvent(bundle: Bundle?, eventName: String?) {
        // While the logger is disabled, events are dropped, not queued.
        if (FacebookEventLogger.isEnabled()) {
            (value as ExecutorHolder).logEvent(bundle, eventName)
        }
    }

    override fun accept(obj: Any?) {
        (value as Action).run()
    }

    fun takeStream(): InputStream? {
        // Clearing value hands the stream to the caller, and a second call returns null.
        val inputStream = value as InputStream?
        value = null
        return inputStream
    }

    fun handleUncaughtException(
        settings: com.google.firebase.crashlytics.internal.settings.c_2,
        thread: Thread,
        throwable: Throwable,
    ) {
        val controller = value as l_2
        synchronized(controller) {
            Objects.toString(throwable)
            thread.name
            Log.isLoggable("FirebaseCrashlytics", 3)
            val currentTimeMillis = System.currentTimeMillis()
            val worker = controller.e.a
            val job =
                com.google.firebase.crashlytics.internal.common.j_2(controller, currentTimeMillis, throwable, thread, settings)
            val task =
                synchronized(worker.b) {
                    // The job is chained after the worker's current task with continueWithTask and
                    // stored back under the worker's lock, so crash jobs run one after another in
                    // submission order.
                    worker.c = worker.c.continueWithTask(worker.a, SwitchingCallback(job, 22))
                    worker.c
                }
            try {
                y_2.a(task)
            } catch (e: Exception) {
                // Failures here are ignored.
            }
        }
    }

    fun unregisterActivity(activity: Activity) {
        val recorder = value as FrameMetricsRecorder
        val activities = recorder.activities as ArrayList<Any?>
        val iterator = activities.iterator()
        // References are matched by identity, and the loop stops right after the first removal,
        // because continuing the iterator after a direct list removal would throw
        // ConcurrentModificationException.
        while (iterator.hasNext()) {
            val reference = iterator.next() as WeakReference<*>
            if (reference.get() === activity) {
                activities.remove(reference)
                break
            }
        }
        // The listener is removed even when no matching reference was found.
        activity.getWindow()
            .removeOnFrameMetricsAvailableListener(recorder.frameMetricsListener as CbCheckClickListener)
    }

    // Registers each file as an extra asset path through reflection.
    @Synchronized
    fun addAssetPaths(context: Context, set: HashSet<File>) {
        val assets = context.assets
        // The lock is this Wrapper, so concurrent calls on one instance add their sets one at a
        // time; the result of each call is discarded.
        for (file in set) {
            (g_2.j(
                assets,
                "addAssetPath",
                Int::class.javaObjectType,
                String::class.java,
                file.path,
            ) as Int).toInt()
        }
    }

    val isDebugEnabled: Boolean
        get() {
            val service = value as g1_2
            // Returns true only when the service's string is null or empty and logger.F(3) returns
            // true; a non-empty string always gives false.
            if (TextUtils.isEmpty(service.b)) {
                val logger = service.i
                g1_2.d(logger)
                if (logger.F(3)) {
                    return true
                }
            }
            return false
        }

    @Throws(EndOfFileException::class)
    override fun j(): Short {
        val byteBuffer = value as ByteBuffer
        if (byteBuffer.remaining() < 1) {
            throw EndOfFileException()
        }
        return (byteBuffer.get().toInt() and 255).toShort()
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val appBarLayout = value as AppBarLayout
        val chosen: WindowInsetsCompat? =
            if (appBarLayout.fitsSystemWindows) {
                insets
            } else {
                null
            }
        // Work happens only when the stored insets change, compared with equals, so repeated
        // identical insets cause no layout pass.
        if (appBarLayout.g != chosen) {
            appBarLayout.g = chosen
            // Drawing is enabled only while v is set and the top inset is positive.
            appBarLayout.setWillNotDraw(
                (appBarLayout.v != null && appBarLayout.topInset > 0).not()
            )
            appBarLayout.requestLayout()
        }
        // The insets are returned unchanged, whether or not they were stored.
        return insets
    }

    override fun skip(j: Long): Long {
        val byteBuffer = value as ByteBuffer
        // The step is capped by what remains: skipping 10 with 4 bytes left moves 4 and returns 4.
        val count = min(byteBuffer.remaining().toLong(), j).toInt()
        (byteBuffer as Buffer).position(byteBuffer.position() + count)
        return count.toLong()
    }

    companion object {
        /**
         * Volatile makes a write from one thread visible to readers on other threads.
         */
        @JvmField
        @Volatile
        var instance: Wrapper? = null
    }
}
