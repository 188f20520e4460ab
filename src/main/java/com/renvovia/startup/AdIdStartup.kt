/*
 * Resolves an advertising identifier at startup and spreads it as the device uuid. initAdId tries
 * the saved original_ad_id first, then a partner ContentProvider, then AdvertisingIdHelper. The
 * first non-blank id goes to onGetAdId, which saves it and hands it to fillUuid to write to
 * preferences, network headers, crash reporting, the device record, script storage and monitoring.
 * The work runs after MainStartup, off the main thread.
 */
package com.renvovia.startup

import android.app.Application
import android.content.Context
import android.database.Cursor
import android.net.Uri
import androidx.work.impl.x_2
import com.alibabacloud.rum.AlibabaCloudRum
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.rousetime.android_startup.AndroidStartup
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.library.bee.NbClient
import com.renvovia.business.util.AdvertisingIdHelper
import com.renvovia.common.net.RetrofitHelper
import com.renvovia.library.bean.DeviceBean
import util.DensityUtils
import app.context.AppContext
import app.context.AppUtils
import device.DeviceIdHolder
import app.mapping.AppPackageMappings
import perf.AbBucket
import app.script.ScriptStore

class AdIdStartup : AndroidStartup<Boolean>() {

    private val application: Application by lazy {
        AppContext.getApplication()
    }

    companion object {

        fun onGetAdId(googleAdId: String) {
            // Saved first, so the next initAdId takes this id directly and skips both lookups.
            AppCacheHelper.putStringPref(AppContext.getApplication(), "original_ad_id", googleAdId)
            val value = "" + googleAdId
            fillUuid(value)
        }

        private fun fillUuid(googleAdId: String) {
            DeviceIdHolder.getInstance().apply {
                // Only the uuid pref is guarded against a blank id; every other target below takes
                // the value as given.
                if (!AppUtils.isBlankOrNull(googleAdId)) AppCacheHelper.putStringPref(
                    AppContext.getApplication(),
                    "uuid",
                    googleAdId
                )
                adId = googleAdId
            }
            AppCacheHelper.putStringPref(
                AppContext.getApplication(),
                "ad_id",
                googleAdId
            )
            RetrofitHelper.putHeader("x-idfa", googleAdId)
            RetrofitHelper.putHeader("uuid", googleAdId)
            FirebaseCrashlytics.getInstance()
                .setUserId(googleAdId)
            val device = x_2.k!!.d as DeviceBean
            // Only a changed id replaces the device key, recomputes the bucket and reports the
            // page again, so a repeated call with the same id skips these three steps.
            if (device.deviceKey != googleAdId) {
                device.deviceKey = googleAdId
                AbBucket.computeBucket(googleAdId)
                NbClient.instance.reportPage()
            }
            ScriptStore.storeValue("prefs_uuid", googleAdId)
            AlibabaCloudRum.setUserExtraInfo(mapOf("uuid" to googleAdId))
            // A failure here does not propagate, and everything above is already written.
            runCatching {
                DensityUtils.onUuidUpdated()
            }
        }
    }

    override fun dependenciesByName(): List<String> {
        return mutableListOf<String>().apply {
            // canonicalName can be null, so the literal class name is the fallback.
            add(MainStartup::class.java.canonicalName ?: "com.renvovia.startup.MainStartup")
        }
    }

    override fun create(context: Context): Boolean {
        initAdId(context)
        return true
    }

    /**
     * create runs off the main thread, and the main thread does not wait for it.
     */
    override fun callCreateOnMainThread() = false

    override fun waitOnMainThread() = false

    private fun initAdId(context: Context) {
        // Example: a fresh install has no saved id, so the provider is queried, then
        // AdvertisingIdHelper if that gives null. On the next launch the saved id is used
        // directly.
        var adId = AppCacheHelper.getStringPref(AppContext.getApplication(), "original_ad_id", null)
        if (adId == null) {
            val packageName = context.packageName
            adId = queryRemoteUuid(context, packageName)
            if (adId == null) {
                // 广告id初始化
                adId = AdvertisingIdHelper.getAdId(application)
            }
        }
        if (!AppUtils.isBlankOrNull(adId)) onGetAdId(adId!!)
    }

    /**
     * 通过合作方的 ContentProvider 查询 uuid
     */
    private fun queryRemoteUuid(context: Context, packageName: String): String? {
        val cursor: Cursor? = try {
            // The package maps to a partner key, and that key maps to a provider uri; a missing
            // entry at either step returns null without querying.
            val authority = AppPackageMappings.providerUris[AppPackageMappings.partnerPairs[packageName]] ?: return null
            val uri = Uri.parse(authority as String)
            context.contentResolver.query(uri, arrayOf("device.uuid"), null, null, null)
        } catch (e: Throwable) {
            null
        }
        // use closes the cursor. Only a non-empty first column of the first row is returned, so an
        // empty cursor or value gives null.
        return cursor?.use {
            if (it.moveToFirst()) {
                it.getString(0).takeIf { value ->
                    !value.isNullOrEmpty()
                }
            } else {
                null
            }
        }
    }

}
