/*
 * Keeps per-language version data for downloadable text overrides and starts the work that applies
 * them. Bundled versions from the app_i18n.json asset are cached in languageVersions, while a
 * downloaded version sits in version_file under the directory from getLanguageDir. applyLanguage
 * and scheduleLanguageUpdate both check the "__dynamic_i18n__" switch before submitting a task to
 * the shared thread pool.
 */
package com.renvovia.android.domain.home

import android.content.Context
import app.device.EnvManager
import com.adjust.sdk.StartupRunnable
import com.google.gson.Gson
import com.renvovia.android.infrastructure.i18n.bean.AppLanguageBean
import com.renvovia.common.util.ThreadPoolManager
import util.DensityUtils
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.concurrent.ConcurrentHashMap

object LanguageCache {
    // 上次检查更新的时间
    internal var lastUpdateCheckTime = 0L
    // 线程安全
   internal val languageVersions = ConcurrentHashMap<String, String>()

    /**
     * Creates the language directory as a side effect, then returns the text of version_file, or
     * null when that file does not exist.
     */
    fun getLanguageVersion(context: Context, langTag: String): String? {
        val dir = File(getLanguageDir(context, langTag))
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val versionFile = File(dir, "version_file")
        return if (versionFile.exists()) {
            versionFile.readText()
        } else null
    }

    /**
     * For tag "en" this gives <filesDir>/lang/en.
     */
    fun getLanguageDir(context: Context, langTag: String): String {
        return context.filesDir.absolutePath + File.separator + "lang" + File.separator + langTag
    }

    fun scheduleLanguageUpdate(context: Context, force: Boolean) {
        if (!DensityUtils.isSwitchOn("__dynamic_i18n__")) return
        EnvManager.isDebug()
        if ("env_pro" != "env_pro") return
        // Unless forced, a call within 60 * 1000 ms (one minute) of lastUpdateCheckTime returns
        // without submitting anything.
        if (!force && System.currentTimeMillis() - lastUpdateCheckTime < 60 * 1000) return
        ThreadPoolManager.getInstance().submit(StartupRunnable(context, 1))
    }
    // 预加载语言版本
    fun loadLanguageVersions(context: Context) {
        // Loads only while the map is empty; if the asset fails to parse or lists no languages,
        // the map stays empty and the next call reads the asset again.
        if (languageVersions.isEmpty()) {
            BufferedReader(InputStreamReader(context.assets.open("app_i18n.json"), Charsets.UTF_8), 8192).use { reader ->
                val json = reader.readText()
                val bean = runCatching {
                    Gson().fromJson(json, AppLanguageBean::class.java)
                }.getOrNull()
                if (bean != null && bean.languages.isNotEmpty()) {
                    bean.languages.forEach {
                        languageVersions[it.lang] = it.version
                    }
                }
            }
        }
    }

    fun applyLanguage(context: Context, langTag: String) {
        if (!DensityUtils.isSwitchOn("__dynamic_i18n__")) return
        ThreadPoolManager.getInstance().submit(LanguageInitTask(context, langTag, 0))
    }
}
