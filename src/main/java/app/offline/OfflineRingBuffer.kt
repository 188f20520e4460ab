/*
 * Acts as one of two unrelated structures, chosen by the constructor's kind, and each reuses the
 * same four fields. With kind 2 it is a growable ring of values paired with timestamps: add
 * appends in rising time order, and pollFirst, pollFloor and pollNear remove from the oldest end.
 * Otherwise it tracks offline web packages. syncManifest walks a manifest and either extracts a
 * matching local archive and registers its directory with VesselCache, or clears the package
 * folder and starts a download through downloadPackage, recording per-app states in the map.
 * cacheDirPath must be set before syncManifest, because every path is built from it.
 */
package app.offline

import app.material.OfflineZipCallback
import checks.StateChecks
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.library.bean.NbEventBean
import com.renvovia.vessel.VesselUtils
import com.renvovia.vessel.bean.ManifestBean
import com.renvovia.vessel.cache.VesselCache
import app.script.ScriptStore
import com.renvovia.vessel.http.HttpDownloader
import files.FileDeleter
import kotlin.jvm.internal.Ref
import app.context.AppUtils
import java.io.File
import java.io.Serializable
import java.util.Arrays
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Either a ring buffer of timestamped values (kind 2) or a tracker of
 * offline package states keyed by app id (any other kind).
 */
class OfflineRingBuffer {
    /**
     * Ring mode: the value array, the same length as the timestamp array. Package mode: the state
     * map.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Ring mode: index of the oldest entry. Package mode: the success state, 1.
     */
    @JvmField
    var head: Int = 0

    /**
     * Ring mode: number of stored entries. Package mode: the failure state, -1.
     */
    @JvmField
    var count: Int = 0

    /**
     * Ring mode: the timestamp array. Package mode: the cache root path.
     */
    @JvmField
    var secondary: Serializable? = null

    /** The root directory of the offline packages, kept in secondary. */
    var cacheDirPath: String?
        get() = secondary as String?
        set(value) {
            secondary = value
        }

    /** The download state of each offline package by app id, kept in primary. */
    val loadStates: ConcurrentHashMap<String, Int>
        get() = primary as ConcurrentHashMap<String, Int>

    /** The state stored for a package whose download was installed, kept in head (1). */
    val successState: Int
        get() = head

    /** The state stored for a package whose download failed, kept in count (-1). */
    val failureState: Int
        get() = count

    /**
     * Kind 2 starts the ring with room for 10 entries; the flag argument is not read.
     */
    constructor(kind: Int, flag: Boolean) {
        when (kind) {
            2 -> {
                secondary = LongArray(10)
                primary = arrayOfNulls<Any>(10)
            }
            else -> {
                primary = ConcurrentHashMap<String, Int>()
                head = 1
                count = -1
            }
        }
    }

    constructor()

    /**
     * With stored timestamps 10 and 20, adding 20 or 15 clears both first, so afterwards only the
     * new entry is held.
     */
    @Synchronized
    fun add(timestamp: Long, value: Any?) {
        val size = count
        if (size > 0) {
            val last = (head + size - 1) % (primary as Array<Any?>).size
            // A timestamp that does not move forward resets the buffer.
            if (timestamp <= (secondary as LongArray)[last]) {
                clear()
            }
        }
        growIfFull()
        val values = primary as Array<Any?>
        // This is the slot after the newest entry, wrapping past the end: head 7 and count 5 in a
        // 10-slot ring write to slot 2.
        val index = (head + count) % values.size
        (secondary as LongArray)[index] = timestamp
        values[index] = value
        count += 1
    }

    @Synchronized
    fun clear() {
        // Only value slots are nulled. Stale timestamps remain, but every read is bounded by
        // count.
        head = 0
        count = 0
        Arrays.fill(primary as Array<Any?>, null)
    }

