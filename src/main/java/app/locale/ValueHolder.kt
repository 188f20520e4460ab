/*
 * Wraps one untyped value, and its runtime type decides which methods can be used: map needs a
 * SortComparator, cancelDownload and getCacheFile need an r_2, and boxPrimitiveArrays needs a
 * HashMap. Each method casts value when it runs, so calling one against the wrong kind of value
 * throws ClassCastException. getInstance lazily creates a shared holder whose value starts null.
 */
package app.locale

import app.download.FileDownloadTask

import java.io.File
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.collections.ArrayDeque

import app.reports.SortComparator

class ValueHolder(@JvmField var value: Any?) {
    companion object {

        @Suppress("StaticFieldLeak")
        @Volatile
        @JvmField
        var instance: ValueHolder? = null

        @JvmStatic
        fun getInstance(): ValueHolder {
            if (instance == null) {
                synchronized(ValueHolder::class.java) {
                    if (instance == null) {
                        // The shared instance starts with a null value, so the casting methods
                        // fail until a caller assigns one.
                        instance = ValueHolder()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Sorts the given list in place, using value as the comparator, and returns that same list
     * object; input must be a MutableList.
     */
    fun map(input: Any?): Any? {
        val params = input as MutableList<*>
        @Suppress("UNCHECKED_CAST")
        Collections.sort(
            params as MutableList<Any?>?,
            value as SortComparator
        )
        return params
    }


    fun cancelDownload(url: String) {
        val downloader = value as com.google.firebase.messaging.r_2
        // Removing the entry keyed by url both takes the task out of the e map and returns it; a
        // url with no entry does nothing, and a task that is found is only flagged as canceled
        // here.
        val task = (downloader.e as ConcurrentHashMap<*, *>).remove(url)
        if (task != null) {
            task as FileDownloadTask
            task.canceled = true
        }
    }


    fun getCacheFile(url: String): File? {
        return (value as com.google.firebase.messaging.r_2).b(url)
    }

    /**
     * Copies every entry of result into value's HashMap and boxes primitive arrays into object
     * arrays; for example, an IntArray of 1 and 2 is stored as an Array<Int> of 1 and 2.
     */
    fun boxPrimitiveArrays(result: HashMap<String, Any?>) {
        for ((key, value) in result) {
            @Suppress("UNCHECKED_CAST")
            val map: HashMap<String, Any?> = this.value as HashMap<String, Any?>
            if (value == null) {
                map[key] = null
                continue
            }
            val valueClass: Class<*> = value::class.java
            // Boxed scalars, strings and object arrays of these types are already in stored form
            // and go in unchanged.
            if (valueClass == Boolean::class.javaObjectType ||
                valueClass == Byte::class.javaObjectType || valueClass == Int::class.javaObjectType || valueClass == Long::class.javaObjectType || valueClass == Float::class.javaObjectType || valueClass == Double::class.javaObjectType || valueClass == String::class.java || valueClass == Array<Boolean>::class.java || valueClass == Array<Byte>::class.java || valueClass == Array<Int>::class.java || valueClass == Array<Long>::class.java || valueClass == Array<Float>::class.java || valueClass == Array<Double>::class.java || valueClass == Array<String>::class.java
            ) {
                map[key] = value
                continue
            }
            if (valueClass == BooleanArray::class.java) {
                val value = value as BooleanArray
                map[key] = value.toTypedArray()
                continue
            }
            if (valueClass == ByteArray::class.java) {
                val value = value as ByteArray
                map[key] = value.toTypedArray()
                continue
            }
            if (valueClass == IntArray::class.java) {
                val value = value as IntArray
                map[key] = value.toTypedArray()
                continue
            }
            if (valueClass == LongArray::class.java) {
                val value = value as LongArray
                map[key] = value.toTypedArray()
                continue
            }
            if (valueClass == FloatArray::class.java) {
                val value = value as FloatArray
                map[key] = value.toTypedArray()
                continue
            }
            if (valueClass == DoubleArray::class.java) {
                val value = value as DoubleArray
                map[key] = value.toTypedArray()
                continue
            }
            // Any other type, such as a List or a ShortArray, throws here, and entries copied
            // before it stay in the map.
            throw IllegalArgumentException("Key $key" + "has invalid type $valueClass")
        }
    }

    // The backing collection depends on the requested kind.
    constructor(kind: Int) : this(null) {
        // For example, kind 20 gives an ArrayList, and any unlisted kind such as 7 falls through
        // to a HashMap, the only form that boxPrimitiveArrays accepts.
        value = when (kind) {
            2 -> ArrayDeque<Any?>(10)
            3 -> HashSet<Any?>()
            19 -> CopyOnWriteArrayList<Any?>()
            20 -> ArrayList<Any?>()
            else -> HashMap<Any?, Any?>()
        }
    }

    constructor() : this(null)

}
