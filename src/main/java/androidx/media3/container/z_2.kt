package androidx.media3.container

import android.preference.PreferenceManager
import androidx.room.v_2
import java.io.Serializable
import java.util.ArrayDeque
import java.util.PriorityQueue
import java.util.UUID
import com.facebook.FacebookSdk as SdkContext
import tracks.TrackGroupSet
import androidx.media3.common.androidx.media3.common.util.ParsableByteArray

/**
 * Fields change meaning with the constructor used, so each method assumes one particular
 * constructor built the object.
 */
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

    /**
     * Session form: b is the start time, c is the end time, and d is a fresh random id.
     */
    constructor(startTime: Long?, endTime: Long?) {
        val sessionId = UUID.randomUUID()
        b = startTime
        this.c = endTime as Serializable?
        this.d = sessionId
    }

    /**
     * Buffering form: c pools sample buffers, d pools chunks, and e holds the queued chunks. A
     * limit of -1 means the queue is never trimmed.
     */
    constructor(sink: y_2) {
        b = sink
        c = ArrayDeque<ParsableByteArray>()
        d = ArrayDeque<x_2>()
        e = PriorityQueue<x_2>()
        a = -1
    }

    constructor(
        values: IntArray,
        groups: Array<TrackGroupSet>,
        mixedFlags: IntArray,
        nestedFlags: Array<Array<IntArray>>,
        extraGroups: TrackGroupSet
    ) {
        b = values
        this.c = groups as Serializable
        e = nestedFlags as Serializable
        d = mixedFlags as Serializable
        f = extraGroups
        // In this form a is the number of values.
        a = values.size
    }

    /**
     * With a limit of 0, every sample goes straight to the sink unbuffered. Otherwise samples are
     * grouped by timestamp and held in the queue.
     */
    fun a(timeUs: Long, sample: ParsableByteArray) {
        val limit = this.a
        if (limit != 0) {
            val queue =
                e as PriorityQueue<x_2>

            // Samples older than the earliest held chunk go straight to the sink.
            if (limit != -1 && queue.size >= this.a) {
                val earliest = queue.peek()
                if (timeUs < earliest.b) {
                    (b as y_2).e(timeUs, sample)
                    return
                }
            }

            val samplePool = c as ArrayDeque<ParsableByteArray>
            val sampleCopy =
                if (samplePool.isEmpty()) ParsableByteArray()
                else samplePool.pop()

            // Only the unread bytes, from position up to the limit, are copied. The queued copy
            // therefore no longer depends on the caller's buffer.
            sampleCopy.reset(sample.bytesLeft())
            System.arraycopy(sample.data, sample.position, sampleCopy.data, 0, sampleCopy.bytesLeft())

            val current = f as x_2?
            if (current != null && timeUs == current.b) {
                // Same timestamp as the current chunk: append to it.
                current.a.add(sampleCopy)
                return
            }

            val chunkPool = d as ArrayDeque<x_2>
            val chunk =
                if (chunkPool.isEmpty()) x_2()
                else chunkPool.pop()
            // A new timestamp starts a new chunk, and that chunk becomes the one that later equal
            // timestamps append to.
            chunk.a(timeUs, sampleCopy)

            queue.add(chunk)
            f = chunk

            val maxSize = this.a
            if (maxSize != -1) {
                // Trims the queue back to the limit. With a limit of 2, adding a third chunk
                // releases the chunk at the head.
                b(maxSize)
            }
            return
        }
        (b as y_2).e(timeUs, sample)
    }

    /**
     * Releases chunks from the queue head until at most limit remain. Every sample is sent to the
     * sink with its chunk's timestamp, and both the buffers and the chunk go back to their pools.
     */
    fun b(limit: Int) {
        while (true) {
            val queue =
                e as PriorityQueue<x_2>
            if (queue.size <= limit) {
                return
            }
            val timedChunk = queue.poll()
            for (i in 0 until timedChunk.a.size) {
                (b as y_2).e(timedChunk.b, timedChunk.a[i] as ParsableByteArray)
                (c as ArrayDeque<ParsableByteArray>).push(timedChunk.a[i] as ParsableByteArray)
            }
            timedChunk.a.clear()

            val current = f as x_2?
            if (current != null && current.b == timedChunk.b) {
                // The released chunk was the one still being filled.
                f = null
            }

            (d as ArrayDeque<x_2>).push(timedChunk)
        }
    }

    /**
     * Saves the session to the default preferences. A missing start or end time is stored as 0.
     */
    fun c() {
        val editor =
            PreferenceManager.getDefaultSharedPreferences(SdkContext.getApplicationContext()).edit()

        val startTime = b as Long?
        editor.putLong("com.facebook.appevents.SessionInfo.sessionStartTime", startTime ?: 0L)
        val endTime = c as Long?
        editor.putLong("com.facebook.appevents.SessionInfo.sessionEndTime", endTime ?: 0L)
        editor.putInt("com.facebook.appevents.SessionInfo.interruptionCount", a)
        editor.putString("com.facebook.appevents.SessionInfo.sessionId", (d as UUID).toString())
        editor.apply()
        val sourceInfo = f as v_2?
        if (sourceInfo != null && sourceInfo != null) {
            sourceInfo.d()
        }
    }
}
