/*
 * Builds the device and install attribute payload that Gson serializes under the SerializedName
 * keys. Each default is read from Build, system settings or app preferences when an instance is
 * created without that argument. The four var fields start empty and can be set after
 * construction.
 */
package com.renvovia.business.attribute.body

import android.os.Build
import android.provider.Settings
import com.google.gson.annotations.SerializedName
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.business.cache.VLoginResponseHandler
import app.context.AppContext

data class AttributeRequestBody(
    @SerializedName("osVersion") val androidOsVersion: String = Build.VERSION.RELEASE,
    @SerializedName("smDevice") val isSimulator: Boolean = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion") || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) || "google_sdk" == Build.PRODUCT || Build.PRODUCT.contains("sdk") || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu") || run {
        /**
         * This runs only when every Build check before it is false. A null ANDROID_ID then marks
         * the device as a simulator.
         */
        Settings.Secure.getString(
            AppContext.getApplication().contentResolver, Settings.Secure.ANDROID_ID
        ) == null
    },
    @SerializedName("deviceUid") val deviceUid: String = AppCacheHelper.getDeviceUid(),
    @SerializedName("ua") val userAgent: String = AppCacheHelper.getUserAgent(),
    @SerializedName("counter") val appOpenCount: Int  =
        run {
            VLoginResponseHandler.getInstance()
            // Reads the APP_OPEN_COUNT preference again on each construction that uses the
            // default.
            AppCacheHelper.getIntPref(AppContext.getApplication(), "APP_OPEN_COUNT")
        },
    @SerializedName("referrer") val referrer: String  =
        run {
            VLoginResponseHandler.getInstance()
            // A stored null becomes an empty string, so the field stays non-null.
            AppCacheHelper.getStringPref(AppContext.getApplication(), "referrer", "").orEmpty()
        },
    @SerializedName("deepLink") var deepLink: String = "",
    @SerializedName("eventName") var eventName: String = "",
    @SerializedName("eventValue") var eventValue: String = "",
    @SerializedName("customData") var extraData: String = ""
)
