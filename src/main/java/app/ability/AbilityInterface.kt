package app.ability

import android.content.Context
import android.widget.ImageView
import richtext.DrawableCallBack

/**
 * What the rich text renderer needs from its host: unit conversion and image loading.
 */
interface AbilityInterface {
    fun dp2px(dp: Int): Int

    fun loadImage(view: ImageView, url: String)

    /** Loads the image at url and hands it to callBack once it arrives. */
    fun downloadDrawable(context: Context, url: String?, callBack: DrawableCallBack)

    /** True when this click follows the previous one too closely to count. */
    fun isFastClick(): Boolean
}
