/*
 * Uploads app log files to an address that the server supplies. checkConfigAndUpload reads a
 * remote config and picks the xlog files whose names contain any of its target dates. It zips
 * them, sends the zip with PUT, and on a missing address or a failed upload waits 500 ms and runs
 * the whole check again. report gathers crash and ANR groups, uploads them the same way and
 * deletes the files of non-retained groups once the upload succeeds. Both paths first ask
 * getLogDynamicAddress for the upload URL, and only the check path uses the shared isChecking and
 * retryCount state.
 */
package com.renvovia.business.util

import android.content.Context
import android.net.Uri
import androidx.annotation.Keep
import app.context.AppContext
import app.device.EnvManager
import com.bumptech.glide.ClientUtils
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.JsonParseException
import com.renvovia.android.library.http.client.HttpClientBuilder
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.android.site.bean.Domain
import com.renvovia.business.locale.CountryConfig
import com.renvovia.common.net.RetrofitHelper
import com.renvovia.common.util.GsonUtils
import com.renvovia.log.utils.LogUtil
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import util.DensityUtils

object LogHelper2 {

    /**
     * Set before the coroutine starts and cleared only after the whole run, retries included, has
     * returned.
     */
    @Volatile
    private var isChecking = false
    /**
     * Counts attempts within one checkConfigAndUpload call and is reset to 0 at the start of each
     * call.
     */
    private var retryCount = 0

    /**
     * The flag is set on the calling thread before launching, so a second call made while a run is
     * still going returns at once and does nothing.
     */
    fun checkConfigAndUpload(context: Context) {
        // 防止并发调用
        if (isChecking) return
        isChecking = true
        retryCount = 0

        GlobalScope.launch(Dispatchers.IO) {
            checkConfigAndUploadLaunched(context)
        }
    }

    /**
     * No flag guards this path, so each call starts its own separate run.
     */
    fun report(context: Context) {
        GlobalScope.launch(Dispatchers.IO) {
            reportInternal(context)
        }
    }

    /**
     * Each pass past the enable check uses up one attempt, and a count of 3 ends the chain. For
     * example, an empty address twice and then a valid one gives attempts 1, 2 and 3, and a fourth
     * pass would return before doing any work.
     */
    private suspend fun checkConfigAndUploadInternal(context: Context) {
        val config = DensityUtils.getRemoteLogConfig() ?: return // 无配置则结束
        if (!config.enable) return // 开关关闭则结束

        if (retryCount >= 3) return
        retryCount++

        val logConfig = DensityUtils.getRemoteLogConfig() // null 无需处理
        val targetDates = logConfig?.targetDates.orEmpty()

        if (targetDates.isEmpty()) return // 无待上传日志

        // 获取日志上传地址（IO线程执行避免阻塞）
        val logAddress = withContext(Dispatchers.IO) { getLogDynamicAddress() }
        if (logAddress.isNullOrEmpty()) {
            // 地址获取失败，500ms后重试（内部会检查重试次数）
            delay(500)
            checkConfigAndUploadInternal(context)
            return
        }

        // 获取日志目录
        val logDir = File(context.getExternalFilesDir(null), "marssample/xlog").absolutePath

        // 执行上传（IO线程执行避免阻塞）
        withContext(Dispatchers.IO) {
            uploadFilesByDate(logDir, targetDates, logAddress)
        }
    }

    /**
     * Groups are added in a fixed order: current crash, retained crash, non-crash and ANR folders.
     * The three old-version folders are added only in non-debug builds. With no address the method
     * only logs, and no files are touched.
     */
    private suspend fun reportInternal(context: Context) {
        val logAddressUrl = getLogDynamicAddress()
        if (logAddressUrl != null) {
            val start = System.currentTimeMillis()
            val folder = buildList<CrashBeanKt> {
                CrashReportUtilKt.addCrashGroup(this, CrashReportUtilKt.CRASH_INFO_FOLDER)
                CrashReportUtilKt.addCrashGroup(this, CrashReportUtilKt.CRASH_INFO_FOLDER_RETAIN)
                CrashReportUtilKt.addCrashGroup(this, CrashReportUtilKt.NON_CRASH_INFO_FOLDER)
                CrashReportUtilKt.addCrashGroup(this, CrashReportUtilKt.ANR_INFO_FOLDER)
                if (!EnvManager.isDebug()) {
                    CrashReportUtilKt.addCrashGroup(this, CrashReportUtilKt.OLD_VERSION_CRASH_INFO_FOLDER)
                    CrashReportUtilKt.addCrashGroup(this, CrashReportUtilKt.OLD_VERSION_CRASH_INFO_FOLDER_RETAIN)
                    CrashReportUtilKt.addCrashGroup(this, CrashReportUtilKt.OLD_VERSION_ANR_INFO_FOLDER)
                }
            }
            logUpload(folder, logAddressUrl)
            LogUtil.d("LogHelper","upload log finished ,consume: ${System.currentTimeMillis() - start}")
        } else {
            LogUtil.d("LogHelper","checkConfigAndUploadInternal=>uploadUrl is null")
        }
    }

    /**
     * isChecking is cleared only after the internal call and every retry it started have returned,
     * so one guarded run covers the full retry chain.
     */
    private suspend fun checkConfigAndUploadLaunched(context: Context) {
        checkConfigAndUploadInternal(context)
        isChecking = false
    }

