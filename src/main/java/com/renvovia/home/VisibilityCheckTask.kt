/*
 * Decides which queued video views hold a player. Each run copies the host's holder queue and
 * orders the copy top to bottom by screen position. Views that fail the visibility test are
 * released. Visible views receive players up to the host's pool size, and the rest are released.
 */
package com.renvovia.home

import android.graphics.Rect
import java.util.Collections

class VisibilityCheckTask(
    private val host: VideoPlayerManagerImpl,
) : Runnable {
    override fun run() {
        // Sorting a copy leaves host.holderQueue in its original order.
        val holders = ArrayList(host.holderQueue)
        if (holders.size > 1) {
            // Sorts by on-screen y, so higher views come first and win players when the pool is
            // short.
            val comparator = compareBy<VideoHolder> { IntArray(2).also(it.videoView::getLocationOnScreen)[1] }
            Collections.sort(holders, comparator)
        }
        // A video counts as visible when attached and at least 80% of its area is on screen
        val groupedHolders = holders.groupBy { holder ->
            val videoView = holder.videoView
            val rect = Rect()
            val globalVisibleRect = videoView.getGlobalVisibleRect(rect)
            val containerRect = Rect()
            host.contentView.getGlobalVisibleRect(containerRect)
            videoView.isAttachedToWindow && globalVisibleRect &&
                (rect.height() * rect.width()).toFloat() >= videoView.height * videoView.width * 0.8f
        }
        groupedHolders[false]?.forEach { holder ->
            host.releasePlayer(holder.videoView)
        }
        val visibleHolders = groupedHolders[true]
        if (visibleHolders != null) {
            val size = visibleHolders.size
            val poolSize = host.poolSize
            // For example, with a pool size of 2 and 3 visible views, the lowest view is released
            // and the top two get players.
            if (poolSize >= size) {
                for (visibleHolder in visibleHolders) {
                    host.attachPlayer(visibleHolder.videoView)
                }
            } else {
                val subList = visibleHolders.subList(
                    poolSize,
                    visibleHolders.size
                )
                for (holder2 in subList) {
                    host.releasePlayer(holder2.videoView)
                }
                val firstHalfHolders = visibleHolders.subList(0, poolSize)
                for (visibleHolder2 in firstHalfHolders) {
                    host.attachPlayer(visibleHolder2.videoView)
                }
            }
        }
    }
}
