/*
 * Fades a fixed set of views in step with a RecyclerView's scroll. updateAlpha maps a distance to
 * an alpha value, and fadeIn and fadeOut run 1000 ms and 200 ms alpha animations. Each view stores
 * its latest show and hide FadeAnimator in view tags. A new fade cancels a running opposite fade
 * and is skipped if the same fade is already running. delayedTask and hideScheduled are shared
 * with PeldeTecListener, which posts and removes the task on the main handler.
 */
package app.peldetec

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvovia.android.infrastructure.component.ui.R
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView

class PeldeTecController(
    val recyclerView: ParentNestedRecyclerView,
    private val threshold: Int,
    private val viewList: List<View>,
) {
    var coordinatorLayout: CoordinatorLayout? = null

    val delayedTask = Runnable {
        fadeOut()
    }

    //标识是否已经延时执行fadeOut了
    var hideScheduled: Boolean = false

    fun updateAlpha(enforceDewy: Int) {
        // With threshold 200: a value of 200 or more fades in, 50 gives alpha 0.25, 0 gives alpha
        // 0, and a negative value fades out. A threshold of 0 never reaches the division.
        if (enforceDewy >= threshold) {
            // 完全显示
            fadeIn()
        } else if (enforceDewy < 0) {
            // 完全消失
            fadeOut()
        } else {
            // 更新透明度
            val alpha = 1.0f * enforceDewy / threshold
            // Alpha is set directly here, and any stored fade animators are left untouched.
            viewList.forEach {
                it.alpha = alpha
            }
        }
    }

    fun fadeOut() {
        viewList.forEach {
            val showAnim = it.getTag(R.id.ui_component_show_anim_tag) as FadeAnimator?
            if (showAnim?.isStarted() == true) {
                showAnim.cancel()
            }
            val hideAnim = it.getTag(R.id.ui_component_hide_anim_tag) as FadeAnimator?
            if (hideAnim?.isStarted() == true) {
                // return@forEach skips only this view and moves on to the next one.
                return@forEach
            }

            val animator = it.animate()
                .alpha(0.0f)
                .setDuration(200)

            // In the first also block, it is the new FadeAnimator. In the second, it is the view
            // from forEach, which stores the animator as nAnim.
            FadeAnimator(animator).also {
                it.start()
            }.also { nAnim ->
                it.setTag(R.id.ui_component_hide_anim_tag, nAnim)
            }
        }
    }

    fun fadeIn() {
        viewList.forEach {
            val hideAnim = it.getTag(R.id.ui_component_hide_anim_tag) as FadeAnimator?
            if (hideAnim?.isStarted() == true) {
                hideAnim.cancel()
            }
            val showAnim = it.getTag(R.id.ui_component_show_anim_tag) as FadeAnimator?
            if (showAnim?.isStarted() == true) {
                return@forEach
            }
            val animator = it.animate()
                .alpha(1.0f)
                .setDuration(1000)
            FadeAnimator(animator).also {
                it.start()
            }.also { nAnim ->
                it.setTag(R.id.ui_component_show_anim_tag, nAnim)
            }
        }
    }

    companion object {
        /**
         * 获取RecyclerView中第一个可见item的位置
         * @param controller PeldeTecController
         * @return Int
         */
        fun getFirstVisiblePosition(controller: PeldeTecController): Int {
            // GridLayoutManager extends LinearLayoutManager, so it passes the is check too. Any
            // other layout manager throws.
            val lm = controller.recyclerView.layoutManager
            return when (lm) {
                is LinearLayoutManager -> {
                    lm.findFirstVisibleItemPosition()
                }

                else -> {
                    throw IllegalStateException("only support LinearLayoutManager or GridLayoutManager")
                }
            }
        }
    }
}
