package app.events

import android.os.Bundle

/**
 * Logs one analytics event described by its parameters.
 */
interface EventLogger {
    fun logEvent(bundle: Bundle?)
}
