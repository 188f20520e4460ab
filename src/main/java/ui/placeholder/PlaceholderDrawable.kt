/*
 * Fills its bounds with a light gray color and draws a faint placeholder image centered on top,
 * scaled to the bounds. EnvManager.isSavana() picks the size: about 77% or 50% of the width, with
 * height 13% of the width. Scaled bitmaps go in a companion map keyed by target width and held
 * weakly, shared by every instance, so a collected or recycled one is rebuilt on the next draw.
 */
package ui.placeholder

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

import com.google.firebase.b_2
import com.renvovia.theme.R

import java.lang.ref.WeakReference

import app.device.EnvManager

class PlaceholderDrawable(val context: Application) : Drawable() {
    val placeholderRes = R.drawable.thm_place_holder

    val paint = Paint().apply {
        isAntiAlias = true
        // Alpha 20 out of 255 draws the image faintly over the background; setAlpha later replaces
        // it.
        alpha = 20
    }

    override fun draw(canvas: Canvas) {
        canvas.drawColor(Color.parseColor("#F4F4F4"))
        // With bounds 400 wide, this branch gives 306 by 52 and the other gives 200 by 52;
        // zero-sized bounds fall back to b_2.g values.
        val scaledWidth = if (bounds.width() == 0) b_2.g(context, 177f) else (bounds.width() * 0.767).toInt()
        val scaledHeight = if (bounds.height() == 0) b_2.g(context, 30f) else (bounds.width() * 0.13).toInt()

        val scaledWidth1 = if (bounds.width() == 0) b_2.g(context, 120f) else (bounds.width() * 0.5).toInt()
        val scaledHeight1 = if (bounds.height() == 0) b_2.g(context, 30f) else (bounds.width() * 0.13).toInt()


        val finalScaledWidth = if (EnvManager.isSavana()) scaledWidth else scaledWidth1

        // Scaled bitmaps are cached weakly by target width
        val cachedBitmap = cache[finalScaledWidth]?.get()
        // The weak reference may still hold a bitmap that was recycled, so that is checked before
        // reuse.
        val scaledBitmap = if (cachedBitmap != null && !cachedBitmap.isRecycled) {
            cachedBitmap
        } else {
            (if (EnvManager.isSavana()) {
                BitmapFactory.decodeResource(context.resources, placeholderRes).scaleBitmap(scaledWidth, scaledHeight)
            } else {
                BitmapFactory.decodeResource(context.resources, placeholderRes).scaleBitmap(scaledWidth1, scaledHeight1)
            }).also {
                // A null result from scaleBitmap is not cached, so the next draw tries again.
                if (it != null) cache[finalScaledWidth] = WeakReference(it)
            }
        }

        if (scaledBitmap != null) {
            val left = bounds.centerX() - scaledBitmap.width / 2
            val top = bounds.centerY() - scaledBitmap.height / 2
            canvas.drawBitmap(scaledBitmap, left.toFloat(), top.toFloat(), paint)
        }
    }

    override fun getOpacity(): Int = PixelFormat.UNKNOWN
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    companion object {
        val cache = linkedMapOf<Int, WeakReference<Bitmap?>>()
        fun Bitmap.scaleBitmap(width: Int, height: Int): Bitmap? {
            // runCatching catches any Throwable, including errors while allocating the scaled
            // copy, and turns it into null.
            return runCatching {
                val widthRatio = width.toFloat() / this.width
                val heightRatio = height.toFloat() / this.height
                val matrix = Matrix().apply { postScale(widthRatio, heightRatio) }
                Bitmap.createBitmap(this, 0, 0, this.width, this.height, matrix, true)
            }.getOrNull()
        }
    }
}
