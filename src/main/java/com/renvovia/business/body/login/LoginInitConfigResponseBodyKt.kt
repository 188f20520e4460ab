/*
 * Picks the login checkbox's default state from the cached login init config and a remote
 * compliance setting.
 */
@file:JvmName("LoginInitConfigResponseBodyKt")

package com.renvovia.business.body.login

import com.renvovia.business.remoteconfig.RemoteComplianceConfig
import com.renvovia.common.util.GsonUtils
import androidx.media3.common.a_2
import login.LoginCache
import util.DensityUtils

val checkBoxStatus: Boolean get() {
    val body = LoginCache.loginInitConfig
    // 展示隐私政策且合规配置开启时取checkedVaultPolicy，否则取checkedSubscribe
    if (body?.showVaultPolicy != false) {
        var json = ""
        if (DensityUtils.configReady) {
            val value = a_2.h("data_compliance", "key", "data_compliance")?.value
            if (value != null) {
                json = value
            }
        }
        val remoteComplianceConfig = GsonUtils.gson.fromJson(json, RemoteComplianceConfig::class.java)
        // A null parsed config counts as enabled, so checkedVaultPolicy is used.
        if (remoteComplianceConfig?.enable != false) {
            return body?.checkedVaultPolicy == true
        }
    }
    return body?.checkedSubscribe == true
}
