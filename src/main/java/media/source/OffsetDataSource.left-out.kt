// Parts of OffsetDataSource.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of OffsetDataSource.kt where it stood.

// from line 36:
    @Throws(IOException::class)
    override fun peekFully(bufferOffset: Int, length: Int, buffer: ByteArray) {
        (source as DataSourceInput).peekFullyOrEnd(buffer, bufferOffset, length, false)
    }

    override fun seekMap(seekIndex: SeekIndex) {
        val offsetSeekIndex = OffsetSeekIndex(this, seekIndex, seekIndex)
        (source as OutputTarget).seekMap(offsetSeekIndex)
    }

    @Throws(IOException::class)
    override fun readFullyOrEnd(buffer: ByteArray, bufferOffset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
        return (source as DataSourceInput).readFullyOrEnd(buffer, 0, length, allowEndOfInput)
    }

    @Throws(IOException::class)
    override fun peekFullyOrEnd(buffer: ByteArray, bufferOffset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
        return (source as DataSourceInput).peekFullyOrEnd(buffer, 0, length, allowEndOfInput)
    }

    /**
     * Positions and lengths from the underlying input are shifted back by offset, so callers see
     * them relative to the start of this source; a peek position of 1500 with offset 1000 is
     * reported as 500.
     */
    override fun peekPosition(): Long {
        return (source as DataSourceInput).peekPosition() - offset
    }

    @Throws(IOException::class)
    override fun skipFully(length: Int) {
        (source as DataSourceInput).skipFullyOrEnd(length, false)
    }

    override fun getLength(): Long {
        return (source as DataSourceInput).totalLength - offset
    }

    override fun getPosition(): Long {
        return (source as DataSourceInput).currentPosition - offset
    }

    override fun resetPeekPosition() {
        (source as DataSourceInput).peekOffset = 0
    }

    @Throws(IOException::class)
    override fun advancePeekPosition(length: Int) {
        (source as DataSourceInput).advancePeekPosition(length)
    }

    override fun endTracks() {
        (source as OutputTarget).endTracks()
    }

    /**
     * Walks the segments from last to first, working back from position to the start of each
     * segment, and returns the first segment's span together with the span of a video/mp4 segment.
     * Fewer than two segments give null. For example, take position 1000, segment 1 as video/mp4
     * with startOffset 300, and segment 0 with size 200. Segment 1 spans 700 to 1000, so the video
     * starts at 700 with length 300. Segment 0 spans 0 to 500. The result is SeekSegment(0, 500,
     * offset, 700, 300).
     */
    fun findSegment(position: Long): SeekSegment? {
        val mediaSegments = source as ImmutableList<MediaSegment>
        if (mediaSegments.size < 2) return null

        var firstStart = -1L
        var firstEnd = -1L
        var videoStart = -1L
        var videoLength = -1L
        var current = position
        var isVideo = false

        // 从后往前遍历片段列表
        for (index in mediaSegments.size - 1 downTo 0) {
            val segment = mediaSegments[index]
            // The flag is sticky: a video segment found here stays pending until some segment with
            // a non-empty span takes it.
            isVideo = ("video/mp4" == segment.mimeType) or isVideo
            val segmentStart: Long
            // The first segment uses its size, and its start is pinned to 0. Every later segment
            // is measured back from the current position by its startOffset.
            if (index == 0) {
                current -= segment.size
                segmentStart = 0L
            } else {
                segmentStart = current - segment.startOffset
            }
            val segmentEnd = current
            current = segmentStart
            // A zero-length span is not recorded; the flag carries over to the next earlier
            // segment.
            if (isVideo && current != segmentEnd) {
                videoLength = segmentEnd - current
                videoStart = current
                isVideo = false
            }
            if (index == 0) {
                firstStart = current
                firstEnd = segmentEnd
            }
        }
        // A result needs both a video span and the first segment's span; if either is missing, the
        // result is null.
        return if (videoStart != -1L && videoLength != -1L && firstStart != -1L && firstEnd != -1L) {
            SeekSegment(
                firstStart,
                firstEnd,
                offset,
                videoStart,
                videoLength,
            )
        } else {
            null
        }
    }

    override fun track(id: Int, type: Int): TrackSink {
        return (source as OutputTarget).track(id, type)
    }

    override fun onFailure(e: Exception) {
        (source as h0_2).c.set(offset)
    }

