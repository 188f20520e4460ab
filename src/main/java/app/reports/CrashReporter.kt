package app.reports

import app.splitinstall.InstrumentUtils
import com.facebook.internal.instrument.InstrumentData
import com.google.android.material.shape.f_2
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentUtility

/**
 * Reports an uncaught exception when a frame of its cause chain matches, then forwards it to the previous handler.
 */
class CrashReporter(@JvmField val defaultHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        var previous: Throwable? = null
        // Walks the cause chain and stops after the first matching frame has been reported.
        var current: Throwable? = throwable
        // The identity check ends the walk when a cause refers back to the throwable just scanned.
        outer@ while (current != null && current !== previous) {
            for (element in current.stackTrace) {
                if (InstrumentUtility.isFromFbOrMeta(element)) {
                    // The top-level throwable is reported, not the cause whose frame matched.
                    ExceptionAnalyzer.execute(throwable)
                    InstrumentUtils.createCrashReport(throwable, InstrumentData.Type.CrashReport).save()
                    break@outer
                }
            }
            previous = current
            current = current.cause
        }
        // The exception is forwarded whether or not a frame matched. With no previous handler, it
        // goes no further.
        defaultHandler?.uncaughtException(thread, throwable)
    }

    companion object {
        @JvmField
        var instance: CrashReporter? = null

        @JvmField
        val options = f_2(1)
    }
}
