/*
 * Holds a WorkManager-prefixed private log tag and a public index constant of zero.
 */
package app.constraints

import androidx.work.Logger

abstract class WorkConstraintTags {

    companion object {
        private val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
        const val DEFAULT_INDEX: Int = 0
    }
}
