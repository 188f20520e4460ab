package app.context

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/**
 * An app events logger for one context and app id (null takes the manifest's), with the shared
 * executor that event work and timed flushes run on.
 */
class ExecutorHolder(context: Context, applicationId: String?) {

    private val logger: AppEventsLogger = AppEventsLogger.newLogger(context, applicationId)

    fun logEvent(bundle: Bundle?, eventName: String?) {
        logger.logEvent(eventName, bundle)
    }

    fun logEvent(eventName: String?, valueToSum: Double, bundle: Bundle?) {
        logger.logEvent(eventName, valueToSum, bundle)
    }

    fun logEventByName(bundle: Bundle?, eventName: String?) {
        logger.logEvent(eventName, bundle)
    }

    companion object {

        /**
         * Created on first use; one thread, so events keep their order.
         */
        @JvmStatic
        val executor: ScheduledExecutorService by lazy { Executors.newSingleThreadScheduledExecutor() }

        /**
         * Timed flushes are scheduled on the same thread as event work.
         */
        @JvmStatic
        val scheduler: ScheduledExecutorService
            get() = executor
    }
}
