/*
 * Runs one of two deferred actions chosen by kind. Kind 1 stores the audio service obtained from a
 * Context and then opens a condition variable. Any other kind reports a job as finished to a
 * JobInfoSchedulerService, with the reschedule flag set to false.
 */
package app.tasks3

import android.app.job.JobParameters
import android.content.Context
import android.media.AudioManager
import androidx.media3.common.util.ConditionVariable as r1
import app.ui.util.ViewUtils
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService

/**
 * Runs one of several deferred tasks, selected by [kind].
 */
class TaskDispatcher(
    // 1: Context, other: JobInfoSchedulerService
    val kind: Int,
    val payload: Any?,
    val extra: Any?
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            1 -> {
                // The AudioManager is stored before the condition is opened, so a thread blocked
                // on it can read the field once it is released.
                ViewUtils.audioManager =
                    (payload as Context).getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                (extra as r1).open()
            }
            else -> {
                (payload as JobInfoSchedulerService).jobFinished(extra as JobParameters?, false)
            }
        }
    }
}
