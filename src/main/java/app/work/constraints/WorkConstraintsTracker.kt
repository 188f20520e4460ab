/*
 * Singleton holding a PRIORITY constant; its initializer calls Logger.tagWithPrefix once.
 */
package app.work.constraints

import androidx.work.Logger

object WorkConstraintsTracker {
    const val PRIORITY = 0

    init {
        Logger.tagWithPrefix("WorkConstraintsTracker")
    }
}
