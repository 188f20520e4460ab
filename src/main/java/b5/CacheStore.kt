package b5

import app.image2.MultiDelegate
import app.splitinstall.Wrapper
import cache.result.CacheResultBean
import com.bumptech.glide.disklrucache.DiskLruCache
import com.renvovia.cache.cache.CacheTarget
import com.renvovia.common.cache.data.DataResultFrom
import pm.MemoryCache
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Interface cache behind CacheManager: [memory] holds a MemoryCache, [disk] a DiskLruCache (one
 * file per key). Disk entries are Java-serialized, so only Serializable values reach the disk;
 * the others stay in memory. Keys are the callers' MD5 hex strings.
 */
class CacheStore(kind: Int, private val logging: Boolean) {
    @JvmField
    var memory: MultiDelegate? = null

    @JvmField
    var disk: Wrapper? = null

    private val memoryCache: MemoryCache?
        get() = memory?.target as MemoryCache?

    private val diskCache: DiskLruCache?
        get() = disk?.cache as DiskLruCache?

    /** Stores [value] under [key] in [target]; true when at least one cache took it. */
    fun write(key: String, value: Any?, target: CacheTarget): Boolean {
        val now = System.currentTimeMillis()
        var written = false
        if (target != CacheTarget.Disk) {
            memoryCache?.let {
                it.put(key, CacheResultBean(DataResultFrom.Memory, key, value, now))
                written = true
            }
        }
        if (target != CacheTarget.Memory && value is Serializable) {
            written = writeDisk(key, value, now) || written
        }
        return written
    }

    /** Drops [key] from memory and disk. */
    @Synchronized
    fun remove(key: String) {
        memoryCache?.remove(key)
        try {
            diskCache?.remove(key)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /** The result stored under [key], from memory first, then from disk; null when neither has it. */
    fun readResult(key: String): CacheResultBean? {
        memoryCache?.get(key)?.let { return it }
        return readDisk(key)
    }

    @Synchronized
    private fun writeDisk(key: String, value: Serializable, time: Long): Boolean {
        val editor = try {
            diskCache?.edit(key)
        } catch (e: Exception) {
            null
        } ?: return false
        return try {
            ObjectOutputStream(editor.getFile(0).outputStream().buffered()).use {
                it.writeLong(time)
                it.writeObject(value)
            }
            editor.commit()
            true
        } catch (e: Exception) {
            if (logging) e.printStackTrace()
            editor.abortUnlessCommitted()
            false
        }
    }

    @Synchronized
    private fun readDisk(key: String): CacheResultBean? = try {
        diskCache?.get(key)?.let { entry ->
            ObjectInputStream(entry.getFile(0).inputStream().buffered()).use {
                val time = it.readLong()
                CacheResultBean(DataResultFrom.Disk, key, it.readObject(), time)
            }
        }
    } catch (e: Exception) {
        if (logging) e.printStackTrace()
        null
    }
}
