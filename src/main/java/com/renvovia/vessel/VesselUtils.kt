/*
 * Process-wide singleton that manages locally cached web packages. Its mutable fields hold shared
 * startup and locale state, and `init` records the application context that the `appName` and
 * `appVersion` getters read. `initLocalPackage` seeds a bundled manifest into app storage.
 * `extractPackage` unpacks a downloaded zip or 7z archive into a per-app, per-version folder,
 * keeping every entry inside it through `resolveEntryFile`, then hands that folder to
 * `VesselCache` and writes a `verified` file holding the archive's MD5. `injectIntoHead` places
 * extra content right after a page's opening head tag.
 */
package com.renvovia.vessel

import com.renvovia.startup.InitVesselCallback
import com.renvovia.vessel.bean.ManifestBean
import com.renvovia.vessel.cache.VesselCache
import android.content.Context
import android.text.TextUtils
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper as FileDeleter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import org.apache.commons.compress.archivers.sevenz.SevenZFile
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Locale
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream
import kotlin.text.Regex
import kotlin.text.RegexOption

object VesselUtils {
    var ready = false
    var cacheDir: String? = null
    var currentDir: String? = null
    var envName: String? = null
    var defaultLocale: Locale? = null
    var currentLocale: Locale? = null
    var startupCallback: InitVesselCallback? = null
    var pendingItems: MutableList<Any?> = mutableListOf()
    var appContext: Context? = null
    var debugMode = false
    var loaded = false
    var replaceCdnHost = "static.cdn.example"
    var targetCdnHost = ""
    var cdnSwitchEnabled = false

    /** The installed version name, as the page's user agent reports it; empty before startup. */
    val appVersion: String
        get() = appContext?.let {
            // Both a lookup that throws and a null `versionName` end up as the empty string.
            runCatching { it.packageManager.getPackageInfo(it.packageName, 0).versionName }.getOrNull()
        } ?: ""

    /** The app's label in lower case, as the page's user agent reports it. */
    val appName: String
        get() = appContext?.let { it.applicationInfo.loadLabel(it.packageManager).toString().lowercase(Locale.ROOT) } ?: ""

    // Matches the opening <head> tag, with or without attributes.
    val headTagRegex = Regex("<head\\b[^>]*>", RegexOption.IGNORE_CASE)

    /**
     * Set up at start: the app's context, from which pages' user agent takes the app's name and
     * version, and debug mode, which lets pages be inspected. The site and package name are the
     * ones that context has.
     */
    fun init(context: Context, site: String, packageName: String, versionName: String, debug: Boolean) {
        appContext = context.applicationContext
        debugMode = debug
    }

    /**
     * The target is `filesDir/vessel/cache/<countryCode>/<envText>/localManifest_v1.json`. An
     * existing file is left untouched, so the bundled asset is copied at most once per country and
     * environment pair.
     */
    fun initLocalPackage(context: Context, countryCode: String, envText: String) {
        val vessel = context.filesDir.absolutePath +
            File.separator + "vessel" + File.separator + "cache" +
            File.separator + countryCode + File.separator + envText
        val localManifest = vessel + File.separator + "localManifest_v1.json"
        val manifestFile = File(localManifest)
        if (manifestFile.exists()){
            return
        }
        // The copy runs on the IO dispatcher, so this call returns before the file exists. Any
        // failure, such as a missing asset, is swallowed by `runCatching`.
        GlobalScope.launch(Dispatchers.IO) {
            runCatching {
                context.assets.open("localManifest_v1.json").bufferedReader().use { it.readText() }
                    .also { fileContent ->
                        File(vessel).mkdirs()
                        manifestFile.writeText(fileContent)
                    }
            }
        }
    }

    /**
     * 将内容插入到 HTML 的 <head> 开始标签之后。
     *
     * @param html       原始 HTML 页面内容。
     * @param jsContent  需要插入的内容；为空或 null 时直接返回原 HTML。
     * @return           插入完成后的 HTML；若 <head> 未找到则返回原 HTML。
     */
    fun injectIntoHead(html: String, jsContent: String?): String {
        if (jsContent.isNullOrEmpty()) return html
        // For example, in `<html><head lang="en">`, the match is `<head lang="en">`, and the
        // result is that tag followed by a newline, the content, and another newline.
        val headMatch = headTagRegex.find(html) ?: return html
        val scriptTag = headMatch.value + "\n" + jsContent + "\n"
        // `replace` rewrites every occurrence of the matched tag text, not only the first one
        // found.
        return html.replace(headMatch.value, scriptTag)
    }


