/*
 * Runnable that acts only when the binding exists, homeIcon is hidden and selectedTabIndex is 1.
 * It slides hidingIcon and txtHome up by their heights, and moves homeIcon and txtTop in from
 * below their wrappers to translationY 0. It then clears the activity's topButtonRunnable.
 */
package com.renvovia.home.view

import android.view.View
import android.widget.ImageView

class ShowNavTabsTask(
    private val activity: NewBrandHomeActivity,
    private val homeIcon: ImageView,
    private val hidingIcon: ImageView,
    private val durationMs: Long
) : BooleanFlagRunnable(false) {
    override fun run() {
        // 使用 activity 的字段进行判断
        if (activity.binding != null) {
            // 只有当 homeIcon 当前不可见，且 selectedTabIndex 为 1 时，才执行显示逻辑
            if (homeIcon.visibility != View.VISIBLE && activity.selectedTabIndex == 1) {
                // setListener replaces any listener left on this view's animator, so only this
                // ImageHideAnimatorListener, given 0, reacts to the run.
                hidingIcon.animate()
                    .translationY(-hidingIcon.height.toFloat())
                    .setDuration(durationMs)
                    .setListener(ImageHideAnimatorListener(hidingIcon, 0))
                    .start()

                // The start offset is set before the icon becomes visible, so it appears already
                // shifted down by the wrapper height and slides up without a jump.
                homeIcon.translationY = activity.binding!!.includeNavigationBottom.homeImgWrapper.height.toFloat() // 使用 activity.binding
                homeIcon.visibility = View.VISIBLE
                val homeAnimator = homeIcon.animate().translationY(0f).setDuration(durationMs)
                // Keeps the running animator on the view, where code holding homeIcon can read it
                // back from the tag.
                homeIcon.setTag(homeAnimator) // 将动画保存到 tag 中
                homeAnimator.start()
                // 显示文本Tab并开始从标签下方移动到标签底部动画。
                val txtHome = activity.binding!!.includeNavigationBottom.txtHome // 使用 activity.binding
                val txtTop = activity.binding!!.includeNavigationBottom.txtTop // 使用 activity.binding

                txtHome.animate()
                    .translationY(-txtHome.height.toFloat())
                    .setDuration(durationMs)
                    .setListener(TextHideAnimatorListener(txtHome, 0))
                    .start()

                // Same order as homeIcon: offset by the text wrapper height first, then shown,
                // then animated to 0.
                txtTop.translationY = activity.binding!!.includeNavigationBottom.homeTextWrapper.height.toFloat() // 使用 activity.binding
                txtTop.visibility = View.VISIBLE
                txtTop.animate().translationY(0f).setDuration(durationMs).start() // 直接 start
            }
        }
        activity.topButtonRunnable = null // 将 topButtonRunnable 置空
    }
}
