/*
 * Builds the image-loading configuration after RemoteConfigStartup, in the main process only.
 * create parses a map of "start-end" keys to ImageCondition, taken from remote config or from a
 * country-specific local JSON, into ImageConfigHolder.imageConditions. It then runs
 * updateImageConfig once and registers it both as a LibraryConfig task and as a listener, so it
 * reruns when config changes. updateImageConfig first loads the device score model into
 * AppUtils.scoreModel, then loads the image perf config into ImageConfigHolder, using a bundled
 * low-image JSON when a lite override applies.
 */
package com.renvovia.startup

import android.content.Context
import androidx.media3.common.a_2
import app.context.AppContext
import app.context.AppUtils
import com.google.firebase.b_2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rousetime.android_startup.AndroidStartup
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.library.config.LibraryConfig
import com.renvovia.base.MainApplication
import com.renvovia.business.locale.CountryConfig
import com.renvovia.common.imageloader.ImageCondition
import com.renvovia.common.perf.DeviceScoreModel
import com.renvovia.common.util.GsonUtils
import com.renvovia.log.utils.LogUtil
import util.DensityUtils
import imageconfig.ImageConfigHolder

class ImageConfigStartup : AndroidStartup<Boolean>() {


    private val isMainProcess = MainApplication.isMainProcess

    override fun dependenciesByName(): List<String> {
        return listOf(
            RemoteConfigStartup::class.java.canonicalName ?: "com.renvovia.startup.RemoteConfigStartup"
        )
    }

    override fun create(context: Context): Boolean {
        // Returning false here means nothing is parsed or registered outside the main process.
        if (!isMainProcess) return false

        // Image process conditions: remote config first, local default as fallback
        val remoteConditionsJson = if (DensityUtils.isEnable) {
            // The same string is passed as name and key; a null item or a null value becomes an
            // empty string, which the fallback below treats the same as a disabled remote lookup.
            val item = a_2.h(
                "com_renvovia_image_process_config",
                "key",
                "com_renvovia_image_process_config"
            )
            item?.value ?: ""
        } else {
            ""
        }
        // Empty remote text picks the Iraq JSON when CountryConfig.isIraq(), else the general one;
        // both constants are non-empty, so the check below passes on this path.
        val conditionsJson = remoteConditionsJson.takeUnless { it.isEmpty() }
            ?: if (CountryConfig.isIraq()) LOCAL_IMAGE_CONFIG_JSON_FOR_IRAQ else LOCAL_IMAGE_CONFIG_JSON
        
        if (conditionsJson.isNotEmpty()) {
            // getParameterized builds the generic Map<String, ImageCondition> type, so Gson
            // creates ImageCondition values instead of plain maps.
            val conditionType = TypeToken.getParameterized(
                Map::class.java,
                String::class.java,
                ImageCondition::class.java
            ).type
            val conditions = Gson().fromJson<Map<String, ImageCondition>>(conditionsJson, conditionType) // Raw Map -> Key String, Value ImageCondition
            val conditionsMap = mutableMapOf<IntRange, ImageCondition>()
            // Example: key "960-10000" splits into "960" and "10000" and gives IntRange(960,
            // 9999), while "0-960" gives 0..959, so the two bundled ranges meet without overlap.
            conditions.forEach { (key, value) ->
                // key format: "0-960"
                val parts = key.split("-")
                val start = parts[0].toInt()
                val end = parts[1].toInt() - 1 // the key's end is exclusive, IntRange's end is inclusive
                conditionsMap[IntRange(start, end)] = value
            }
            // The whole map is assigned at once rather than merged into an earlier one.
            ImageConfigHolder.imageConditions = conditionsMap
        }

        // Runs once now, so the score model and image config are set before any config update
        // arrives.
        updateImageConfig()

        // Refresh the image config on every config update
        val libConfig = LibraryConfig.getDefaultInstance()
        // Locking on the tasks collection itself serializes this add with other code that
        // synchronizes on the same list.
        synchronized(libConfig.tasks) {
            libConfig.tasks.add { updateImageConfig() }
        }
        
        // Also refresh through the config's callback
        LibraryConfig.getDefaultInstance().addListener {
            updateImageConfig()
        }

        return true
    }

    /**
     * Reads device_perf_score_model from remote config when DensityUtils.isEnable, falls back to
     * the bundled model when that text is empty, and parses the result with GsonUtils.gson.
     */
    private fun fetchPerfScoreConfig() {
        val json = if (DensityUtils.isEnable) {
            val item = a_2.h(
                "device_perf_score_model",
                "key",
                "device_perf_score_model"
            )
            item?.value ?: ""
        } else {
            ""
        }

        val config = if (json.isEmpty()) LOCAL_DEVICE_PERF_SCORE_MODEL_JSON else json

        if (config.isNotEmpty()) {
            try {
                // Assignment happens only after fromJson returns, so a parse error is logged and
                // AppUtils.scoreModel keeps its previous value.
                AppUtils.scoreModel = GsonUtils.gson.fromJson(config, DeviceScoreModel::class.java)
            } catch (e: Throwable) {
                LogUtil.e(TAG, "fetchPerfScoreConfig: ${e.message}")
            }
        }
    }

