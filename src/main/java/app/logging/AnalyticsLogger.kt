package app.logging

import android.os.Bundle

/**
 * Logs one analytics event described by its parameters.
 */
interface AnalyticsLogger {
    fun logEvent(bundle: Bundle?)
}
