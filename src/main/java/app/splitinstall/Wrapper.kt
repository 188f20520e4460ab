/*
 * Wraps one untyped value that each member casts to the type it needs: a CountDownLatch for the
 * task callbacks, an int array for the preload size, a Bundle for the sessions flag, a String
 * separator for joining and a Context for the preferences read. The constructor used therefore
 * decides which members work, and a member whose cast does not match the held value throws.
 */
package app.splitinstall

import android.content.Context
import android.os.BaseBundle
import android.os.Bundle
import app.expose.ExposeListener
import com.bumptech.glide.ListPreloader
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import java.io.IOException
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Objects
import java.util.concurrent.CountDownLatch

open class Wrapper : OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener, ExposeListener, ListPreloader.PreloadSizeProvider<Any?> {
    @JvmField
    var value: Any? = null

    /** The value while it holds a cache. */
    var cache: Any?
        get() = value
        set(cache) {
            value = cache
        }

    constructor(value: Any?) {
        this.value = value
    }

    constructor(value: String) {
        this.value = value
    }

    // The variant picks what gets wrapped; any other variant wraps a single-count latch.
    constructor(variant: Int, flag: Boolean) {
        when (variant) {
            17 -> this.value = HashMap<Any?, Any?>()
            // Initial capacity works out to 8 / 0.75 + 1 = 11.67, truncated to 11.
            21 -> this.value = LinkedHashMap<Any?, Any?>((8 / 0.75f + 1.0f).toInt())
            22 -> this.value = intArrayOf(
                Int.MIN_VALUE,
                Int.MIN_VALUE
            )
            else -> this.value = CountDownLatch(1)
        }
    }

    /**
     * Leaves value null until it is assigned directly or through cache.
     */
    constructor()

    /**
     * Variant 22 preloads every item at its original size. Each call gets its own copy of the
     * size, so a caller may change it.
     */
    override fun getPreloadSize(item: Any, adapterPosition: Int, perItemPosition: Int): IntArray {
        return (this.value as IntArray).copyOf()
    }

    val isSessionsEnabled: Boolean?
        get() {
            val bundle: BaseBundle = this.value as Bundle
            // An absent key gives null rather than false, so callers can tell an unset flag from a
            // disabled one.
            return if (bundle.containsKey("firebase_sessions_enabled")) bundle.getBoolean(
                "firebase_sessions_enabled"
            ) else null
        }

    /**
     * The held String is the separator: items a and b with "," give "a,b", and an empty iterable
     * gives an empty string.
     */
    open fun joinToString(iterable: Iterable<*>): String {
        val iterator = iterable.iterator()
        val builder = StringBuilder()
        appendJoined(builder, iterator)
        return builder.toString()
    }

    fun appendJoined(builder: StringBuilder, iterator: Iterator<*>) {
        try {
            if (iterator.hasNext()) {
                builder.append(toCharSequence(iterator.next()))
                while (iterator.hasNext()) {
                    builder.append(this.value as String)
                    builder.append(toCharSequence(iterator.next()))
                }
            }
        } catch (e: IOException) {
            throw AssertionError(e)
        }
    }

    fun toCharSequence(obj: Any?): CharSequence {
        // A null item throws instead of being written as text.
        Objects.requireNonNull(obj)
        return if (obj is CharSequence) obj else obj.toString()
    }

    val uninstallModules: Set<String>
        get() {
            // Locks on the class, so reads are serialized across all instances; a missing set or
            // any exception yields a new empty set.
            synchronized(Wrapper::class.java) {
                return try {
                    (this.value as Context).getSharedPreferences("playcore_split_install_internal", Context.MODE_PRIVATE)
                        .getStringSet(
                            "modules_to_uninstall_if_emulated",
                            HashSet<String>()
                        ) ?: HashSet<String>()
                } catch (e: Exception) {
                    HashSet<String>()
                }
            }
        }

    /**
     * Success, failure and cancel each count the latch down once; with the count of 1 set by the
     * variant constructor, the first completion releases waiters and later ones change nothing.
     */
    override fun onSuccess(obj: Any?) {
        (this.value as CountDownLatch).countDown()
    }

    override fun onFailure(exc: Exception) {
        (this.value as CountDownLatch).countDown()
    }

    override fun onCanceled() {
        (this.value as CountDownLatch).countDown()
    }
}