    /**
     * Doubles both arrays once every slot is used and unrolls the ring so the oldest entry lands
     * at index 0. With 10 slots and head 8, slots 8 and 9 move to 0 and 1, slots 0 to 7 move to 2
     * to 9, and the next add writes slot 10 of 20.
     */
    fun growIfFull() {
        val length = (primary as Array<Any?>).size
        if (count < length) {
            return
        }
        val newSize = length * 2
        val newTimestamps = LongArray(newSize)
        val newValues = arrayOfNulls<Any>(newSize)
        val tailLength = length - head
        System.arraycopy(secondary as LongArray, head, newTimestamps, 0, tailLength)
        System.arraycopy(primary as Array<Any?>, head, newValues, 0, tailLength)
        val wrapped = head
        if (wrapped > 0) {
            System.arraycopy(secondary as LongArray, 0, newTimestamps, tailLength, wrapped)
            System.arraycopy(primary as Array<Any?>, 0, newValues, tailLength, head)
        }
        secondary = newTimestamps
        primary = newValues
        head = 0
    }

    /**
     * Prefers the 7z archive when sevenUrl is non-empty and disableSevenZip is false, otherwise
     * the zip url. The file is saved in targetDir as cache.7z or cache.zip, the names syncManifest
     * checks, and the callback receives the chosen format through the ref.
     */
    fun downloadPackage(meta: ManifestBean.AppMeta, targetDir: String, traceId: String, disableSevenZip: Boolean) {
        val useSevenZip = Ref.BooleanRef()
        val sevenUrl = meta.sevenUrl
        val url: String?
        if (sevenUrl != null && sevenUrl.length != 0 && !disableSevenZip) {
            useSevenZip.element = true
            url = meta.sevenUrl
        } else {
            useSevenZip.element = false
            url = meta.zipUrl
        }
        val fileName = if (useSevenZip.element) "cache.7z" else "cache.zip"
        HttpDownloader.sharedInstance.enqueueDownload(url, targetDir, fileName, OfflineZipCallback(meta, traceId, this, useSevenZip))
    }

