package app.ability

import android.widget.ImageView

/**
 * What the rich text renderer needs from its host: unit conversion and image loading.
 */
interface AbilityInterface {
    fun dp2px(dp: Int): Int

    fun loadImage(view: ImageView, url: String)
}
