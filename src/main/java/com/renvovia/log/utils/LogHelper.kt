/*
 * Deletes files in one folder whose names carry an eight-digit yyyyMMdd date older than a given
 * number of days. The folder check and the cutoff run on the calling thread. The scan and
 * deletions then run in a coroutine on the IO dispatcher, so the call returns before any file is
 * removed and results show only in the log.
 */
package com.renvovia.log.utils

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object LogHelper {
    private const val TAG = "LogHelper"

    /**
     * 删除指定文件夹中，文件名包含特定格式日期且早于某个时间点的文件
     * @param folderPath 文件夹路径
     * @param daysBefore 保留最近多少天的文件（例如：7代表保留最近7天，删除7天前的）
     */
    fun deleteOldFilesWithDatePattern(folderPath: String, daysBefore: Int) {
        val folder = File(folderPath)
        if (!folder.exists() || !folder.isDirectory) {
            LogUtil.i(TAG, "指定的路径不是有效的文件夹: $folderPath")
            return
        }

        // 计算截止日期
        val calendar = Calendar.getInstance()
        // The cutoff keeps the current time of day, so with daysBefore 7 a file stamped exactly
        // seven days back parses to midnight, falls before the cutoff and is deleted.
        calendar.add(Calendar.DAY_OF_YEAR, -daysBefore)
        val cutoffDate = calendar.time

        // 日期格式，用于解析文件名中的日期部分
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
        
        // 匹配格式: yyyyMMdd (例如: 20231010, 20231104)
        val datePattern = "\\d{8}".toRegex()

        // 在后台协程中遍历文件夹中的所有文件
        CoroutineScope(Dispatchers.IO).launch {
            // A null listing deletes nothing, and only the first eight-digit run in each name is
            // used.
            folder.listFiles()?.forEach { file ->
                val fileName = file.name

                // 使用正则表达式提取文件名中的日期
                val matchResult = datePattern.find(fileName)   ?: run {
                    LogUtil.i(TAG, "文件名中不包含有效的日期格式，跳过: ${file.name}")
                    return@forEach
                }

                val dateStr = matchResult.value

                // 尝试解析日期
                try {
                    val fileDate = dateFormat.parse(dateStr)   ?: return@forEach

                    // 如果文件日期早于截止日期
                    if (fileDate.before(cutoffDate)) {
                        if (file.delete()) {
                            LogUtil.i(TAG, "文件已删除: ${file.name}")
                        } else {
                            LogUtil.i(TAG, "无法删除文件: ${file.name}")
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.i(TAG, "文件名中的日期无法解析，跳过: ${file.name}")
                    return@forEach
                }
            }
        }
    }
}
