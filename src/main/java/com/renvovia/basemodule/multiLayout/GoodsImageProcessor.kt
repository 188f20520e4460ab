/*
 * Serves two pipelines that share the maxSize field. As a GoodsItemConverter, convert marks each
 * scene as selected or as an anchor from its index and the scene's column count, then fills the
 * scene from the response. Items must arrive in index order starting at 0, because maxSize carries
 * the last anchor index from call to call. As an RxJava mapper, apply turns an image path into a
 * file: the original when keepOriginal is set, a rotated PNG whose longer side equals maxSize when
 * maxSize is positive, and a Luban-compressed file otherwise.
 */
package com.renvovia.basemodule.multiLayout

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.os.Environment
import android.text.TextUtils
import app.context.AppContext
import app.context.AppUtils
import app.goods.CopyableItemBean
import app.goods.GoodsSceneBean
import com.renvovia.business.bean.BodyDataConvertBean
import com.renvovia.business.body.goods.GoodsItemResponseBody
import com.renvovia.business.util.ImageSaver
import grid.FileUtils
import io.reactivex.rxjava3.functions.Function as Mapper
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.Serializable

class GoodsImageProcessor : GoodsItemConverter, Mapper<Any, File> {

    private val columnCount: Int
    /**
     * In convert, lets a response's sizeType replace the scene's columns and title; in apply,
     * returns the source file untouched.
     */
    private val keepOriginal: Boolean
    /**
     * Used by apply as a pixel limit when positive, and overwritten by convert with the last
     * anchor index; -1 means no anchor yet.
     */
    private var maxSize: Int

    constructor(keepOriginal: Boolean, maxSize: Int) {
        columnCount = 3
        this.keepOriginal = keepOriginal
        this.maxSize = maxSize
    }

    // marker only tells this constructor apart from the one above
    constructor(keepOriginal: Boolean, columnCount: Int, marker: Byte) {
        // maxSize starts at -1, so apply uses Luban compression until convert stores a positive
        // index.
        this.columnCount = columnCount
        maxSize = -1
        this.keepOriginal = keepOriginal
    }

    /**
     * bean is cast to GoodsItemResponseBody, so any other Serializable throws ClassCastException.
     */
    override fun convert(
        item: CopyableItemBean?,
        bean: Serializable,
        scene: GoodsSceneBean,
        index: Int
    ) {
        val responseBean = bean as GoodsItemResponseBody

        if (keepOriginal && !TextUtils.isEmpty(responseBean.sizeType)) {
            scene.columns = FileUtils.parseColumns(responseBean.sizeType)
            scene.title = responseBean.sizeType ?: ""
        }

        // Index 0 clears the previous anchor, so each new sequence starts fresh.
        if (index == 0) {
            maxSize = -1
        }

        // scene.columns must be between 1 and 12: 0 divides by zero, and values above 12 make step
        // 0 for the modulo below.
        val step = 12 / scene.columns
        var isReset = false

        // With columns 3, step is 4 and maxSize starts at -1. Index 0 gives (0+1)%4=1 and is
        // selected, while index 3 gives 4%4=0 and becomes the anchor, followed by 7 and 11. With
        // step 1 every item is an anchor but isReset stays false.
        if (step == 1) {
            scene.selected = false
            maxSize = index
        } else if ((index - maxSize) % step == 0) {
            scene.selected = false
            maxSize = index
            isReset = true
        } else {
            scene.selected = true
        }

        BodyDataConvertBean.convertGoodsItemBean(responseBean, scene, step)

        // Only anchors found by the modulo branch bind the goods item to the scene. Step-1 items
        // and a null item skip this.
        if (isReset && item != null) {
            FileUtils.bindGoodsItem(item.goodsItem, scene)
        }

    }

    /**
     * obj must be a String path to a readable image file; any other type throws
     * ClassCastException.
     */
    @Suppress("DEPRECATION")
    override fun apply(obj: Any): File {
        val img = obj as String
        val opt = BitmapFactory.Options()
        opt.inJustDecodeBounds = true
        opt.inSampleSize = 1
        // only reads the bounds into opt
        FileInputStream(img).use { BitmapFactory.decodeStream(it, null, opt) }
        var mConstantSize =
            if (keepOriginal) {
                File(img)
            } else if (maxSize > 0) {
                val optFinal = BitmapFactory.Options()
                // The sample factor keeps the decoded image at least maxSize on its longer side.
                // For example, 4000×3000 with maxSize 1000 is above 2000 but not 4000, so it
                // decodes at 2000×1500 and is then drawn at 1000×750.
                val maxScale = opt.outWidth.coerceAtLeast(opt.outHeight)
                val scale = when {
                    maxScale > 8 * maxSize -> 8
                    maxScale > 4 * maxSize -> 4
                    maxScale > 2 * maxSize -> 2
                    else -> 1
                }
                optFinal.also {
                    it.inJustDecodeBounds = false
                    it.inSampleSize = scale
                }

                lateinit var tempFile: File
                // A file that cannot be decoded yields null here, and the !! below then throws.
                val decodedBitmap = FileInputStream(img).use { BitmapFactory.decodeStream(it, null, optFinal) }
                val matrix = Matrix()
                // Rotation is applied before measuring, so the width and height compared below are
                // those after turning.
                matrix.postRotate(ImageSaver.readRotation(img).toFloat())
                val bitmap = Bitmap.createBitmap(
                    decodedBitmap!!,
                    0,
                    0,
                    decodedBitmap.width,
                    decodedBitmap.height,
                    matrix,
                    true
                )

                var scaleWidth: Int
                var scaleHeight: Int
                // The longer side becomes maxSize and the other keeps the aspect ratio; a square
                // takes the width branch.
                if (bitmap.width >= bitmap.height) {
                    scaleWidth = maxSize
                    scaleHeight = (maxSize * bitmap.height * 1.0f / bitmap.width).toInt()
                } else {
                    scaleHeight = maxSize
                    scaleWidth = (maxSize * bitmap.width * 1.0f / bitmap.height).toInt()
                }

                val pictureBitmap: Bitmap =
                    Bitmap.createBitmap(scaleWidth, scaleHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(pictureBitmap)
                canvas.drawBitmap(
                    bitmap,
                    null,
                    Rect(0, 0, scaleWidth, scaleHeight),
                    null
                ) // 将bitmap 画在画布上

                // The name comes from the MD5 of the path, so the same source path always writes
                // to the same temp file.
                AppContext.getApplication()
                    .getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path
                    .also { tempFile = File("$it/tempFile_${AppUtils.md5Hex(img)}") }
                val baos = ByteArrayOutputStream()
                //读取图片到ByteArrayOutputStream
                pictureBitmap.compress(Bitmap.CompressFormat.PNG, 80, baos)
                FileOutputStream(tempFile).use { fos ->
                    fos.write(baos.toByteArray())
                    fos.flush()
                }
                baos.close()

                // The bitmaps are recycled only after the bytes are written, because drawing and
                // compressing read their pixels.
                decodedBitmap.recycle()
                bitmap.recycle()
                pictureBitmap.recycle()
                tempFile
            } else {
                // The Luban branch is used when maxSize is not positive. It returns the first file
                // that get() produces for the one loaded path.
                top.zibin.luban.Luban.with(AppContext.getApplication())
                    .ignoreBy(100)
                    .load(img)
                    .get()[0]
            }
        return mConstantSize
    }
}
