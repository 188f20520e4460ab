/*
 * A Runnable that tints a loading view's image with a color taken from the view's shared palette
 * at a stored index.
 */
package androidx.media3.exoplayer

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.widget.ImageViewCompat
import com.renvovia.android.infrastructure.component.ui.loading.UucLoadingView

/**
 * Task whose action depends on a: kind 1 recolors a loading view.
 */
class j0_2 : Runnable {
    @JvmField
    val a: Int

    @JvmField
    val c: Any

    @JvmField
    val b: Int

    constructor(view: UucLoadingView, index: Int) {
        a = 1
        c = view
        b = index
    }

    override fun run() {
        val index = this.b
        val target = this.c
        // The when has only an else branch, so the recolor runs for any value of a.
        when (a) {
            else ->
            {
                val view = target as UucLoadingView
                // Throws if the palette entry is not a color string that parseColor accepts, such
                // as #RRGGBB, or if index is out of range.
                val color = Color.parseColor(UucLoadingView.colorPalette[index] as String)
                val colorStateList = ColorStateList.valueOf(color)

                ImageViewCompat.setImageTintList(view, colorStateList)
            }
        }
    }
}
