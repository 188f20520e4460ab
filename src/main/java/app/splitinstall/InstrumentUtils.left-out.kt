// Parts of InstrumentUtils.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of InstrumentUtils.kt where it stood.

// from line 161:
        }

        fun getBlendColorFilter(i: Int, blendModeCompat: BlendModeCompat): ColorFilter? {
            // API 29 and above use BlendMode. Older versions fall back to PorterDuff. Both return
            // null when the mode has no equivalent.
            return if (Build.VERSION.SDK_INT >= 29) {
                val blendMode = app.graphics.BlendModeCompatHelper.toBlendMode(blendModeCompat)
                if (blendMode != null) app.graphics.BlendModeFilterFactory.createFilter(
                    i,
                    blendMode
                ) else null
            } else {
                val porterDuffMode = FileUtils.toPorterDuffMode(blendModeCompat)
                if (porterDuffMode != null) PorterDuffColorFilter(i, porterDuffMode) else null
            }
