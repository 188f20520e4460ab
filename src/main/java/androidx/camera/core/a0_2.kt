/*
 * One class whose field a records which constructor built it, with b through e holding different
 * things per kind. Kind 2 carries an event's name, origin, parameter Bundle and timestamp; c()
 * turns it into a zzbf and the companion's b() builds it back from one. Kind 0 creates three new
 * lists that share one g1_2 entry, and the copy constructor wraps such lists as kind 1. Kind 3
 * holds a cache, a temp file and a key, and a() only works on that kind because it casts the
 * fields to those types.
 */
package androidx.camera.core

import android.os.Bundle
import com.google.android.gms.measurement.internal.zzbe
import com.google.android.gms.measurement.internal.zzbf
import java.io.File
import java.util.ArrayList
import java.util.Collections
import app.tasks2.BackgroundExecutors
import helpers.StringHelper
import runnables.CacheTrimTask
import util.DensityUtils
import storage.DiskCache

// Shared holder: kind 0 starts three lists with one entry, kind 1 is an unmodifiable copy,
// kind 2 holds an analytics event, kind 3 moves a temp file into the disk cache.
class a0_2 {
    /**
     * Set to 0 to 3 by the constructor used; toString only checks for 2.
     */
    @JvmField val a: Int
    /**
     * Event timestamp for kind 2, fixed at 5000 for kind 0, copied for kind 1, and for kind 3 the
     * file's time that a() compares with the cache's last clear.
     */
    @JvmField val b: Long
    @JvmField val c: Any?
    @JvmField val d: Any?
    @JvmField val e: Any?

    constructor(c: String?, d: String?, e: Bundle?, b: Long) {
        this.a = 2
        this.c = c
        this.d = d
        this.e = e
        this.b = b
    }

    /**
     * The source's c, d and e must be ArrayLists, as kind 0 builds them, or the casts throw; the
     * results are read-only views, so later changes to the source lists still show through.
     */
    constructor(other: a0_2) {
        this.a = 1
        this.c = Collections.unmodifiableList(other.c as ArrayList<*>)
        this.d = Collections.unmodifiableList(other.d as ArrayList<*>)
        this.e = Collections.unmodifiableList(other.e as ArrayList<*>)
        this.b = other.b
    }

    constructor(b: Long, c: DiskCache, d: File, e: String) {
        this.a = 3
        this.b = b
        this.c = c
        this.d = d
        this.e = e
    }

    constructor(callback: g1_2) {
        // each list starts with the given entry
        this.a = 0
        val list = ArrayList<g1_2>()
        val list2 = ArrayList<g1_2>()
        val list3 = ArrayList<g1_2>()
        this.c = list
        this.d = list2
        this.e = list3
        this.b = 5000L
        list.add(callback)
        list2.add(callback)
        list3.add(callback)
    }

    // ── Methods ───────────────────────────────────────────────────────────────

    fun a() {
        // Moves the temp file into the cache under the MD5 of the key, or drops it
        // when it is older than the cache's last clear.
        val cache      = c as DiskCache
        val timeLimit  = cache.lastClearTime.get()
        val ts         = b
        val f          = d as File
        // For example, ts 100 and lastClearTime 200 means the cache was cleared after this file
        // was written, so the file is deleted.
        if (ts < timeLimit) {
            f.delete()
        } else {
            val dest = File(cache.directory, DensityUtils.hash("MD5",
                (e as String).toByteArray()))
            // A failed rename deletes the temp file so it is not left in place.
            if (!f.renameTo(dest)) {
                f.delete()
            }
            // Reading and setting isTrimPending under the lock queues at most one CacheTrimTask
            // while the flag stays set.
            cache.lock.lock()
            try {
                if (!cache.isTrimPending) {
                    cache.isTrimPending = true
                    BackgroundExecutors.getExecutor().execute(
                        CacheTrimTask(cache, 3)
                    )
                }
            } finally {
                cache.lock.unlock()
            }
        }
    }

    fun c(): zzbf {
        // The Bundle is copied so the returned zzbf does not share this holder's Bundle.
        val bundle = Bundle(e as Bundle)
        // Field order matches the companion's b(), so c, d, e and b map back to the same places.
        return zzbf(c as String?, zzbe(bundle), d as String?, b)
    }

    override fun toString(): String {
        return when (a) {
            2    -> StringHelper.appendAll(
                StringBuilder("origin=").append(d as String?).append(",name="),
                c as String?,
                ",params=",
                (e as Bundle?).toString()
            )
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun b(event: zzbf): a0_2 {
            val origin = event.a
            val bundle = event.b.A0()
            val timestamp = event.d
            return a0_2(origin, event.c, bundle, timestamp)
        }
    }
}