    /**
     * The destination is `cacheDirPath/online/<appId in lower case>/<version>`. For example, appId
     * "Shop" at version "3" unpacks into `.../online/shop/3`.
     */
    fun extractPackage(project: ManifestBean.AppMeta, cacheDirPath: String, filePath: String, is7z: Boolean) {
        val sep = File.separator
        val appName = project.appId.lowercase(Locale.ROOT)
        val file = cacheDirPath + sep + "online" + sep + appName
        val dir = File(file)
        val dirPath = file + sep + project.version
        if (dir.exists() && dir.isDirectory) {
            // The whole app folder is removed, which deletes every previously extracted version
            // before the new one is written.
            FileDeleter.deleteRecursively(dir)
        }
        if (is7z) {
            // If the archive cannot be opened, the method returns without registering the package
            // or writing the `verified` marker.
            val sevenZFile = runCatching { SevenZFile(File(filePath)) }.getOrNull() ?: return
            try {
                sevenZFile.use { sz ->
                    while (true) {
                        val entry = sz.nextEntry ?: break
                        val output = resolveEntryFile(dirPath, entry.name) ?: continue
                        if (entry.isDirectory) {
                            output.mkdirs()
                        } else {
                            output.parentFile?.mkdirs()
                            FileOutputStream(output).use { fos ->
                                val buffer = ByteArray(8192)
                                var len: Int
                                // `sz.read` reads only the bytes of the entry most recently
                                // returned by `nextEntry`.
                                while (sz.read(buffer).also { len = it } > 0) {
                                    fos.write(buffer, 0, len)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception here can leave partly written files behind, with no `verified`
                // marker.
                return
            }
        } else {
            val zipFile = File(filePath)
            if (TextUtils.isEmpty(dirPath)) return

            try {
                if (!zipFile.exists()) return
                // The stream walks the entries in order, while `ZipFile` supplies each entry's
                // contents through `getInputStream`.
                ZipFile(zipFile).use { zipfile ->
                    ZipInputStream(FileInputStream(zipFile)).use { zis ->
                        var entry = zis.nextEntry
                        while (entry != null) {
                            val entryName = entry.name ?: ""
                            // Folders that macOS adds to archives are skipped.
                            if (entryName.startsWith("__MACOSX/")) {
                                entry = zis.nextEntry
                                continue
                            }
                            val entryFile = resolveEntryFile(dirPath, entryName)
                            if (entryFile == null) {
                                entry = zis.nextEntry
                                continue
                            }
                            if (entry.isDirectory) {
                                entryFile.mkdirs()
                                entry = zis.nextEntry
                                continue
                            }
                            // 确保父目录存在
                            entryFile.parentFile?.let {
                                if (!it.exists()) it.mkdirs()
                            }
                            val buffer = ByteArray(1024)
                            FileOutputStream(entryFile).use { fos ->
                                zipfile.getInputStream(entry).use { inputStream ->
                                    var len: Int
                                    while (inputStream.read(buffer).also { len = it } != -1) {
                                        fos.write(buffer, 0, len)
                                    }
                                }
                            }
                            entry = zis.nextEntry
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
        }
        // For 7z archives, a null `sevenMd5` becomes an empty marker value.
        val md5 = if (is7z) project.sevenMd5 ?: "" else project.md5
        val pageNamesTimeMap = VesselCache.pageTimestamps
        // Both archive branches return on error, so registration and the marker are reached only
        // when extraction finished without an exception.
        VesselCache.loadIntercept(project.appId, dirPath)
        runCatching {
            val verifiedFile = File(dirPath, "verified")
            // Errors while creating or writing the marker are ignored.
            verifiedFile.createNewFile()
            verifiedFile.writeText(md5)
        }
    }

    /**
     * Both paths are made canonical, which resolves `..` segments and symlinks before the
     * comparison. For example, with base `/c/online/shop/3`, the entry `../x` resolves to
     * `/c/online/shop/x` and yields null. Appending the separator to the prefix keeps
     * `/c/online/shop/30` from counting as inside the base.
     */
    private fun resolveEntryFile(baseDir: String, entryName: String): File? {
        val base = File(baseDir).canonicalFile
        val target = File(base, entryName).canonicalFile
        return if (target.path == base.path || target.path.startsWith(base.path + File.separator)) target else null
    }

}
