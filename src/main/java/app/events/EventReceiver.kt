package app.events

import android.os.Bundle

/**
 * Receives analytics events as they are logged.
 */
interface EventReceiver {
    fun onEvent(name: String?, bundle: Bundle?)
}
