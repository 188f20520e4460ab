/*
 * An abstract base whose subclasses receive a c_2 handle through abstract callbacks, two of which
 * also take old and new version numbers, plus an optional no-op hook h. Each instance carries a
 * kind code a and a bit set b. The companion deletes an SQLite database file unless the path is
 * in-memory or blank, and renders an Int as four characters, which toString uses when a is 0.
 */
package androidx.media3.container

import android.database.sqlite.SQLiteDatabase
import androidx.room.v_2
import androidx.sqlite.db.framework.c_2
import java.io.File

abstract class e_2 {
    @JvmField
    val a: Int

    @JvmField
    var b: Int = 0

    constructor() {
        // The no-argument constructor fixes kind at 2, so toString gives the default form for such
        // instances.
        a = 2
    }

    constructor(flags: Int, kind: Int) {
        this.a = kind
        this.b = flags
    }

    fun g(flags: Int): Boolean {
        // True only when every bit of flags is set in b: b=0b110 with flags=0b010 gives true,
        // flags=0b011 gives false, and flags=0 always gives true.
        return (this.b and flags) == flags
    }

    abstract fun a(db: c_2)

    abstract fun l(db: c_2, oldVersion: Int, newVersion: Int)

    abstract fun e(db: c_2)

    abstract fun k(db: c_2)

    abstract fun o(db: c_2, oldVersion: Int, newVersion: Int)

    open fun h(db: c_2) {}

    abstract fun p(db: c_2): v_2?
    abstract fun m(db: c_2)
    abstract fun n(db: c_2)
    override fun toString(): String {
        return when (a) {
            0 -> f(b)
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun b(path: String) {
            // In-memory databases have no file to delete
            if (path.equals(":memory:", ignoreCase = true)) {
                return
            }

            // Trim leading and trailing characters up to and including the space
            var startIndex = 0
            var endIndex = path.length - 1
            var startFound = false
            while (startIndex <= endIndex) {
                val current = if (!startFound) path[startIndex] else path[endIndex]
                val blank = current <= ' '
                if (!startFound) {
                    if (!blank) {
                        startFound = true
                    } else {
                        startIndex++
                    }
                } else {
                    if (!blank) {
                        break
                    } else {
                        endIndex--
                    }
                }
            }
            // For "  /a.db " the loop stops with startIndex 2 and endIndex 6, giving "/a.db".
            val fileNamePath = path.subSequence(startIndex, endIndex + 1).toString()

            // Check for empty path after trimming
            if (fileNamePath.length == 0) {
                return
            }

            try {
                // Any exception from the deletion is caught and ignored, so this method never
                // throws.
                SQLiteDatabase.deleteDatabase(File(path))
            } catch (e: Exception) {
            }
        }

        /** Builds a four-character code from the four bytes of [value], highest byte first. */
        @JvmStatic
        fun f(value: Int): String {
            // 0x41424344 yields "ABCD": each shift moves one byte to the low end and the mask
            // keeps only that byte.
            val c1 = (value ushr 24 and 0xFF).toChar()
            val c2 = (value ushr 16 and 0xFF).toChar()
            val c3 = (value ushr 8 and 0xFF).toChar()
            val c4 = (value and 0xFF).toChar()
            return "" + c1 + c2 + c3 + c4
        }
    }
}
