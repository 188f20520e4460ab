/*
 * Holds process-wide guide state: per-language config, weak references to created instances and
 * close counts stored through AppCacheHelper. createInstance registers an instance; showIfEligible
 * then decides whether it shows the icon. onGuideClosed and the order-placed event act on all live
 * instances, hiding their icons.
 */
package com.renvovia.android.infrastructure.component.biz.guide

import android.content.Context
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import app.context.AppContext
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.jsbridge.JsBridgeEvent
import com.renvovia.business.locale.CountryConfig
import com.renvovia.log.utils.LogUtil
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe

/**
 * UbcGuideMgr - 引导管理器
 */
object UbcGuideMgr {
	/**
	 * Keyed by language tag; currentConfig reads it, so with null or no matching tag nothing is
	 * shown.
	 */
	var guideConfigMap: Map<String, GuideConfigInfo>? = null

	/** 多页面实例列表 */
	private val instances = mutableListOf<WeakReference<UbcGuideInstance>>()

	var shown = false

	var popClosed = false

	/** 关闭浮窗次数的存储 key */
	internal const val KEY_GUIDE_CLOSE_COUNT = "key_guide_close_cnt"

	/** 关闭弹窗次数的存储 key */
	internal const val KEY_GUIDE_POP_CLOSE_COUNT = "key_guide_pop_close_cnt"

	private fun hideAllGuides() {
		instances.mapNotNull { it.get() }.forEach { it.hideFloatView() }
	}

	/**
	 * 获取当前生效的引导配置
	 *
	 * 根据当前语言获取对应的配置。
	 *
	 * @return 引导配置信息，可能为 null
	 */
	fun currentConfig(): GuideConfigInfo? = guideConfigMap?.get(CountryConfig.getLanguageTag())

	/** 获取关闭浮窗次数 */
	fun getCloseCount(): Int {
		return AppCacheHelper.getIntPref(AppContext.application, KEY_GUIDE_CLOSE_COUNT)
	}

	/**
	 * 处理关闭事件
	 *
	 * 递增关闭计数，并检查是否应该停止显示浮窗。
	 */
	fun onGuideClosed() {
		AppCacheHelper.putIntPref(
				AppContext.application,
				KEY_GUIDE_CLOSE_COUNT,
				getCloseCount() + 1
		)
		// 检查是否应该隐藏浮窗
		currentConfig()?.run {
			// Example: with threshold 3, the third close makes the count 3 and hides the icon on
			// every live instance.
			if (getCloseCount() >= threshold) {
				hideAllGuides()
			}
		}
	}

	/**
	 * 创建引导实例并注册到管理器，返回强引用的 UbcGuideInstance。
	 */
	fun createInstance(
		context: Context,
		lifecycleOwner : LifecycleOwner,
		pager: Pager,
		scene: String,
		floatImageViewParent: FrameLayout,
	): UbcGuideInstance {
		// Clears references to collected instances before adding, since the list holds none
		// strongly and would otherwise keep growing.
		instances.removeAll { it.get() == null }
		val instance = UbcGuideInstance(context, lifecycleOwner, pager, scene, floatImageViewParent)
		instances += WeakReference(instance)
		return instance
	}

	/**
	 * 检查引导是否满足展示条件，满足时展示浮窗
	 *
	 * 条件包括：配置存在、弹窗未被关闭、已启用、当前页面在可用列表中、关闭次数未达到阈值。
	 */
	fun showIfEligible(instance: UbcGuideInstance) {
		if(currentConfig() == null){
			return
		}
		currentConfig()?.let {
			if (popClosed) {
				return
			} else {
				LogUtil.i(
						"UbcGuideMgr",
						"GuideConfigInfo: ${it.enable}, ${it.threshold}"
				)
				LogUtil.i(
						"UbcGuideMgr",
						"GuideCloseCount: ${getCloseCount()}"
				)
				// availablePages is matched as a substring of one string, and a null list counts
				// as not available. Example: threshold 3 with 2 stored closes still shows, 3 does
				// not.
				if (it.enable && it.availablePages
								?.contains(instance.getBizName())
								?: false && it.threshold > getCloseCount()
				) {
					instance.showFloatView(currentConfig())
				}
			}
		}
	}

	/**
	 * 事件总线订阅方法
	 *
	 * 监听 JS Bridge 事件：
	 * - kNoti_OrderPlaced: 订单下单，禁用浮窗
	 *
	 * @param event JS Bridge 事件
	 */
	@Subscribe
	@Keep
	fun onEvent(event: JsBridgeEvent) {
		when (event.name) {
			"kNoti_OrderPlaced" -> {
				// 订单下单后，隐藏引导浮标
				hideAllGuides()
				instances.mapNotNull { it.get() }.forEach { it.dismissPopup() }
				// Storing Int.MAX_VALUE makes threshold > getCloseCount() false for any threshold,
				// so showIfEligible shows nothing afterwards.
				AppCacheHelper.putIntPref(AppContext.application, KEY_GUIDE_CLOSE_COUNT, Int.MAX_VALUE)
			}
		}
	}
}