    /**
     * Every file of every group goes into one cacheDir zip, which is rebuilt on each call. Files
     * are deleted only after a successful upload, and only for groups whose retain is false;
     * retained groups stay on disk.
     */
    private suspend fun logUpload(groups: List<CrashBeanKt>, uploadUrl: String) {
        if (groups.isEmpty()) return
        val zipPath = File(AppContext.getApplication().cacheDir, "crashUpload.zip").absolutePath
        createZipFile(zipPath, groups.flatMap { it.files })
        if (uploadLogFile(zipPath, uploadUrl)) {
            groups.filterNot { it.retain }.forEach { group -> group.files.forEach { it.delete() } }
        }
    }

    /**
     * Returns false if the zip does not exist, which is the case after a failed zip, or if an
     * IOException occurs. Otherwise it returns true only for a 2xx response. The body is the raw
     * file sent with PUT as octet-stream.
     */
    private suspend fun uploadLogFile(filePath: String, uploadUrl: String): Boolean = withContext(Dispatchers.IO) {
        val file = File(filePath)
        if (!file.exists()) return@withContext false


        val request: Request = Request.Builder()
            .url(uploadUrl)
            .put(
                file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
            )
            .build()

        val client: OkHttpClient =
            ClientUtils.createOkHttpClient(HttpClientBuilder(AppContext.getApplication()))
        try {
            FirebasePerfOkHttpClient.execute(client.newCall(request)).use { response ->
                response.isSuccessful
            }
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Any old zip is deleted first, so the result holds only the files from this call.
     */
    private suspend fun createZipFile(outputZipPath: String, filePaths: List<File>) = withContext(Dispatchers.IO) {
        val zipFile = File(outputZipPath)
        if (zipFile.exists()) {
            zipFile.delete()
        }
        try {
            ZipOutputStream(FileOutputStream(outputZipPath)).use { zipOutputStream ->
                filePaths.forEach { path ->
                    val file = path
                    // Missing files are skipped and do not fail the zip.
                    if (file.exists()) {
                        FileInputStream(file).use { fileInputStream ->
                            val zipEntry = ZipEntry(file.name)
                            zipOutputStream.putNextEntry(zipEntry)

                            val buffer = ByteArray(1024)
                            var length: Int
                            // Copies in 1 KB chunks until read returns -1 at the end of the file.
                            while (fileInputStream.read(buffer).also { length = it } > 0) {
                                zipOutputStream.write(buffer, 0, length)
                            }
                            zipOutputStream.closeEntry()
                        }
                    }
                }
            }
        } catch (e: IOException) {
            // a failed zip is removed, so the upload step reports failure
            zipFile.delete()
        }
    }

    /**
     * 使用 OkHttp 获取动态日志地址
     */
    private suspend fun getLogDynamicAddress(): String? = withContext(Dispatchers.IO) {
        val domainConfig = SiteConfigHolder.config.domainMap
        val countryKey = CountryConfig.getCountryOrDefault()
        // If the current country has no domain, or the domain has no logAddressRemoteUrl, the
        // method returns null.
        val domain = domainConfig[countryKey] as Domain?
        val dynamicAddressUrl = domain?.prod?.logAddressRemoteUrl ?: return@withContext null
        // Appends t set to the current time in milliseconds, so every request URL is different.
        val parsedUrl = Uri.parse(dynamicAddressUrl).buildUpon()
            .appendQueryParameter("t", System.currentTimeMillis().toString())
            .build()

        val request = Request.Builder()
            .url("$parsedUrl")
            .addHeader("x-biz-site-code", CountryConfig.getSiteKey(CountryConfig.getCountryOrDefault()))
            .build()

        // Only a 2xx response can give an address. Any other status, an IOException or a
        // JsonParseException gives null. An empty body makes Gson return null, which also gives
        // null.
        return@withContext try {  // 使用同步版本
            FirebasePerfOkHttpClient.execute(RetrofitHelper.getClient().newCall(request)).use { response ->
                if (response.isSuccessful) {

                    val jsonString = response.body?.string()
                    val addressObj =
                        GsonUtils.gson.fromJson(jsonString, LogDynamicAddress::class.java)
                    // Gson can leave uploadUrl null even though it is declared non-null, and
                    // callers treat null and empty the same way.
                    addressObj?.uploadUrl
                } else {
                    null
                }
            }
        } catch (e: IOException) {
            LogUtil.d("LogHelper","Error fetching dynamic address $e")
            null
        } catch (e: JsonParseException) {
            LogUtil.d("LogHelper","Error fetching dynamic address $e")
            null
        }
    }

    /**
     [folderPath] 文件保存目录
     */
    //根据日期过滤上传
    private suspend fun uploadFilesByDate(
        folderPath: String,
        dates: List<String>,
        uploadUrl: String,
    ) = withContext(Dispatchers.IO) {
        val folder = File(folderPath)
        if (!folder.exists() || !folder.isDirectory) {
            return@withContext
        }

        // 2. 构建文件名过滤的正则表达式 (匹配任意一个日期字符串)
        val datePattern = dates.joinToString("|")
        val filenameRegex = Regex(".*($datePattern).*")

        // 3. 遍历文件夹，找到所有匹配文件
        val filesToUpload = folder.listFiles { file ->
            file.isFile && filenameRegex.matches(file.name)
        } ?: return@withContext

        if (filesToUpload.isEmpty()) {
            return@withContext
        }

        val outputZipFilePath = File(folderPath, "fileUpload.zip").absolutePath
        createZipFile(outputZipFilePath, filesToUpload.asList())
        val isSuccess = uploadLogFile(outputZipFilePath, uploadUrl)
        // On failure it waits 500 ms and runs the check again, which rereads the config and uses
        // up another attempt. On success nothing here deletes the uploaded files.
        if (!isSuccess) {

            delay(500)
            checkConfigAndUploadInternal(AppContext.getApplication())
        }
    }

    @Keep
    data class LogDynamicAddress(val uploadUrl: String)

}
