// Stand-in for Luban (top.zibin.luban, image compression, not served): Luban.with(context)
// .load(path).ignoreBy(kb).get() gives one file per loaded path: the original when it is at most
// ignoreBy KB, else a JPEG copy in the cache dir, decoded at a power-of-two sample size that brings
// the long side to at most 1280 px.
package top.zibin.luban

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class Luban private constructor() {

    class Builder internal constructor(private val context: Context) {
        private val paths = ArrayList<String>()
        private var ignoreBy = 100

        fun load(path: String): Builder {
            paths.add(path)
            return this
        }

        fun ignoreBy(sizeKb: Int): Builder {
            ignoreBy = sizeKb
            return this
        }

        @Throws(IOException::class)
        fun get(): List<File> = paths.map { compress(File(it)) }

        private fun compress(source: File): File {
            if (source.length() <= ignoreBy * 1024L) return source
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(source.path, bounds)
            val longSide = maxOf(bounds.outWidth, bounds.outHeight)
            if (longSide <= 0) throw IOException("cannot decode " + source.path)
            var sampleSize = 1
            while (longSide / sampleSize > MAX_LONG_SIDE) sampleSize *= 2
            val bitmap = BitmapFactory.decodeFile(source.path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
                ?: throw IOException("cannot decode " + source.path)
            val dir = File(context.cacheDir, "luban_disk_cache")
            if (!dir.exists() && !dir.mkdirs()) throw IOException("cannot create " + dir.path)
            val target = File(dir, System.currentTimeMillis().toString() + "_" + source.name.substringBeforeLast('.') + ".jpg")
            FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
            bitmap.recycle()
            return target
        }
    }

    companion object {
        private const val MAX_LONG_SIDE = 1280
        private const val QUALITY = 60

        @JvmStatic
        fun with(context: Context): Builder = Builder(context)
    }
}
