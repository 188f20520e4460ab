// Parts of z_2.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of z_2.kt where it stood.

// from line 47:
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
