/*
 * Drives PeldeTecController from scroll events. Scrolling up fades the views in unless a hide is
 * pending. Scrolling down fades them out once item 0 is no longer first visible; while it still
 * is, alpha follows the top edge of item 0. Starting a drag at the list top posts a fade-out 16 ms
 * later, and going idle cancels it and fades in.
 */
package app.peldetec

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.device.EnvManager
import kotlin.math.abs

class PeldeTecListener(private val controller: PeldeTecController) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        //纵向位移小于3时不处理
        if (abs(dy) < 3) {
            return
        }

        if (dy <= 0) { //向上滑动
            if (!controller.hideScheduled) {
                controller.fadeIn()
            }
        } else { //向下滑动
            // An empty list returns -1 and falls into the else branch, where findViewByPosition(0)
            // is null and nothing happens.
            if (PeldeTecController.getFirstVisiblePosition(controller) > 0) {
                controller.fadeOut()
            } else {
                val layoutManager = controller.recyclerView.layoutManager as? LinearLayoutManager
                    ?: throw IllegalStateException("only support LinearLayoutManager or GridLayoutManager")
                val firstView = layoutManager.findViewByPosition(0)
                if (firstView != null) {
                    // The top of item 0 falls as content scrolls down. With threshold 200, a top
                    // of 100 gives alpha 0.5, and a negative top fades out.
                    controller.updateAlpha(firstView.top)
                }
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                if (PeldeTecController.getFirstVisiblePosition(controller) <= 0) {
                    // Any pending task is removed before a new one is posted, so at most one is
                    // queued. The flag then blocks fadeIn in onScrolled until the list goes idle
                    // or a new drag starts; it stays true even after the task runs.
                    controller.hideScheduled = false
                    EnvManager.mainHandler.removeCallbacks(controller.delayedTask)
                    controller.hideScheduled = true

                    //16ms后执行fadeOut
                    EnvManager.mainHandler.postDelayed(controller.delayedTask, 16)
                }
            }

            RecyclerView.SCROLL_STATE_IDLE -> {
                controller.hideScheduled = false
                EnvManager.mainHandler.removeCallbacks(controller.delayedTask)
                // Idle clears the pending hide and always fades the views back in, whatever the
                // position.
                controller.fadeIn()
            }
        }

    }

}
