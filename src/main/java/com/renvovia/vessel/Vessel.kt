/*
 * Copies bundled code packages from assets into a cache directory and extracts them.
 * initLocalPackage parses a JSON manifest from assets and handles each app entry with a non-empty
 * appId. An entry is skipped when its pkg folder already has files or its cache archive exists.
 * Otherwise the asset "<appId>.7z" is copied to pkg/<lowercased appId>/<version>/cache.7z and
 * passed to VesselUtils.extractPackage. A failed copy deletes that app's folder. Finally, the
 * manifest text is written to localManifestFile if that file does not exist yet.
 */
package com.renvovia.vessel

import android.content.Context
import com.google.gson.Gson
import com.renvovia.vessel.bean.ManifestBean
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

object Vessel {
    fun initLocalPackage(
        context: Context,
        cacheDirPath: String,
        localManifest: String,
        localManifestFile: File
    ) {
        var content = ""

        // An unreadable, empty or unparsable manifest ends the method before any package or
        // manifest file is written.
        val manifest = runCatching {
            context.assets.open(localManifest).bufferedReader().use {
                content = it.readText()
                if (content.isNotEmpty()) {
                    return@runCatching Gson().fromJson(content, ManifestBean::class.java)
                } else {
                    return@runCatching null
                }
            }
        }.getOrNull() ?: return

        // 包的解压
        manifest.appMeta.forEach { appMetaBean ->
            val appId = appMetaBean.appId
            val version = appMetaBean.version
            // The asset name keeps appId's case, while the cache path lowercases it. For example,
            // appId "Shop" with version "2" reads "Shop.7z" into pkg/shop/2/cache.7z.
            val fileName = "$appId.7z"
            if (appId.isNotEmpty()) {
                val path = cacheDirPath + File.separator + "pkg" + File.separator + appId.lowercase()
                val zipPackPath = "$path${File.separator}$version${File.separator}cache.7z"
                //已经拷贝过该应用的代码包,且文件夹至少存在一个文件
                val folder = File(path)
                if (folder.exists()) {
                    val folderChildFiles = folder.listFiles()
                    if (null != folderChildFiles && folderChildFiles.isNotEmpty()) {
                        return@forEach
                    }
                }

                val file = File(zipPackPath)

                if (file.exists()) {
                    return@forEach
                }
                // Creates the parent folders and an empty cache file. Because forEach is inline,
                // the return that follows a failure exits initLocalPackage itself, skipping the
                // remaining apps and the manifest write.
                val isExistsCache = runCatching {
                    if (!file.exists()) {
                        val p = file.parentFile
                        if (null != p) {
                            file.parentFile?.mkdirs()
                        }
                        file.createNewFile()
                    }
                    true
                }.getOrDefault(false)
                if (!isExistsCache) return
                // 从assets拷贝代码包到缓存文件
                var outputStream: FileOutputStream? = null
                var inputStream: InputStream? = null
                val isInsertCacheFileValue = try {
                    outputStream = FileOutputStream(file)
                    inputStream = context.assets.open(fileName)
                    // Copies in 1024-byte chunks until read returns 0 or -1.
                    val buffer = ByteArray(1024)
                    var len = 0
                    while (inputStream.read(buffer).also { len = it } > 0) {
                        outputStream.write(buffer, 0, len)
                    }
                    outputStream.flush()
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                } finally {
                    runCatching {
                        outputStream?.close()
                        inputStream?.close()
                    }
                }
                if (isInsertCacheFileValue) {
                    // The last argument is always true, since fileName is built with a .7z suffix.
                    VesselUtils.extractPackage(
                        appMetaBean,
                        cacheDirPath,
                        zipPackPath,
                        fileName.endsWith("7z")
                    )
                } else {
                    // Removing the whole folder, including the partial cache file, lets the next
                    // call try this package again.
                    folder.deleteRecursively()
                }
            }
        }

        val file = localManifestFile
        // Runs only when the file is absent, so an existing local manifest is never overwritten.
        // Failures are ignored.
        runCatching {
            if (!file.exists()) {
                val p = file.parentFile
                if (p == null || !p.exists()) {
                    file.parentFile?.mkdirs()
                }
                file.createNewFile()
                file.writeText(content)
            }
        }
    }
}
