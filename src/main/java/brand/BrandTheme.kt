package brand

import android.app.Application
import android.graphics.drawable.Drawable
import com.renvovia.theme.R
import ui.placeholder.PlaceholderDrawable

/**
 * The look of the running brand: the placeholder drawn behind goods images, the text appearances
 * of prices and the logo. [config] names the brand.
 */
class BrandTheme(private val context: Application, val config: String) {

    /** Placeholders of goods images; each call gives a new drawable, as drawables hold bounds. */
    inner class ImageStyle {
        fun createService(): PlaceholderDrawable = PlaceholderDrawable(context)

        fun transformation(): PlaceholderDrawable = createService()

        fun placeholder(): Drawable = createService()

        fun getImagePlaceHolder(): Drawable = createService()

        fun errorDrawable(): Drawable = createService()
    }

    /** Text appearances (style resources) of the brand. */
    class TextStyles {
        val thm_text_semi_bold = R.style.thm_text_semi_bold
        val thm_text_regular = R.style.thm_text_regular
    }

    /** Drawable resources of the brand. */
    class Drawables {
        val drawableEndHolder = R.drawable.thm_new_logo
    }

    val imageStyle = ImageStyle()
    val analyticsHelper get() = imageStyle
    val analytics get() = imageStyle
    val service get() = imageStyle
    val colors get() = imageStyle
    val helper get() = imageStyle
    val cookieProvider get() = imageStyle

    val supplier = TextStyles()
    val theme get() = supplier

    val drawable = Drawables()
}
