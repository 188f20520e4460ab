package androidx.media3.exoplayer

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.widget.i_2
import com.renvovia.android.infrastructure.component.ui.loading.UucLoadingView
import com.renvovia.business.util.MultiTaskListener

/**
 * Task whose action depends on a: 0 sends a player event, and any other kind recolors a loading
 * view.
 */
class j0_2 : Runnable {
    @JvmField
    val a: Int

    @JvmField
    val c: Any

    @JvmField
    val b: Int

    constructor(player: p0_2, index: Int, flag: Boolean) {
        a = 0
        c = player
        b = index
    }

    constructor(view: UucLoadingView, index: Int) {
        a = 1
        c = view
        b = index
    }

    override fun run() {
        val index = this.b
        val target = this.c
        when (a) {
            0 -> {
                val player = target as p0_2
                val rendererType = player.a[index].a.b
                val collector = player.w
                // Sends event 1033, stamped with the collector's current event time.
                collector.sendEvent(
                    collector.currentEventTime(),
                    1033,
                    MultiTaskListener(17)
                )
            }
            else ->
            {
                val view = target as UucLoadingView
                // index must be a valid palette position, and the entry must be a color string
                // that Color.parseColor accepts, or parseColor throws IllegalArgumentException.
                val color = Color.parseColor(UucLoadingView.colorPalette[index] as String)
                val colorStateList = ColorStateList.valueOf(color)

                i_2.c(view, colorStateList)
            }
        }
    }
}
