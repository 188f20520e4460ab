/*
 * Handles engine events. For event "200" it appends rendered data, and on every live call it
 * flushes buffered body data.
 */
package com.renvovia.cart.loki

import androidx.lifecycle.lifecycleScope
import com.renvovia.loki.RenderAction
import app.device.EnvManager
import callback.EventCallback
import kotlinx.coroutines.launch

/**
 * 事件回调：key 为 "200" 时追加渲染数据；页面仍有效时返回 true。
 */
class LokiCartCallHandler(private val fragment: LokiCartFragment) : EventCallback {
    override fun onCall(eventId: String, data: Any?): Boolean {
        // Returns false without any work once the binding is gone or the activity is destroyed.
        if (fragment.binding == null || fragment.activity?.isDestroyed == true) return false
        // The append render is launched asynchronously, so the flush below can run before it
        // finishes.
        if (eventId == "200") fragment.lifecycleScope.launch {
            fragment.loki.renderByAction(
                fragment.binding.myContent,
                data.toString(),
                EnvManager.isRtl(fragment.binding.myContent.context),
                action = RenderAction.APPEND
            )
        }
        // Runs for every event id, not only "200", and signals that the page is still valid.
        fragment.appendPendingData(); return true
    }
}
