package com.renvovia.business.util

import android.content.Context
import android.net.Uri
import androidx.annotation.Keep
import app.context.AppContext
import com.bumptech.glide.ClientUtils
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.renvovia.android.library.http.client.HttpClientBuilder
import com.renvovia.android.site.SiteConfigHolder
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
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

object LogHelper {
    private var isChecking = false

    private suspend fun checkConfigAndUploadInternal(context: Context) {
        val logAddressUrl = getLogDynamicAddress()
        if (logAddressUrl != null) {
            val start = System.currentTimeMillis()
            val folder = buildList<CrashBeanKt> {
                CrashReportUtilKt.addCrashGroup(this, CrashReportUtilKt.CRASH_INFO_FOLDER)
                CrashReportUtilKt.addCrashGroup(this, CrashReportUtilKt.CRASH_INFO_FOLDER_RETAIN)
                CrashReportUtilKt.addCrashGroup(this, CrashReportUtilKt.NON_CRASH_INFO_FOLDER)
                CrashReportUtilKt.addCrashGroup(this, CrashReportUtilKt.ANR_INFO_FOLDER)
                // The old-version folders are added only in the production environment.
                if (BuildConfig.isProductEnv) {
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

    private suspend fun checkConfigAndUploadLaunched(context: Context) {
        checkConfigAndUploadInternal(context)
        // The flag is cleared only once the pass returns.
        isChecking = false
    }

    private suspend fun uploadLogFile(filePath: String, uploadUrl: String): Boolean = withContext(Dispatchers.IO) {
        val file = File(filePath)
        // A missing archive reports failure without sending a request.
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
            // use closes the response; only a 2xx status counts as success.
            FirebasePerfOkHttpClient.execute(client.newCall(request)).use { response ->
                response.isSuccessful
            }
        } catch (e: IOException) {
            false
        }
    }

    private suspend fun createZipFile(outputZipPath: String, filePaths: List<File>) = withContext(Dispatchers.IO) {
        val zipFile = File(outputZipPath)
        if (zipFile.exists()) {
            zipFile.delete()
        }
        try {
            ZipOutputStream(FileOutputStream(outputZipPath)).use { zipOutputStream ->
                filePaths.forEach { path ->
                    val file = path
                    if (file.exists()) {
                        FileInputStream(file).use { fileInputStream ->
                            val zipEntry = ZipEntry(file.name)
                            zipOutputStream.putNextEntry(zipEntry)

                            val buffer = ByteArray(1024)
                            var length: Int
                            // read returns -1 at end of stream, which ends the copy.
                            while (fileInputStream.read(buffer).also { length = it } > 0) {
                                zipOutputStream.write(buffer, 0, length)
                            }
                            zipOutputStream.closeEntry()
                        }
                    }
                }
            }
        } catch (e: IOException) {
            // a failed zip is left for the upload step to report
        }
    }

    /**
     * 使用 OkHttp 获取动态日志地址
     */
    private suspend fun getLogDynamicAddress(): String? = withContext(Dispatchers.IO) {
        val domainConfig = SiteConfigHolder.domainMap
        val countryKey = CountryConfig.getCountryOrDefault()
        val domain = domainConfig[countryKey]
        // If there is no domain entry for the current country, or it has no remote URL, the
        // address is null and the whole upload is skipped.
        val dynamicAddressUrl = domain?.prod?.logAddressRemoteUrl ?: return@withContext null
        // The "t" timestamp makes every address request URL distinct.
        val parsedUrl = Uri.parse(dynamicAddressUrl).buildUpon()
            .appendQueryParameter("t", System.currentTimeMillis().toString())
            .build()

        val request = Request.Builder()
            .url("$parsedUrl")
            .addHeader("x-biz-site-code", CountryConfig.getSiteKey(CountryConfig.getCountryOrDefault()))
            .build()

        return@withContext try {  // 使用同步版本
            FirebasePerfOkHttpClient.execute(RetrofitHelper.getClient().newCall(request)).use { response ->
                if (response.isSuccessful) {

                    val jsonString = response.body?.string()
                    val addressObj =
                        GsonUtils.gson.fromJson(jsonString, LogDynamicAddress::class.java)
                    addressObj.uploadUrl
                } else {
                    null
                }
            }
        } catch (e: IOException) {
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
        // Any one of the date strings anywhere in a name selects the file: ["a", "b"] gives
        // ".*(a|b).*". An empty list gives ".*().*", which matches every name.
        val filenameRegex = Regex(".*($datePattern).*")

        // 3. 遍历文件夹，找到所有匹配文件
        val filesToUpload = folder.listFiles { file ->
            file.isFile && filenameRegex.matches(file.name)
        } ?: return@withContext

        if (filesToUpload.isEmpty()) {
            return@withContext
        }

        // The archive is written into the scanned folder under a fixed name, so each call replaces
        // the previous one.
        val outputZipFilePath = File(folderPath, "fileUpload.zip").absolutePath
        createZipFile(outputZipFilePath, filesToUpload.asList())
        val isSuccess = uploadLogFile(outputZipFilePath, uploadUrl)
        if (!isSuccess) {

            // A failed upload waits 500 ms, then reruns the whole pass, which fetches a fresh
            // upload address first.
            delay(500)
            checkConfigAndUploadInternal(AppContext.getApplication())
        }
    }

    @Keep
    data class LogDynamicAddress(val uploadUrl: String)

}
