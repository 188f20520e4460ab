/*
 * Runs a one-shot background job. Kind 0 tracks exposure for the fragment. Any other kind sets up
 * the payment info helper while the fragment is still attached.
 */
package com.renvovia.cart.loki

import com.renvovia.business.payment.interfaces.IJusPayAppInfoHelperFactory
import com.renvovia.home.view.NewBrandHomeActivity
import com.xiaojinzi.component.impl.service.ServiceManager
import service.init.JusPayFactoryHolder

/**
 * 一次性异步任务：0=调用 [LokiCartFragment.trackExposure]，其他=创建 Jus Pay 信息助手。
 */
class LokiCartTaskRunnable(private val fragment: LokiCartFragment, private val kind: Int) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> LokiCartFragment.trackExposure(fragment)
            else -> {
                // requireContext and requireActivity throw when the fragment is detached;
                // runCatching maps that to null, so the task stops quietly.
                val ctx = runCatching { fragment.requireContext() }.getOrNull()
                val ac = runCatching { fragment.requireActivity() }.getOrNull()
                if (ctx == null || ac == null) return
                val jp = ServiceManager.get(IJusPayAppInfoHelperFactory::class.java)
                // The holder is assigned even when the service lookup returns null.
                JusPayFactoryHolder.factory = jp
                jp?.newJusPayAppInfoHelper(ctx)
                // Set after setup, so LokiCartIdleHandler no longer schedules this job.
                NewBrandHomeActivity.isInstanceActive = true
            }
        }
    }
}
