package app.locale

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils

import androidx.datastore.core.CorruptionException

import analytics.EventBundleListener

import app.download.FileDownloadTask

import audio.AudioRenderer
import audio.EventRunnable

import com.bumptech.glide.load.engine.o_2
import com.bumptech.glide.load.engine.t_2
import com.google.android.gms.measurement.internal.t1_2
import com.google.android.gms.measurement.internal.zzjh
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import common.ObjectBundle

import coroutine.ContinuationCanceller

import events.EventRecorder

import executor.TaskExecutor

import io.reactivex.rxjava3.functions.Function as Mapper

import io.grpc.internal.p2_2
import io.grpc.internal.w2_2

import java.io.File
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.Result
import kotlin.collections.ArrayDeque

import kotlinx.coroutines.k_2

import load.ResourceEncoder

import log.Logger

import pool.PoolFactory

import registry.EncoderEntry

import shared.ObjectPool

import app.reports.SortComparator

/**
 * The single field holds a different object for each role. Every method casts it to the type it
 * needs, so calling a method that doesn't match the held object throws ClassCastException.
 */
class ValueHolder(@JvmField var value: Any?) :
    PoolFactory,
    com.google.android.material.shape.r_2,
    w2_2,
    Mapper,
    OnCompleteListener<Any?>,
    androidx.datastore.core.a_2,
    com.bumptech.glide.load.data.g_2,
    EventBundleListener {
    companion object {

        /**
         * Volatile is required for the double-checked lock in getInstance, so no thread reads a
         * half-built instance.
         */
        @Suppress("StaticFieldLeak")
        @Volatile
        @JvmField
        var instance: ValueHolder? = null

        @JvmStatic
        fun getInstance(): ValueHolder {
            if (instance == null) {
                synchronized(ValueHolder::class.java) {
                    if (instance == null) {
                        // The shared instance starts with a null value, and callers must set it
                        // before using any method.
                        instance = ValueHolder()
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun ofString(text: String?): ValueHolder {
            // Only a one-character string goes through t1_2.e. Null, empty or longer strings all
            // give zzjh.UNINITIALIZED.
            val cpStream =
                if (!TextUtils.isEmpty(text) && text!!.length <= 1) t1_2.e(text[0]) else zzjh.UNINITIALIZED
            return ValueHolder(cpStream)
        }

    }

    /**
     * The bundle slots are in a different order from the t_2 arguments: first, second, third and
     * fourth are executors, fifth and sixth are listeners, and seventh is the pool.
     */
    override fun create(): Any {
        val bundle = value as ObjectBundle
        val diskCacheExecutor = bundle.first as TaskExecutor
        val jobListener = bundle.fifth as o_2
        val resourceListener = bundle.sixth as o_2
        val sourceExecutor = bundle.second as TaskExecutor
        val sourceUnlimitedExecutor = bundle.third as TaskExecutor
        val animationExecutor = bundle.fourth as TaskExecutor
        val pool = bundle.seventh as ObjectPool
        return t_2(
            diskCacheExecutor, sourceExecutor, sourceUnlimitedExecutor, animationExecutor,
            jobListener, resourceListener, pool
        )
    }

    /**
     * Sorts the given list in place and returns that same list, not a copy.
     */
    override fun map(input: Any?): Any? {
        val params = input as MutableList<*>
        @Suppress("UNCHECKED_CAST")
        Collections.sort(
            params as MutableList<Any?>?,
            value as SortComparator
        )
        return params
    }


    override fun b(e: CorruptionException): Any? {
        @Suppress("UNCHECKED_CAST")
        return (value as (CorruptionException) -> Any?)(e)
    }

    override fun c() {

    }

    override fun d(): Any? {
        // Rewinds to position 0 so the reader starts from the first byte. Calling through Buffer
        // binds to Buffer.position(int), which exists on every runtime, rather than the ByteBuffer
        // override.
        val bsit = value as ByteBuffer
        (bsit as Buffer).position(0)
        return bsit
    }

    override fun onEvent(bundle: Bundle) {
        (value as EventRecorder).record(bundle, "clx", "_ae")
    }

    /**
     * Removing the task first means later lookups can't find it. A url with no pending task does
     * nothing.
     */
    fun cancelDownload(url: String) {
        val downloader = value as com.google.firebase.messaging.r_2
        val task = (downloader.e as ConcurrentHashMap<*, *>).remove(url)
        if (task != null) {
            task as FileDownloadTask
            task.canceled = true
        }
    }


    /**
     * Returns the first entry whose data class equals or is a supertype of resourceClass, so list
     * order decides ties. A null resourceClass throws.
     */
    @Synchronized
    fun getHandlerFor(resourceClass: Class<*>?): ResourceEncoder? {
        val handlersList = value as ArrayList<*>
        for (i in 0 until handlersList.size) {
            val handlerItem = handlersList[i]
            handlerItem as EncoderEntry
            if (handlerItem.dataClass.isAssignableFrom(resourceClass!!)) {
                return handlerItem.encoder
            }
        }
        return null
    }

    fun getCacheFile(url: String): File {
        return (value as com.google.firebase.messaging.r_2).b(url)
    }

    /**
     * The error is always logged. It is only forwarded when the dispatcher has a handler.
     */
    fun reportAudioSinkError(e: Exception?) {
        Logger.error("Audio sink error", e)
        val dispatcher = (value as AudioRenderer).eventDispatcher
        val handler = dispatcher.handler as Handler?
        if (handler != null) {
            handler.post(EventRunnable(dispatcher, e, 2))
        }

    }


    /**
     * Copies each entry into the held map and boxes primitive arrays, e.g. IntArray [1, 2] becomes
     * Array<Int> [1, 2]. Null values are kept. Any other type throws, and entries copied before it
     * stay in the map.
     */
    fun boxPrimitiveArrays(result: HashMap<String, Any?>) {
        for ((key, value) in result) {
            @Suppress("UNCHECKED_CAST")
            val map: HashMap<String, Any?> = this.value as HashMap<String, Any?>
            if (value == null) {
                map[key] = null
                continue
            }
            val valueClass: Class<*> = value::class.java
            if (valueClass == Boolean::class.javaObjectType ||
                valueClass == Byte::class.javaObjectType || valueClass == Int::class.javaObjectType || valueClass == Long::class.javaObjectType || valueClass == Float::class.javaObjectType || valueClass == Double::class.javaObjectType || valueClass == String::class.java || valueClass == Array<Boolean>::class.java || valueClass == Array<Byte>::class.java || valueClass == Array<Int>::class.java || valueClass == Array<Long>::class.java || valueClass == Array<Float>::class.java || valueClass == Array<Double>::class.java || valueClass == Array<String>::class.java
            ) {
                map[key] = value
                continue
            }
            if (valueClass == BooleanArray::class.java) {
                val value = value as BooleanArray
                map[key] = value.toTypedArray()
                continue
            }
            if (valueClass == ByteArray::class.java) {
                val value = value as ByteArray
                map[key] = value.toTypedArray()
                continue
            }
            if (valueClass == IntArray::class.java) {
                val value = value as IntArray
                map[key] = value.toTypedArray()
                continue
            }
            if (valueClass == LongArray::class.java) {
                val value = value as LongArray
                map[key] = value.toTypedArray()
                continue
            }
            if (valueClass == FloatArray::class.java) {
                val value = value as FloatArray
                map[key] = value.toTypedArray()
                continue
            }
            if (valueClass == DoubleArray::class.java) {
                val value = value as DoubleArray
                map[key] = value.toTypedArray()
                continue
            }
            throw IllegalArgumentException("Key $key" + "has invalid type $valueClass")
        }
    }

    fun setEnabled(enabled: Boolean) {
        val listener = value as p2_2
        listener.Z.t(listener.E, enabled)

    }

    /**
     * The exception is checked before isCanceled, so a failed task always resumes with failure. A
     * cancelled task cancels the continuation instead of resuming it.
     */
    override fun onComplete(task: Task<Any?>) {
        val exception = task.exception
        @Suppress("UNCHECKED_CAST")
        val continuation = value as k_2<Any?>
        if (exception == null) {
            if (task.isCanceled) {
                ContinuationCanceller.cancel(continuation)
            } else {
                Result.success(task.result).also { completion ->
                    continuation.resumeWith(
                        completion
                    )
                }
            }
        } else {
            Result.failure<Any?>(exception).also { completion ->
                continuation.resumeWith(
                    completion
                )
            }

        }
    }

    /**
     * The cast to Any? picks the primary constructor instead of calling this one again.
     */
    constructor(produceNewData: (CorruptionException) -> Any?) : this(produceNewData as Any?)

    // The backing collection depends on the requested kind.
    constructor(kind: Int) : this(null) {
        // Any unlisted kind, including 0, gets a HashMap.
        value = when (kind) {
            2 -> ArrayDeque<Any?>(10)
            3 -> HashSet<Any?>()
            19 -> CopyOnWriteArrayList<Any?>()
            20 -> ArrayList<Any?>()
            else -> HashMap<Any?, Any?>()
        }
    }

    constructor() : this(null)

}
