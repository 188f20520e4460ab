package tasks

import app.foreground.ForegroundCallbacks

/**
 * Posted when an activity pauses and cancelled when one resumes; running means no activity came
 * back in time, so the app has gone to the background.
 */
class PauseCheckTask(
    @JvmField val callbacks: ForegroundCallbacks,
    @JvmField val kind: Int,
) : Runnable {

    override fun run() {
        if (!callbacks.inForeground) return
        callbacks.inForeground = false
        for (listener in callbacks.listeners) {
            try {
                listener.onBackground()
            } catch (e: Exception) {
                e.toString()
            }
        }
    }
}
