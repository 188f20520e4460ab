/*
 * Groups app-wide helpers: click listeners kept in view tags, page-stay timing, filter selection
 * encoding, MediaStore album queries, RUM reporting, URI parsing and midnight math. Click helpers
 * keep their listeners in two view tags, a map by id and a list, and install a
 * ClickListenerDispatcher only on the first registration. Filter helpers pass selections as a map
 * from uniqueType to a string, which buildFilterSelectionMap and applyFilterParams produce and
 * applySelectedFilters reads back. onPageTimeUpdate and timeTrackerTask share lastTrackTime,
 * trackingPageCount and the recorders in GoodsPageTimeCache on the main thread's handler.
 * initCloudRum must run before the other RUM calls, and rumInitialized makes repeated calls do
 * nothing.
 */
package com.renvovia.business.util

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import com.alibabacloud.rum.AlibabaCloudRum
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renvovia.business.R
import com.renvovia.business.body.list.FilterListBody
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.business.locale.CountryConfig
import com.renvovia.dynamic.image.search.activity.ImageCaptureActivity
import com.renvovia.log.utils.LogUtil
import app.device.EnvManager
import app.lifecycle.ActivityResultHolder
import login.LoginCache
import jp.RouterHelper
import java.io.File
import java.util.Calendar

object CommonUtils {
    /** SKU pop-ups open now, and when the first of them was shown (-1 when none is). */
    @JvmField
    var skuPopCount = 0

    @JvmField
    var skuPopShowTime = -1L

    /** Column index of "_data" in the album cover query, cached after the first lookup. */
    @JvmField
    var dataColumnIndex: Int? = null

    @JvmStatic
    fun View.setClickListenerWithId(id: Int, listener: View.OnClickListener) {
        // Listeners are stored per id in a map under a view tag, so calling again with the same id
        // replaces that id's listener.
        val tag = getTag(R.id.tag_click_listener_map)
        val listenerMap = if (tag is MutableMap<*, *>) {
            // An existing map is changed in place; storing it again below is harmless.
            @Suppress("UNCHECKED_CAST")
            (tag as MutableMap<Int, View.OnClickListener>).apply { put(id, listener) }
        } else {
            // First registration: install the dispatcher
            setOnClickListener(ClickListenerDispatcher(this))
            mutableMapOf(id to listener)
        }
        setTag(R.id.tag_click_listener_map, listenerMap)
    }

    @JvmStatic
    fun addClickListener(view: View, listener: View.OnClickListener) = with(view) {
        // Listeners for this helper are kept as an immutable list under a separate tag, rebuilt on
        // each add.
        val currentListeners = getTag(R.id.tag_click_listeners)
        // The newest listener goes first. If the tag holds something other than a list, nothing is
        // added and no dispatcher is installed.
        if (currentListeners is List<*>) {
            // 将新的监听器添加到列表的头部
            setTag(R.id.tag_click_listeners, listOf(listener) + currentListeners)
        } else if (currentListeners == null) {
            // 第一次添加监听器
            setTag(R.id.tag_click_listeners, listOf(listener))
            // The dispatcher is installed only when the tag was unset, so clearing the tags makes
            // the next add install it again.
            setOnClickListener(ClickListenerDispatcher(this))
        }
    }

    @JvmStatic
    fun compareTimeMillis(calendar1: Calendar, calendar2: Calendar): Int {
        val timeMillis1 = calendar1.timeInMillis
        val timeMillis2 = calendar2.timeInMillis
        return when {
            timeMillis1 == timeMillis2 -> 0
            timeMillis1 > timeMillis2 -> 1
            else -> -1
        }
    }

