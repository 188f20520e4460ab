/*
 * Runs language work on a worker thread, chosen by taskType. Type 0 decides whether texts from the
 * downloaded "strings" file replace the bundled ones: it clears PlaceholderResources.overrideTexts
 * first, then sets it only when the downloaded version is strictly newer than the bundled version
 * held by LanguageCache. Any other type sends a one-time event for langTag and stores a timestamp
 * in shared preferences so the event is not sent again.
 */
package com.renvovia.android.domain.home

import android.content.Context
import app.crashshield.CrashShieldHandler
import app.resources.PlaceholderResources
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper as EventSender
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager as InstallTracker
import java.io.File

class LanguageInitTask(private val context: Context, private val langTag: String, private val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                LanguageCache.loadLanguageVersions(context)

                val remoteVersion = LanguageCache.languageVersions[langTag]
                val localVersion = LanguageCache.getLanguageVersion(context, langTag)

                // This is cleared before any check, so every early return below leaves no
                // overrides in place.
                PlaceholderResources.overrideTexts = null

                // If either version is missing, no override is applied.
                if (remoteVersion != null && localVersion != null) {
                    // 仅当本地语言包版本高于内置版本时才覆盖文案
                    try {
                        val remoteParts = remoteVersion.split(".")
                        val localParts = localVersion.split(".")
                        // Versions are compared part by part as integers. Bundled "1.2.0" against
                        // local "1.3.0" sets the flag at the second part. Equal versions leave the
                        // flag false and return. "1.2" against "1.2.0" returns because the part
                        // counts differ.
                        if (remoteParts.size == localParts.size) {
                            var overrideFlag = false
                            for (i in remoteParts.indices) {
                                val remotePart = remoteParts[i].toInt()
                                val localPart = localParts[i].toInt()
                                if (remotePart > localPart) {
                                    return
                                }
                                if (remotePart < localPart) {
                                    overrideFlag = true
                                    break
                                }
                            }
                            if (!overrideFlag) {
                                return
                            }
                        } else {
                            return
                        }
                    } catch (e: Throwable) {
                        return
                    }

                    // 校验通过才执行覆盖文案
                    val file = File(LanguageCache.getLanguageDir(context, langTag), "strings")
                    val localTextMap: String? =
                        if (file.exists()) file.readText() else null

                    localTextMap?.let {
                        val type = TypeToken.getParameterized(Map::class.java, String::class.java, String::class.java).type
                        // A malformed JSON file is swallowed here, which leaves overrideTexts
                        // null.
                        runCatching {
                            val oldTextMap = PlaceholderResources.overrideTexts
                            PlaceholderResources.overrideTexts = Gson().fromJson(it, type)
                        }
                    }
                }
            }

            else -> {
                // The whole branch is skipped while CrashShieldHandler reports InstallTracker as
                // crashing.
                if (!CrashShieldHandler.isCrashing(InstallTracker::class.java)) {
                    try {
                        val prefs = context.getSharedPreferences("com.facebook.sdk.attributionTracking", Context.MODE_PRIVATE)
                        val key = "${langTag}pingForOnDevice"
                        // Zero means no timestamp has been stored yet, so the event goes out only
                        // on the first run for this key.
                        if (prefs.getLong(key, 0) == 0L) {
                            if (!CrashShieldHandler.isCrashing(EventSender::class.java)) {
                                try {
                                    EventSender.sendInstallEvent(langTag)
                                } catch (e: Throwable) {
                                    CrashShieldHandler.handleThrowable(EventSender::class.java, e)
                                }
                            }

                            // The timestamp is written even when sendInstallEvent threw, because
                            // that error is caught above, so a failed send is not retried.
                            val edit = prefs.edit()
                            edit.putLong(key, System.currentTimeMillis())
                            edit.apply()
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(InstallTracker::class.java, e)
                    }
                }
            }
        }
    }
}
