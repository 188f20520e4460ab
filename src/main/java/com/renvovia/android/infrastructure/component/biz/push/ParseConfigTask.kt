/*
 * Reads two remote push-guide config items and parses their JSON with Gson, using the custom
 * deserializers registered here, into a PushRemoteConfig and a PushGuideDialogConfig. It publishes
 * both results on PushGuideManager. The two reads don't depend on each other, so either result can
 * be null without affecting the other. Only when the push-guide config parses does it copy the
 * launch-page flag and the show threshold into preferences, where later code can read them without
 * the parsed object.
 */
package com.renvovia.android.infrastructure.component.biz.push

import androidx.media3.common.a_2

import app.context.AppContext

import com.google.gson.GsonBuilder
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper

import util.DensityUtils
import com.renvovia.android.library.config.LibraryConfig

class ParseConfigTask {
    fun run() {
        // 依次解析推送引导配置和弹窗配置
        val gson = GsonBuilder()
            .registerTypeAdapter(
                UbcPushPermissionMgr.PushRemoteConfig::class.java,
                UbcPushPermissionMgr.PushRemoteConfigDeserializer()
            )
            .registerTypeAdapter(
                UbcPushPermissionMgr.PushGuideDialogConfig::class.java,
                UbcPushPermissionMgr.PushGuideDialogConfigDeserializer()
            )
            .create()

        // No item is looked up until LibraryConfig reports it is initialized; before that the
        // lookup is skipped and the item stays null.
        val configItem =
            if (LibraryConfig.initialized) {
                a_2.h(
                    "push_guide_pop_config",
                    "key",
                    "push_guide_pop_config"
                )
            } else {
                null
            }
        val jsonString = configItem?.value.orEmpty()
        PushGuideManager.remoteConfig = gson.fromJson(
            jsonString,
            UbcPushPermissionMgr.PushRemoteConfig::class.java
        )

        val configDialogItem =
            if (LibraryConfig.initialized) {
                a_2.h(
                    "push_guide_dialog_config",
                    "key",
                    "push_guide_dialog_config"
                )
            } else {
                null
            }
        val jsonDialogString = configDialogItem?.value.orEmpty()
        PushGuideManager.dialogConfig = gson.fromJson(
            jsonDialogString,
            UbcPushPermissionMgr.PushGuideDialogConfig::class.java
        )

        // 保存配置到SP
        PushGuideManager.remoteConfig?.let {
            // A null showPushGuideLaunchPage is stored as false, so the preference is true only
            // when the config sets it explicitly.
            AppCacheHelper.putBooleanPref(
                AppContext.getApplication(),
                "Show_Push_Guide_Launch_Page",
                it.showPushGuideLaunchPage == true
            )
            AppCacheHelper.putIntPref(
                AppContext.getApplication(),
                "Push_Guide_Pop_Show_Threshold",
                it.threshold
            )
        }
    }
}
