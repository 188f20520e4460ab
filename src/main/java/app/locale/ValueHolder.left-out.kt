// Parts of ValueHolder.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of ValueHolder.kt where it stood.

// from line 13:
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


// from line 97:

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

// from line 141:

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

// from line 178:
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

// from line 267:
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