    fun syncManifest(manifest: ManifestBean, trigger: Int, url: String) {
        // A failure marks that package as failed and the remaining packages are still processed.
        for (meta in manifest.appMeta) {
            val states = primary as ConcurrentHashMap<String, Int>
            try {
                // State 0 is written just before a download starts, so a package already
                // downloading is skipped.
                val state = states[meta.appId]
                if (state == 0) {
                    continue
                }
                // Trigger 0 skips a package only when the script flag is on and its trigger list
                // is non-empty but lacks this exact url. Trigger 1 needs a trigger rule matching
                // url. Any other trigger value applies no filter.
                if (trigger == 0) {
                    if (ScriptStore.isTrue("vessel_offline_trigger_enable")) {
                        val triggers = meta.triggerArray
                        if (!triggers.isNullOrEmpty() && !triggers.contains(url)) {
                            continue
                        }
                    }
                } else if (trigger == 1) {
                    val triggers = meta.triggerArray
                    if (triggers.isNullOrEmpty()) {
                        continue
                    }
                    var matched = false
                    for (pattern in triggers) {
                        matched = VesselCache.matchRule(pattern, url)
                        if (matched) {
                            break
                        }
                    }
                    if (!matched) {
                        continue
                    }
                }
                val appId = meta.appId
                val version = meta.version
                val separator = File.separator
                val pkgRoot = (secondary as String) + separator + "pkg"
                // Archives sit under root/pkg/appid/version with the app id lowercased; the
                // extracted copy goes under root/online/appid/version.
                val pkgDir = pkgRoot + separator + appId.lowercase(Locale.ROOT) + separator + version
                val zipPath = pkgDir + separator + "cache.zip"
                val zipFile = File(zipPath)
                val sevenPath = pkgDir + separator + "cache.7z"
                val sevenFile = File(sevenPath)
                val onlineDir = (secondary as String) + separator + "online" + separator +
                    meta.appId.lowercase(Locale.ROOT) + separator + meta.version
                val verifiedFile = File(onlineDir, "verified")
                // This text is compared with md5 and sevenMd5, and a match skips extraction.
                val verified = if (verifiedFile.exists()) verifiedFile.readText() else ""
                if (!meta.path.isNullOrEmpty()) {
                    val sevenZipDisabled = ScriptStore.isTrue("disable_7z")
                    val traceId = UUID.randomUUID().toString()
                    // Order of preference: first a verified or on-disk zip matching md5, then, if
                    // 7z is allowed, a verified or on-disk 7z matching sevenMd5, and last a new
                    // download.
                    if (verified != meta.md5 && (!zipFile.exists() || AppUtils.fileMd5(zipFile) != meta.md5)) {
                        if (!sevenZipDisabled && (verified == meta.sevenMd5 ||
                                sevenFile.exists() && AppUtils.fileMd5(sevenFile) == meta.sevenMd5)
                        ) {
                            if (verified != meta.sevenMd5) {
                                VesselUtils.extractPackage(meta, secondary as String, sevenPath, true)
                            }
                            VesselCache.loadIntercept(meta.appId, onlineDir)
                        } else {
                            // No usable local archive: clear old versions and download again.
                            FileDeleter.delete(File(pkgRoot + separator + appId.lowercase(Locale.ROOT)))
                            val params = mapOf(
                                "url" to meta.zipUrl,
                                "traceId" to traceId,
                                "7zUrl" to meta.sevenUrl
                            )
                            val event = NbEventBean(
                                "callback", null, null, "offlineZip:load:start",
                                "vApp:offlineZip", null, null, null, null, null, null, null, params, null, null
                            )
                            NBManager.getInstance().dispatchEvent(PageManager.pager, event)
                            states[meta.appId] = 0
                            downloadPackage(meta, pkgDir, traceId, sevenZipDisabled)
                        }
                    } else {
                        if (verified != meta.md5) {
                            VesselUtils.extractPackage(meta, secondary as String, zipPath, false)
                        }
                        VesselCache.loadIntercept(meta.appId, onlineDir)
                    }
                }
            } catch (e: Exception) {
                // Any exception for this package, including a null root path, stores the failure
                // state from count.
                states[meta.appId] = failureState
            }
        }
    }

    /** Removes values up to [timestamp]; unless [onlyOlder], a newer value that is closer may be taken too. */
    fun pollNear(timestamp: Long, onlyOlder: Boolean): Any? {
        var result: Any? = null
        var previousDiff = Long.MAX_VALUE
        while (count > 0) {
            val diff = timestamp - (secondary as LongArray)[head]
            // Removes entries while they are not newer than timestamp. A newer entry is taken only
            // if onlyOlder is false and it is strictly closer than the last removed one. With
            // entries 10, 20, 30 and timestamp 24, entries 10 and 20 are removed and 20's value is
            // returned. With timestamp 27, 30 is closer than 20, so it is removed and returned
            // too.
            if (diff < 0L && (onlyOlder || -diff >= previousDiff)) {
                break
            }
            result = removeFirst()
            previousDiff = diff
        }
        return result
    }

    @Synchronized
    fun pollFirst(): Any? {
        // An empty ring returns null here rather than failing the check in removeFirst.
        return if (count == 0) null else removeFirst()
    }

    @Synchronized
    fun pollFloor(timestamp: Long): Any? {
        // Removes every entry at or before timestamp and returns the newest of them, or null if
        // the oldest entry is already later.
        return pollNear(timestamp, true)
    }

    fun removeFirst(): Any? {
        // The slot is nulled so the ring drops its reference to the removed value.
        StateChecks.checkState(count > 0)
        val values = primary as Array<Any?>
        val index = head
        val value = values[index]
        values[index] = null
        head = (index + 1) % values.size
        count--
        return value
    }

    @Synchronized
    fun size(): Int {
        return count
    }
}
