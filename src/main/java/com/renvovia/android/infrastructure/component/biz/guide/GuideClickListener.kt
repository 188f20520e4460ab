/*
 * Handles taps on the guide popup according to mode. Mode 0 dismisses the popup, animates the
 * floating icon out from it and records a guide close; any other mode dismisses it, counts a popup
 * close and opens the video player with the configured resource encoded as JSON.
 */
package com.renvovia.android.infrastructure.component.biz.guide

import android.net.Uri
import android.view.View
import app.context.AppContext
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.common.util.GsonUtils
import jp.RouterHelper

/**
 * 引导点击监听器
 *
 * 根据 mode 处理点击事件：
 * - mode=0：关闭弹窗，收回浮窗，关闭浮窗计数+1
 * - 其他：关闭弹窗，增加弹窗关闭计数，跳转到视频播放页
 *
 * @property mode 点击模式：0 或其他
 */
class GuideClickListener(private val guideInstance: UbcGuideInstance, private val guide: GuideConfigInfo,private val mode: Int) :
	View.OnClickListener {

	override fun onClick(v: View) {
		when (mode) {
			// 关闭引导
			0 -> {
				guideInstance.popupView?.dismiss()
				guideInstance.animateFloatFromView(guide)
			   UbcGuideMgr.onGuideClosed()
			}

			// 跳转视频播放页
			else -> {
				// 关闭弹窗
				guideInstance.popupView?.dismiss()
				// Once set, UbcGuideMgr.showIfEligible returns early, so no instance shows the
				// icon again.
				UbcGuideMgr. popClosed = true
				AppCacheHelper.putIntPref(
				   AppContext.application,
				   UbcGuideMgr. KEY_GUIDE_POP_CLOSE_COUNT,
					AppCacheHelper.getIntPref(
					   AppContext.application,
					   UbcGuideMgr. KEY_GUIDE_POP_CLOSE_COUNT
					) + 1
				)
				// 跳转到视频播放页
				RouterHelper.navigate(
						guideInstance.context,
						"/video/play?resource=${
							Uri.encode(GsonUtils.toJson2(guide.resource))
						}"
				)
			}
		}
	}
}
