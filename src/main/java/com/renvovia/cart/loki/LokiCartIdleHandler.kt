/*
 * Runs deferred startup work when the main looper goes idle, picking the job by kind. Kind 0
 * pre-initializes payment for the cart. It then schedules the payment helper setup on a thread
 * pool, but only if the home activity is not marked active and the remote config holds both ids.
 * Any other kind starts home preloading. Every path returns false, so the handler runs once and is
 * removed.
 */
package com.renvovia.cart.loki

import android.os.MessageQueue
import com.renvovia.business.remoteconfig.RemoteJuspayConfig
import com.renvovia.common.util.GsonUtils
import com.renvovia.common.util.ThreadPoolManager
import com.renvovia.home.view.NewBrandHomeActivity
import com.renvovia.prefetch.vessel.VesselPreload
import com.xiaojinzi.component.impl.service.ServiceManager
import util.DensityUtils
import payment.JuspayService

/**
 * 空闲调度。
 * target 与 kind 共同决定行为：
 *   - (cart, 0)：预热 Jus Pay，远程配置含 clientId 与 merchantId 时调度 Jus Pay 任务
 *   - (NewBrandHomeActivity, 其他)：执行首页预加载任务
 */
class LokiCartIdleHandler(private val target: Any, private val kind: Int) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        when (kind) {
            0 -> {
                // A kind-0 handler must be given the cart fragment, or this cast throws.
                val cart = target as LokiCartFragment
                ServiceManager.get(JuspayService::class.java)?.preInit(cart.requireContext())
                if (!NewBrandHomeActivity.isInstanceActive) {
                    // The same config string is parsed again for the second id; a null parse
                    // result counts as empty.
                    val juspayConfig = GsonUtils.gson.fromJson(DensityUtils.getConfigString("com_app_juspay"), RemoteJuspayConfig::class.java)
                    if (juspayConfig?.clientId.isNullOrEmpty() || GsonUtils.gson.fromJson(
                            DensityUtils.getConfigString("com_app_juspay"),
                            RemoteJuspayConfig::class.java
                        )?.merchantId.isNullOrEmpty()
                    ) return false
                    // Kind 1 makes the runnable build the payment helper and set isInstanceActive,
                    // so later idles skip this block.
                    ThreadPoolManager.getInstance().execute(LokiCartTaskRunnable(cart, 1))
                }
                return false
            }

            else -> {
                VesselPreload.startPreloadVapp(target as NewBrandHomeActivity, target.pager)
                return false
            }
        }
    }
}
