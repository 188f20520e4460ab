package androidx.camera.camera2.internal

import com.renvovia.android.library.bee.NBClient

/**
 * The app's small tasks, told apart by [kind]. 3 and 4 (LogDebugCenter, when a debug session ends
 * or starts): the tracking service uploads what it holds now, so the session's events are sent
 * under the right debug state.
 */
class j_2(@JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            3, 4 -> NBClient.client?.flush()
        }
    }
}
