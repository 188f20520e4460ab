// Parts of CacheWriteOnSubscribe.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of CacheWriteOnSubscribe.kt where it stood.

// from line 27:
    override fun buildTrackInfos(rendererIndex: Int, trackGroup: TrackGroup, needs: IntArray): ImmutableList<VideoTrackInfo> {
        val mixedSupport = (values as IntArray)[rendererIndex]
        val params = source as TrackSelectorParameters
        val viewport = target as Point?
        val viewportWidth = viewport?.x ?: params.viewportWidth
        val viewportHeight = viewport?.y ?: params.viewportHeight
        val orientationMayChange = params.viewportOrientationMayChange
        // Int.MAX_VALUE means no limit. It stays that way when the viewport is unknown or no track
        // covers it, and then every track counts as suitable.
        var maxPixels = Int.MAX_VALUE
        if (viewportWidth != Int.MAX_VALUE && viewportHeight != Int.MAX_VALUE) {
            for (trackIndex in 0 until trackGroup.length) {
                val format = trackGroup.getFormat(trackIndex)
                val width = format.width
                if (width > 0) {
                    val height = format.height
                    if (height > 0) {
                        // Swap the viewport sides when the video may be shown rotated.
                        val fitWidth: Int
                        val fitHeight: Int
                        if (orientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                            fitWidth = viewportHeight
                            fitHeight = viewportWidth
                        } else {
                            fitHeight = viewportHeight
                            fitWidth = viewportWidth
                        }
                        // Cross-multiplying compares aspect ratios without division. For a
                        // 1920x1080 video in a 1280x720 viewport, both sides are 1382400, so the
                        // fitted size is 1280 by ceil(1382400/1920) = 720.
                        val scaledWidth = width * fitHeight
                        val scaledHeight = height * fitWidth
                        val fitted = if (scaledWidth >= scaledHeight) {
                            Point(fitWidth, Util2.ceilDivide(scaledHeight, width))
                        } else {
                            Point(Util2.ceilDivide(scaledWidth, height), fitHeight)
                        }
                        val pixels = format.width * height
                        // The 0.98 factor lets a track slightly under the fitted size still
                        // qualify. maxPixels ends as the smallest such track.
                        if (format.width >= (fitted.x * 0.98f).toInt() && height >= (fitted.y * 0.98f).toInt() && pixels < maxPixels) {
                            maxPixels = pixels
                        }
                    }
                }
            }
        }
        val builder = ImmutableList.builder<VideoTrackInfo>()
        for (trackIndex in 0 until trackGroup.length) {
            val pixelCount = trackGroup.getFormat(trackIndex).pixelCount
            // Under a limit, a track with unknown pixel count (-1) is never suitable.
            val suitable = maxPixels == Int.MAX_VALUE || (pixelCount != -1 && pixelCount <= maxPixels)
            builder.add(VideoTrackInfo(rendererIndex, trackGroup, trackIndex, params, needs[trackIndex], key, mixedSupport, suitable))
        }
        return builder.build()
    }

    override fun subscribe(observableEmitter: EmitterSink) {
