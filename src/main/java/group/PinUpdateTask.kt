/*
 * Runs later on the RecyclerView's queue to reset a StickyHeaderScrollListener's pin. It detaches
 * pinView when it is attached, clears pinnedPosition and calls tryPinView, so the header is
 * rebuilt from current adapter data. Mode 0 is posted on an adapter swap; other modes come from
 * scheduleUpdate.
 */
package group

import android.view.ViewGroup

internal class PinUpdateTask(private val owner: StickyHeaderScrollListener, private val mode: Int) : Runnable {
    override fun run() {
        when (this.mode) {
            0 -> owner.apply {
                this.pinnedPosition = -1
                pinView?.parent?.let {
                    (it as ViewGroup).removeView(pinView)
                    pinView = null
                }
                tryPinView(recyclerView)
            }

            else -> owner.apply {
                val rv = recyclerView
                pinView?.let {
                    val firstVisibleItemPosition = StickyHeaderScrollListener.findFirstVisiblePosition(rv.layoutManager) // 当前第一个item的position
                    findPinnedHeaderPosition(rv, firstVisibleItemPosition)
                }
                this.pinnedPosition = -1
                pinView?.parent?.let {
                    (it as ViewGroup).removeView(pinView)
                    pinView = null
                }
                tryPinView(recyclerView)
                // Cleared last so that scheduleUpdate can post another run.
                updatePending = false
            }

        }
    }

}
