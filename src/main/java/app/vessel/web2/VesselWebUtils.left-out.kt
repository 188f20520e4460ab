// Parts of VesselWebUtils.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of VesselWebUtils.kt where it stood.

// from line 262:
        fun getFailureCause(future: PendingResult?): Throwable? {
            // The argument must be a non-null o_2; anything else, null included, throws. The
            // result is null unless both nested type checks pass.
            val pendingResult = future as o_2<*>
            var failureCause: Throwable? = null
            if (pendingResult is g_2<*>) {
                val originalFuture = pendingResult.a
                if (originalFuture is b_2) {
                    failureCause = originalFuture.a
                }
            }
            return failureCause
        }

        @JvmStatic
