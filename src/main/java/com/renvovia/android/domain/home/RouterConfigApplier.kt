/*
 * Applies grey configuration chosen by type. Type 0 copies GreyConfigManager flags into
 * NBManager's bee logging config. Any other type treats the value as JSON text, merges it into
 * GreyConfigManager.localConfig and reapplies the config, but only when at least one key is new or
 * changed.
 */
package com.renvovia.android.domain.home

import app.callback2.ValueAction
import com.renvovia.android.library.bee.BeeConstants
import com.renvovia.android.library.bee.NBManager
import com.renvovia.business.router.GreyConfigManager
import org.json.JSONObject

/**
 * 应用路由灰度配置
 */
class RouterConfigApplier(
    val type: Int
) : ValueAction<Any?> {
    override fun apply(t: Any?) {
        when (type) {
            0 -> {
                val config = t as GreyConfigManager?

                // 根据灰度配置设置 bee 埋点开关
                run {
                    // All values here are read from GreyConfigManager's static accessors.
                    NBManager.getConfig().enableNewBeeEventLog = GreyConfigManager.isBuyerSearchTrack()
                    NBManager.getConfig().enableNewBeePerfLog = GreyConfigManager.isPerfEnabled()
                    // Each disable flag is false when its key is absent.
                    NBManager.getConfig().disableP0 = GreyConfigManager.getBoolean("one.bee.disable-p0", false)
                    NBManager.getConfig().disableP1 = GreyConfigManager.getBoolean("one.bee.disable-p1", false)
                    NBManager.getConfig().disableP2 = GreyConfigManager.getBoolean("one.bee.disable-p2", false)
                    NBManager.getConfig().disableP3 = GreyConfigManager.getBoolean("one.bee.disable-p3", false)
                    NBManager.getConfig().beeFlowEnable = GreyConfigManager.getBoolean("one.bee.flow.tracking", false)
                }
            }

            else -> {
                val r = t as String
                // Malformed text makes JSONObject throw JSONException, which propagates out of
                // apply.
                val newConfig = JSONObject(r)
                if (GreyConfigManager.localConfig != null) {
                    val iterator: MutableIterator<*> = newConfig.keys()
                    while (iterator.hasNext()) {
                        val key = iterator.next() as String
                        // A key counts as changed if it is missing locally or its string form
                        // differs. For example, local {"a":1} and new {"a":"1"} both stringify to
                        // 1, so they count as equal.
                        if (!GreyConfigManager.localConfig!!.has(key) ||
                            GreyConfigManager.localConfig!!
                                .get(key).toString() != newConfig.get(key).toString()
                        ) {
                            // On the first changed key the whole new object is merged and applied
                            // once, and then the loop ends. If no key differs, nothing is applied.
                            GreyConfigManager.localConfig =
                                GreyConfigManager.mergeJson(
                                    GreyConfigManager.localConfig,
                                    newConfig
                                )
                            GreyConfigManager.applyGreyConfig()
                            return
                        }
                    }
                } else {
                    // When there is no local config yet, the new object is adopted as it is and
                    // applied.
                    GreyConfigManager.localConfig = newConfig
                    GreyConfigManager.applyGreyConfig()
                }
            }
        }
    }
}