    @JvmStatic
    fun deleteImageUri(context: ImageCaptureActivity, uri: Uri) {
        // From Android Q on, the URI is removed through the content resolver; on older versions
        // its path is treated as a file path. Failures are printed and never rethrown, and the
        // delete result is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                context.contentResolver.delete(uri, null, null)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        } else {
            try {
                uri.path?.let { File(it).delete() }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Clock time in ms of the last onPageTimeUpdate call; -1 means none yet, so the first call
     * always reschedules the reset task.
     */
    @JvmField
    var lastTrackTime = -1L

    /**
     * While this is 0, onPageTimeUpdate returns at once and neither ends records nor schedules
     * anything.
     */
    @JvmField
    var trackingPageCount = 0

    @JvmField
    var storedValue: Int? = null

    @JvmStatic
    fun onPageTimeUpdate(time: Long) {
        // No tracked page is open, so there is nothing to time.
        if (trackingPageCount == 0) {
            return
        }
        // 结束所有未处于初始状态的记录
        val recorders = GoodsPageTimeCache.recorders
        // Only the first recorder's state is checked. With no recorders, null differs from
        // INITIALIZE, and endOpenRecords then runs over nothing.
        if (recorders.values.firstOrNull()?.state != GoodsPageTimeTracker.State.INITIALIZE) {
            endOpenRecords()

        }
        // 距上次记录超过30秒时，重新安排重置任务
        if (time - lastTrackTime > 30000L) {
            EnvManager.mainHandler.removeCallbacks(timeTrackerTask)
            EnvManager.mainHandler.postDelayed(
                timeTrackerTask,
                time + 30000L - System.currentTimeMillis()
            )
            LogUtil.d(
                "GoodsPageTimeTracker",
                "------postTime${(time + 30000L - System.currentTimeMillis())}"
            )

        }
        // Updated on every call, so updates closer together than 30 s leave the posted task alone.
        lastTrackTime = time
    }


    // 页面停留计时的重置任务
    @JvmField
    val timeTrackerTask = Runnable { endOpenRecords() }

    /**
     * Each open recorder has its time recorded up to now and is reset to INITIALIZE, so a later
     * call doesn't record the same span again.
     */
    private fun endOpenRecords() {
        GoodsPageTimeCache.recorders.values.forEach { recorder ->
            if (recorder.state != GoodsPageTimeTracker.State.INITIALIZE) {
                recorder.recordState(recorder.state!!, System.currentTimeMillis(), false)
                recorder.state = GoodsPageTimeTracker.State.INITIALIZE
            }
        }
    }


    @JvmStatic
    fun applyFilterParams(
        currentFilters: List<FilterListBody>?,
        filterParams: List<FilterListBody>
    ) {
        // 过滤出option中有勾选的items
        val paramsFiltered = filterParams.filter { item ->
            item.optionList?.any { it.isChecked } ?: false
        }
        val filtersMap = mutableMapOf<Int?, String>()
        paramsFiltered.forEach {
            val keyType = it.uniqueType
            // Type 8 is a price range taken from the first option as "begin_end", e.g. 100 and 500
            // give "100_500". Other types join the checked option ids with commas, e.g. "3,7". A
            // later filter with the same uniqueType overwrites an earlier one.
            val valueParam = if (it.uniqueType == 8) {
                "${it.optionList!!.first().selectedPriceBegin}_${it.optionList!!.first().selectedPriceEnd}"
            } else {
                it.optionList!!.filter { op -> op.isChecked }.map { op ->
                    op.uniqueOptionType
                }.joinToString(",")
            }
            filtersMap[keyType] = valueParam
        }
        // The encoded selections are then written into the current filter list's options.
        applySelectedFilters(
            currentFilters,
            filtersMap
        )
    }

    @JvmStatic
    fun applySelectedFilters(
        optionListAll: List<FilterListBody>?,
        selected: Map<out Int?, String>?
    ) {
        // 遍历selected参数，应用到各个类型里面
        optionListAll?.forEach {
            // Filters whose type has no entry keep their options as they are.
            if (selected?.containsKey(it.uniqueType) == true) {
                val valueParam = selected[it.uniqueType]
                if (it.uniqueType == 8) {
                    // 需要将val = 最小金额_最大金额写入optionItems中设置
                    val selectedPrice = valueParam!!.split("_").map { price -> price.toIntOrNull() }
                    // 如果范围有两个值才进行赋值
                    if (selectedPrice.size == 2 && it.optionList!= null && it.optionList!!.isNotEmpty()) {
                        it.optionList!![0].isChecked = true
                        it.optionList!![0].selectedPriceBegin = selectedPrice.first()
                        it.optionList!![0].selectedPriceEnd = selectedPrice.last()
                    }
                } else if (valueParam != null && valueParam.contains(",")) {
                    val ops = valueParam.split(",")
                    it.optionList?.forEach { op ->
                        op.isChecked = ops.contains(op.uniqueOptionType)
                    }
                } else {
                    // A single id only checks the first matching option; other options keep their
                    // current state, and no match changes nothing.
                    val indexFound =
                        it.optionList?.firstOrNull { options -> options.uniqueOptionType == valueParam }
                    indexFound?.isChecked = true
                }
            }
        }
    }

    @JvmStatic
    fun countCheckedOptions(filter: List<FilterListBody>?): Int {
        if (filter == null) {
            return 0
        }
        // Filters with a null option list add nothing, so an empty list gives 0.
        val allOptions = filter.flatMap { it.optionList ?: emptyList() }
        // Options whose own uniqueType is 0 are never counted, even when checked.
        return allOptions.count { it.isChecked && it.uniqueType != 0 }
    }

    @JvmStatic
    fun buildFilterSelectionMap(source: List<FilterListBody>?): LinkedHashMap<Int?, String> {
        // A linked map keeps the source filters' order, giving the same encoding
        // applySelectedFilters reads.
        val map = linkedMapOf<Int?, String>()
        source?.forEach { filter ->
            if (filter.uniqueType == 8) {
                if (filter.optionList == null || filter.optionList!!.isEmpty()) {
                    return@forEach
                }
                // The price range is recorded only when its first option is checked.
                if (filter.optionList!![0].isChecked) {
                    map[filter.uniqueType] =
                        "${filter.optionList!![0].selectedPriceBegin}_${filter.optionList!![0].selectedPriceEnd}"
                }
            } else {
                // Null option ids are dropped; a filter with nothing checked gets no entry.
                val valueParams = filter.optionList?.filter { it.isChecked }
                    ?.map { it.uniqueOptionType }
                    ?.filterNotNull()
                if (!valueParams.isNullOrEmpty()) {
                    map[filter.uniqueType] = valueParams.joinToString(",")
                }
            }
        }
        return map
    }

    @JvmStatic
    fun queryAlbumMedia(
        context: Context,
        albumName: String,
        recentVideos: Boolean
    ): List<MediaItem> {
        try {
            val imgList = java.util.ArrayList<MediaItem>()
            val collection =
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val projection = arrayOf(
                android.provider.MediaStore.Images.Media._ID,
                android.provider.MediaStore.Images.Media.DATA,
                android.provider.MediaStore.Images.Media.DATE_ADDED,
                android.provider.MediaStore.Images.Media.MIME_TYPE
            )
            var selection: String? = null
            var selectionArgs: Array<String>? = null
            // An empty name or "All Pictures" queries every image; any other name filters on the
            // bucket display name.
            if (albumName.isNotEmpty() && "All Pictures" != albumName) {
                selection =
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?"
                selectionArgs = arrayOf(albumName)
            }
            val sortOrder = android.provider.MediaStore.Images.Media.DATE_ADDED + " DESC"
            val cursor: Cursor? = context.contentResolver.query(
                collection, projection,
                selection, selectionArgs, sortOrder
            )
            cursor?.use {
                val idColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val addedDateColumn: Int =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)
                val typeColumn: Int =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)
                val pathColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                while (cursor.moveToNext()) {
                    val id: Long = cursor.getLong(idColumn)
                    val addedDate: Long = cursor.getLong(addedDateColumn)
                    val mimeType: String? = cursor.getString(typeColumn)
                    val path: String? = cursor.getString(pathColumn)
                    // Image rows without a path are skipped; a missing MIME type becomes an empty
                    // string.
                    if (path != null && path.isNotEmpty()) {
                        imgList.add(MediaItem(id, path.toString(), addedDate, mimeType.orEmpty()))
                    }
                }
            }
            if (recentVideos) {
                val videoCollection =
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI

                val videoProjection = arrayOf(
                    MediaStore.Video.Media._ID, MediaStore.Video.Media.DATE_ADDED,
                    MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE,
                )

                var videoSelection: String? = null
                var videoSelectionArgs: Array<String>? = null
                // Video rows are limited to video/mp4 in every case, plus the same bucket filter
                // as images.
                if (albumName.isNotEmpty() && "All Pictures" != albumName) {
                    videoSelection =
                        ("${MediaStore.Video.Media.MIME_TYPE} = ? AND ${MediaStore.Video.Media.BUCKET_DISPLAY_NAME} = ?")
                    videoSelectionArgs = arrayOf("video/mp4", albumName)
                } else {
                    videoSelection =
                        MediaStore.Video.Media.MIME_TYPE + " = ?"
                    videoSelectionArgs = arrayOf("video/mp4")
                }
                context.contentResolver.query(
                    videoCollection, videoProjection,
                    videoSelection, videoSelectionArgs,
                    MediaStore.Video.Media.DATE_ADDED + " DESC"
                )?.use { cursor ->
                    val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                    val addedDateColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)
                    val typeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)
                    val pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                    val durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
                    val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)

                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(idColumn)
                        val addedDate = cursor.getLong(addedDateColumn)
                        val mimeType = cursor.getString(typeColumn)
                        val path = cursor.getString(pathColumn)
                        val duration = cursor.getLong(durationColumn)
                        val size = cursor.getLong(sizeColumn)
                        imgList.add(
                            MediaItem(
                                id, path.toString(), addedDate,
                                mimeType!!, duration, size
                            )
                        )
                    }
                }
            }
            // Each query is already sorted by date added, but images and videos are merged here,
            // so the combined list is sorted again, newest first.
            return imgList.sortedWith(compareByDescending { it.date }).toMutableList()
        } catch (e: Exception) {
            e.printStackTrace()
            com.renvovia.log.utils.LogUtil.e("AlbumUtil", "getMediasByAlbum error: $e")
            return ArrayList<MediaItem>()
        }
    }

    @JvmStatic
    fun copyShowableFilters(filter: List<FilterListBody>?): List<FilterListBody>? {
        // Null and empty inputs both give null, not an empty list.
        if (filter == null || filter.isEmpty()) {
            return null
        }
        // 深拷贝
        val gson = Gson()
        // A Gson round trip makes a deep copy, so filtering and trimming below leave the caller's
        // list and options untouched.
        val filterContainer = gson.fromJson<MutableList<FilterListBody>>(
            gson.toJson(filter),
            TypeToken.getParameterized(
                MutableList::class.java,
                FilterListBody::class.java
            ).type
        )
        // Filters without showAtPage are dropped.
        val filterCopied = filterContainer.filter {it.showAtPage?.needShowAtPage()?:false  }
        // The sort is stable: selected filters come first and each group keeps its original order.
        val filterSorted = filterCopied.sortedByDescending { it.showAtPage?.isSelect == true }

        filterSorted.forEach {
            // filter自己的控制
            it.optionList =
                it.optionList?.filter { op -> op.needShowAtPage() }?.toMutableList()
        }

        return filterSorted
    }



    @JvmStatic
    fun initCloudRum(context: Context) {
        // The flag is set before the SDK starts, so a failing start is not retried on later calls.
        if (rumInitialized) {
            return
        }
        rumInitialized = true
        // The app ID is picked from the site config by the current country.
        AlibabaCloudRum.withAppID(SiteConfigHolder.config.armsId[CountryConfig.countryOrDefault])
            .withConfigAddress("https://YOUR_RUM_WORKSPACE_ID-default-sea.rum.aliyuncs.com/RUM/config")
            .start(context.applicationContext)
        // 初始化完成后补
        if (LoginCache.isLoggedIn()) {
            // A user already logged in is attached once the SDK has started.
            AlibabaCloudRum.setUserName(LoginCache.getUserInfo()?.userId)
        }

    }

    @JvmField
    var rumInitialized = false


    @JvmStatic
    internal fun parseQueryIntParams(url: String?): Map<Int, String> {
        if (url == null) {
            return emptyMap()
        }
        val queryUri: Uri = Uri.parse(url)
        // Only keys that parse as integers are kept, e.g. "?8=100_500&3=a&sort=1" gives
        // {8="100_500", 3="a"}, matching the map applySelectedFilters takes.
        val keys = queryUri.queryParameterNames.filter {
            it.toIntOrNull() != null
        }
        return buildMap {
            keys.forEach { key ->
                this[key.toInt()] = queryUri.getQueryParameter(key) ?: ""
            }
        }
    }

    @JvmStatic
    fun clearClickListeners(view: View) = with(view) {
        // Only the tags are cleared; the view's click listener stays installed until the next add
        // replaces it.
        setTag(R.id.tag_click_listeners, null)
        setTag(R.id.tag_click_listener_map, null)
    }

    /**
     * Adds the listener like addClickListener, but a click within a second of the last one it
     * passed on is dropped, so a double tap submits once.
     */
    @JvmStatic
    fun setOnClickWithMinInterval(view: View, listener: View.OnClickListener) {
        // Captured by the listener below, so each call gets its own timer. Clicks at 5000 and 5600
        // ms pass only the first; one at 6100 passes again.
        var lastClickTime = 0L
        addClickListener(view) {
            // Elapsed time since boot doesn't jump when the wall clock is changed.
            val now = android.os.SystemClock.elapsedRealtime()
            if (now - lastClickTime >= 1000L) {
                lastClickTime = now
                listener.onClick(it)
            }
        }
    }

    @JvmStatic
    fun parseUriToString(uri: String?): String {
        // Null and unparsable input both give an empty string instead of an exception.
        if (uri == null) {
            return ""
        }
        val parsed = try {
            Uri.parse(uri)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
        return RouterHelper.resolvePath(parsed)
    }

    @JvmStatic
    fun stripLeadingSlash(url: String?): String {
        if (url == null) {
            return ""
        }
        // Only one slash is removed: "//a" becomes "/a".
        return if (url.startsWith("/"))
            url.substring(1) else url
    }

    @JvmStatic
    fun reportRenderProcessGone(url: String) {
        // Reported under fixed type and name strings with the page URL, through the SDK started by
        // initCloudRum.
        AlibabaCloudRum.setCustomException("vesselException", "renderProcessGone", url)
    }

    @JvmStatic
    fun AppCompatActivity.launchActivityForResult(intent: Intent, onResult: (ActivityResult) -> Unit) {
        // A launcher must already be registered under this activity's hashCode; without one
        // nothing launches and onResult is never called.
        ActivityResultHolder.tracker.let { tracker ->
            tracker.activityResultLaunchers[hashCode()]?.apply {
                LaunchResultCallback(onResult, tracker, this@launchActivityForResult).also {
                    // The callback is stored under the same key before launching, replacing any
                    // earlier pending callback for this activity.
                    tracker.activityMap[this@launchActivityForResult.hashCode()] = it
                    launch(intent)
                }
            }
        }
    }

    /**
     * method for obtaining the next midnight time，return value unit in millisecond
     */
    @JvmStatic
    fun nextMidnightMillis(cal: Calendar): Long {
        // Working on a clone leaves the caller's calendar unchanged.
        val midnight = cal.clone() as Calendar
        midnight.set(Calendar.HOUR_OF_DAY, 0)
        midnight.set(Calendar.MINUTE, 0)
        midnight.set(Calendar.SECOND, 0)
        midnight.set(Calendar.MILLISECOND, 0)
        // A calendar exactly at midnight returns its own time; 13:45 on a day gives 00:00 of the
        // next day, and adding to the day of year rolls over into the next year.
        if (midnight.timeInMillis < cal.timeInMillis) {
            midnight.add(Calendar.DAY_OF_YEAR, 1)
        }
        return midnight.timeInMillis
    }

    @JvmStatic
    fun replaceOptionsByType(currentFilterData: List<FilterListBody>?, filterListBody: FilterListBody) {
        if (currentFilterData == null) {
            return
        }
        val currentTypeBody =
            currentFilterData.firstOrNull { it.uniqueType == filterListBody.uniqueType } ?: return
        filterListBody.optionList?.forEach { option ->
            val optionInCurrentList =
                currentTypeBody.optionList?.indexOfFirst { it.uniqueOptionType == option.uniqueOptionType }
            optionInCurrentList?.let {
                if (it >= 0) {
                    currentTypeBody.optionList!![it] = option
                }
            }
        }
    }

}
