/*
 * Static helpers that convert the local push-guide record to and from JSON through GsonUtils and
 * format the current date as yyyy-MM-dd.
 */
package com.renvovia.android.infrastructure.component.biz.push

import com.renvovia.common.util.GsonUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object PushGuideUtils {
@JvmStatic
fun parseGuideRecord(json: String?): UbcPushPermissionMgr.PushGuideLocalRecord =
    if (json.isNullOrEmpty()) {
        UbcPushPermissionMgr.PushGuideLocalRecord()
    } else {
        GsonUtils
            .gson
            .fromJson(json, UbcPushPermissionMgr.PushGuideLocalRecord::class.java)
    }

@JvmStatic
fun toJson(record: UbcPushPermissionMgr.PushGuideLocalRecord): String? = GsonUtils.toJson2(record)

@JvmStatic
fun getCurrentDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())
}