    /**
     * Refreshes the score model first, then the image perf config; both read their config values
     * anew on each call.
     */
    private fun updateImageConfig() {
        fetchPerfScoreConfig()
        fetchNewImageConfig()
    }

    /**
     * Picks the image perf JSON and hands it to ImageConfigHolder.load: the bundled JSON when the
     * lite override asks for low images, otherwise remote image_perf_config with the bundled JSON
     * as fallback.
     */
    private fun fetchNewImageConfig() {
        // Check Lite App Override
        val liteConfig = b_2.a
        // With b_2.a?.enabled true, a null or empty fitLevel enables lite for every device;
        // otherwise the stored k_device_level preference must be in fitLevel. Example: fitLevel
        // [low] with a stored level of medium gives false.
        val isLiteEnabled = if (liteConfig?.enabled == true) {
            val levelList = b_2.a?.fitLevel
            if (levelList.isNullOrEmpty()) {
                true
            } else {
                b_2.a?.fitLevel?.contains(AppCacheHelper.getStringPref(AppContext.getApplication(), "k_device_level", null)) == true
            }
        } else {
            false
        }

        val liteFeature = if (isLiteEnabled) b_2.a?.feature else null

        // Only lowImage == true forces the bundled JSON; a null feature, or lowImage false or
        // null, falls through to the remote lookup.
        val json = if (liteFeature?.lowImage == true) {
            // trimIndent drops the blank first and last lines and the shared leading indentation
            // of the embedded constant.
            LOCAL_IMAGE_PERF_CONFIG_JSON.trimIndent()
        } else {
            val remoteJson = if (DensityUtils.isEnable) {
                val item = a_2.h(
                    "image_perf_config",
                    "key",
                    "image_perf_config"
                )
                item?.value ?: ""
            } else {
                ""
            }
            remoteJson.ifEmpty { LOCAL_IMAGE_PERF_CONFIG_JSON.trimIndent() }
        }

        if (json.isEmpty()) {
            return
        }
        try {
            // Load errors are logged and swallowed, so they end neither create nor the config
            // callbacks.
            ImageConfigHolder.load(json)
        } catch (e: Throwable) {
            LogUtil.e(TAG, "fetchNewImageConfig: ${e.message}")
        }
    }

    /**
     * With both flags false, the framework runs create off the main thread and does not block the
     * main thread on it.
     */
    override fun callCreateOnMainThread(): Boolean = false

    override fun waitOnMainThread(): Boolean = false
    
