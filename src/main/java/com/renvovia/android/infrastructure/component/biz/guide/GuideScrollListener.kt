/*
 * Fades and slides the floating guide icon aside while a list scrolls, and restores it when
 * scrolling stops. Each state change starts a 200 ms view animation that replaces any running one,
 * so a drag followed by a fling ends in the same faded position.
 */
package com.renvovia.android.infrastructure.component.biz.guide

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.device.EnvManager

/**
 * 引导滚动监听器
 *
 * 监听 RecyclerView 滚动状态变化，动态调整浮窗透明度和位置：
 * - 正常滚动：透明度降至 0.2，向左/右平移自身宽度的 60%
 * - 停止滚动：恢复透明度和位置
 */
class GuideScrollListener(private val guideInstance: UbcGuideInstance) : RecyclerView.OnScrollListener() {
	override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
		// 浮窗尚未被创建（Lazy 未初始化），无需处理
		if (!guideInstance.floatViewDelegate.isInitialized()) {
			return
		}

		// 仅在浮窗可见时处理
		if (guideInstance.getFloatImageView().visibility == View.VISIBLE) {
			when (newState) {
				// 滚动静止：恢复正常透明度和位置
				RecyclerView.SCROLL_STATE_IDLE -> {
					guideInstance.getFloatImageView().animate()
							.alpha(1f)                           // 恢复不透明
							.translationX(0f)                     // 恢复原位
							.setDuration(200)
							.start()
				}
				// 滚动中：降低透明度，向侧边平移
				RecyclerView.SCROLL_STATE_DRAGGING,
				RecyclerView.SCROLL_STATE_SETTLING -> {
					// 根据 RTL 状态决定移动方向
					val translationFactor =
							if (EnvManager.isRtl(guideInstance.getFloatImageView().context)) -0.6f else 0.6f
					// Example: a 100 px wide icon moves 60 px right in left-to-right layouts and
					// 60 px left in right-to-left ones.
					guideInstance.getFloatImageView().animate()
							.alpha(0.2f)                         // 几乎透明
							.translationX(guideInstance.getFloatImageView().width * translationFactor)
							.setDuration(200)
							.start()
				}
			}
		}
	}
}
