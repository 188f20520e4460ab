/*
 * Runnable for when the activity's binding exists and homeIcon is not visible: it slides
 * hidingIcon and txtTop down by their heights and brings homeIcon and txtHome back to translationY
 * 0. It then clears the activity's topButtonRunnable in every case.
 */
package com.renvovia.home.view

import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView

class HideNavTabsTask(
    private val activity: NewBrandHomeActivity,
    private val homeIcon: ImageView,
    private val hidingIcon: ImageView,
    private val durationMs: Long
) : BooleanFlagRunnable(true) {
    override fun run() {
        // 使用 activity 的字段进行判断
        activity.binding?.let { // 使用 activity.binding
            val txtHome = it.includeNavigationBottom.txtHome
            val txtTop = it.includeNavigationBottom.txtTop

            // Cancels only animate()-based runs on these views, such as those ShowNavTabsTask
            // starts, so they don't fight the ObjectAnimators started below.
            txtHome.animate().cancel()
            txtTop.animate().cancel()
            homeIcon.animate().cancel()
            hidingIcon.animate().cancel()

            // Unlike the show task, selectedTabIndex is not checked here.
            if (homeIcon.visibility != View.VISIBLE) { // 只有当 homeIcon 当前不可见时才执行隐藏逻辑
                // 隐藏图标Tab并开始从标签底部到标签下方移动的动画。
                ObjectAnimator.ofFloat(hidingIcon, "translationY", 0f, hidingIcon.height.toFloat()).apply {
                    duration = durationMs
                    addListener(ImageHideAnimatorListener(hidingIcon, 1))
                }.start()

                homeIcon.visibility = View.VISIBLE
                // With a single value, the animator starts from homeIcon's current translationY
                // and ends at 0.
                ObjectAnimator.ofFloat(homeIcon, "translationY", 0f)
                    .setDuration(durationMs)
                    .start() // 直接 start

                // 显示文本Tab并开始从标签下方移动到标签底部动画。
                ObjectAnimator.ofFloat(txtTop, "translationY", 0f, txtTop.height.toFloat()).apply {
                    duration = durationMs
                    addListener(TextHideAnimatorListener(txtTop, 1))
                }.start()

                txtHome.visibility = View.VISIBLE
                ObjectAnimator.ofFloat(txtHome, "translationY", 0f)
                    .setDuration(durationMs)
                    .start() // 直接 start
            }
        }
        // Cleared even when binding is null, so the activity drops this task either way.
        activity.topButtonRunnable = null
    }
}
