package logging

import android.util.Log

/**
 * The app's log output: [printer] writes a message at an android.util.Log priority.
 */
object LogFacade {

    val printer = Printer()

    class Printer {
        fun log(priority: Int, tag: String?, message: String) {
            Log.println(priority, tag ?: "LogFacade", message)
        }
    }
}
