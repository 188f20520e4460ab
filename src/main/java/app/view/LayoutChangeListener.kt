package app.view

import android.view.View
import android.view.ViewGroup
import androidx.camera.camera2.internal.compat.r_2
import androidx.camera.view.PreviewView
import androidx.media3.ui.PlayerControlView
import androidx.camera.core.impl.utils.Threads as CameraThreads
import com.google.android.material.carousel.CarouselLayoutManager
import com.renvovia.android.domain.goods.dto.CategoryItemInfo
import com.renvovia.android.library.bee.runner.upload.DispatchRunnable
import com.renvovia.details.upgrade.fragment.DetailsNestedScrollHelper
import com.renvovia.goods.search.view.SearchActivity
import com.renvovia.log.utils.LogUtil
import com.renvovia.loki.sticky.LokiSticky
import playerui.LayoutUpdateRunnable
import playerui.OverflowAnimator
import thread.MainThread as MainHandler

/**
 * type picks both how target is cast and what runs; a target that does not match its type fails
 * with ClassCastException. Types 0 to 6 are handled explicitly and any other value is treated as a
 * DetailsNestedScrollHelper.
 */
class LayoutChangeListener(@JvmField val target: Any, @JvmField val type: Int) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when (type) {
            0 -> {
                val manager = target as CarouselLayoutManager
                // Any bounds change counts here, including a pure move. Posting defers the work
                // until after the current layout pass.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    v.post(r_2(manager, 9))
                }
            }

            1 -> {
                val preview = target as PreviewView
                // Only react when the size actually changed
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    preview.a()
                    CameraThreads.checkMainThread()
                    preview.viewPort
                }
            }

            2 -> {
                val activity = target as SearchActivity
                // Every layout change schedules its own 700 ms runnable; earlier ones are not
                // cancelled, so several can run in a burst.
                MainHandler.handler.postDelayed(DispatchRunnable(activity, 23), 700L)
            }

            3 -> {
                LokiSticky.handleLayoutChange(target as LokiSticky, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
            }

            4 -> {
                val player = target as PlayerControlView
                // Only a size change repositions the popup; a move at the same size is ignored.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    val popup = player.k
                    if (popup.isShowing) {
                        player.o()
                        val xOffset = player.width - popup.width
                        val margin = player.l
                        // Offsets are from the anchor's bottom-left and -1 keeps the current size.
                        // With player 1080 wide, popup 400x200 and margin 16, x = 664 and y =
                        // -216.
                        popup.update(v, xOffset - margin, -popup.height - margin, -1, -1)
                    }
                }
            }

            5 -> {
                val animator = target as OverflowAnimator
                val container = animator.container
                // Padding is excluded so the fit test uses only the space children can occupy.
                val availableWidth = container.width - container.paddingLeft - container.paddingRight
                val availableHeight = container.height - container.paddingBottom - container.paddingTop
                val centerControls = animator.centerControls
                val centerWidth = OverflowAnimator.widthWithMargins(centerControls)
                val centerHorizontalPadding =
                    if (centerControls != null) centerControls.paddingLeft + centerControls.paddingRight else 0
                val centerContentWidth = centerWidth - centerHorizontalPadding
                var centerHeight: Int
                if (centerControls == null) {
                    centerHeight = 0
                } else {
                    centerHeight = centerControls.height
                    val layoutParams = centerControls.layoutParams
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        centerHeight += layoutParams.topMargin + layoutParams.bottomMargin
                    }
                }
                val centerVerticalPadding =
                    if (centerControls != null) centerControls.paddingTop + centerControls.paddingBottom else 0
                val centerContentHeight = centerHeight - centerVerticalPadding
                val timeWidth = OverflowAnimator.widthWithMargins(animator.timeView)
                // Fits if wide enough for the centre content or for the overflow button plus time
                // view side by side. For example, 300 vs 120 + 150 gives 300.
                val minWidth = maxOf(centerContentWidth, OverflowAnimator.widthWithMargins(animator.overflowButton) + timeWidth)
                val bottomBar = animator.bottomBar
                var bottomBarHeight: Int
                if (bottomBar == null) {
                    bottomBarHeight = 0
                } else {
                    bottomBarHeight = bottomBar.height
                    val layoutParams = bottomBar.layoutParams
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        bottomBarHeight += layoutParams.topMargin + layoutParams.bottomMargin
                    }
                }
                // Minimal mode when the controls no longer fit the available space
                val minimalMode = !(availableWidth > minWidth && availableHeight > bottomBarHeight * 2 + centerContentHeight)
                // A relayout is posted only on a mode transition, not on every layout pass.
                if (animator.isMinimalMode != minimalMode) {
                    animator.isMinimalMode = minimalMode
                    v.post(LayoutUpdateRunnable(animator, 1))
                }
                val widthChanged = right - left != oldRight - oldLeft
                // This reads the mode just updated, so width-change work is posted only while in
                // full mode.
                if (!animator.isMinimalMode && widthChanged) {
                    v.post(LayoutUpdateRunnable(animator, 2))
                }
            }

            6 -> {
                val info = target as CategoryItemInfo
                // Stores measuredHeight rather than bottom - top, overwritten on every layout
                // pass.
                info.itemHeight = v.measuredHeight
                LogUtil.e("subItemHeight", "subItemHeight: " + info.itemHeight)
            }

            else -> {
                val helper = target as DetailsNestedScrollHelper
                helper.checkCache(helper.cacheData)
            }
        }
    }
}