    companion object {
        private const val TAG = "ImageConfigStartup"

        /**
         * Bundled image perf config with entries keyed "69", "80" and "100" and levels low, medium
         * and high; used when the remote value is empty or lite low-image mode applies.
         */
        private const val LOCAL_IMAGE_PERF_CONFIG_JSON =
            "\n                {\n                    \"69\": {\n                        \"level\": \"low\",\n                        \"hd\": {\n    \"hd\": 540\n},\n\"1_1\": {\n    \"hd\": 540\n},\n\"1_2\": {\n    \"hd\": 360\n},\n\"1_3\": {\n    \"hd\": 360\n},\n\"1_4\": {\n    \"hd\": 360\n},\n\"color\": {\n    \"hd\": 96\n}\n                    },\n                    \"80\": {\n                        \"level\": \"medium\",\n                        \"hd\": {\n    \"hd\": 540\n},\n\"1_1\": {\n    \"hd\": 540\n},\n\"1_2\": {\n    \"hd\": 360\n},\n\"1_3\": {\n    \"hd\": 360\n},\n\"1_4\": {\n    \"hd\": 360\n},\n\"color\": {\n    \"hd\": 96\n}\n                    },\n                    \"100\": {\n                        \"level\": \"high\",\n                        \"hd\": {\n    \"hd\": 540\n},\n\"1_1\": {\n    \"hd\": 540\n},\n\"1_2\": {\n    \"hd\": 360\n},\n\"1_3\": {\n    \"hd\": 360\n},\n\"1_4\": {\n    \"hd\": 360\n},\n\"color\": {\n    \"hd\": 96\n}\n                    }\n                }\n            "

        /**
         * Bundled fallback for the device score model, used when remote device_perf_score_model is
         * empty or the remote lookup is disabled.
         */
        private const val LOCAL_DEVICE_PERF_SCORE_MODEL_JSON =
            "{\n    \"brand\": {\n        \"ios\": 20,\n        \"android\": 10,\n        \"web\": {\n            \"ios\": 10,\n            \"android\": 5,\n            \"other\": 7.5\n        }\n    },\n    \"ram\": {\n        \"ios\": {\n            \"2\": 5,\n            \"3\": 15,\n            \"4\": 20,\n            \"6\": 30,\n            \"8\": 30\n        },\n        \"android\": {\n            \"2\": 2.5,\n            \"3\": 7.5,\n            \"4\": 10,\n            \"6\": 15,\n            \"8\": 20,\n            \"10\": 25,\n            \"12\": 30,\n            \"16\": 40\n        },\n        \"other\": {\n            \"*\": 15\n        }\n    },\n    \"pixel\": {\n        \"ios\": {\n            \"749\": 10,\n            \"1079\": 15,\n            \"10000\": 20\n        },\n        \"android\": {\n            \"749\": 10,\n            \"1079\": 15,\n            \"10000\": 20\n        }\n    },\n    \"speed\": {\n        \"2000\": 5,\n        \"5000\": 10,\n        \"7000\": 15,\n        \"10000\": 20,\n        \"50000\": 25,\n        \"1000000\": 30\n    }\n}"

        /**
         * Same shape as LOCAL_IMAGE_CONFIG_JSON with different values; for example, 1_1 on wifi in
         * the 0-960 range has hd 540 here instead of 750.
         */
        private const val LOCAL_IMAGE_CONFIG_JSON_FOR_IRAQ =
            "{\n  \"0-960\": {\n    \"default\": {\n      \"1_1\": {\n        \"hd\": 540\n      },\n      \"1_2\": {\n        \"hd\": 360\n      },\n      \"1_3\": {\n        \"hd\": 360\n      },\n      \"1_4\": {\n        \"hd\": 360\n      },\n      \"color\": {\n        \"hd\": 96\n      }\n    },\n    \"wifi\": {\n      \"1_1\": {\n        \"hd\": 540\n      },\n      \"1_2\": {\n        \"hd\": 360\n      },\n      \"1_3\": {\n        \"hd\": 360\n      },\n      \"1_4\": {\n        \"hd\": 360\n      },\n      \"color\": {\n        \"hd\": 96\n      }\n    }\n  },\n  \"960-10000\": {\n    \"default\": {\n      \"1_1\": {\n        \"hd\": 540,\n        \"q\": 85\n      },\n      \"1_2\": {\n        \"hd\": 360\n      },\n      \"1_3\": {\n        \"hd\": 360\n      },\n      \"1_4\": {\n        \"hd\": 360\n      },\n      \"color\": {\n        \"hd\": 96\n      }\n    },\n    \"wifi\": {\n      \"1_1\": {\n        \"hd\": 540,\n        \"q\": 85\n      },\n      \"1_2\": {\n        \"hd\": 360\n      },\n      \"1_3\": {\n        \"hd\": 360\n      },\n      \"1_4\": {\n        \"hd\": 360\n      },\n      \"color\": {\n        \"hd\": 96\n      }\n    }\n  }\n}"

        /**
         * Default condition JSON; its "start-end" keys are the ones create turns into IntRange
         * values.
         */
        private const val LOCAL_IMAGE_CONFIG_JSON =
            "{\n  \"0-960\": {\n    \"default\": {\n      \"1_1\": {\n        \"hd\": 540\n      },\n      \"1_2\": {\n        \"hd\": 360\n      },\n      \"1_3\": {\n        \"hd\": 360\n      },\n      \"1_4\": {\n        \"hd\": 360\n      },\n      \"color\": {\n        \"hd\": 96\n      }\n    },\n    \"wifi\": {\n      \"1_1\": {\n        \"hd\": 750\n      },\n      \"1_2\": {\n        \"hd\": 360\n      },\n      \"1_3\": {\n        \"hd\": 360\n      },\n      \"1_4\": {\n        \"hd\": 360\n      },\n      \"color\": {\n        \"hd\": 96\n      }\n    }\n  },\n  \"960-10000\": {\n    \"default\": {\n      \"1_1\": {\n        \"hd\": 750,\n        \"thumb\": 360,\n        \"q\": 85\n      },\n      \"1_2\": {\n        \"hd\": 540\n      },\n      \"1_3\": {\n        \"hd\": 360\n      },\n      \"1_4\": {\n        \"hd\": 360\n      },\n      \"color\": {\n        \"hd\": 96\n      }\n    },\n    \"wifi\": {\n      \"1_1\": {\n        \"hd\": 1000,\n        \"thumb\": 540,\n        \"q\": 90\n      },\n      \"1_2\": {\n        \"hd\": 540\n      },\n      \"1_3\": {\n        \"hd\": 360\n      },\n      \"1_4\": {\n        \"hd\": 360\n      },\n      \"color\": {\n        \"hd\": 96\n      }\n    }\n  }\n}"
    }
}
