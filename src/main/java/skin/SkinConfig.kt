package skin

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

object SkinConfig {
    /** The light grey that stands in for a goods image until it has loaded. */
    fun placeholderDrawable(): Drawable = ColorDrawable(0xFFF4F4F4.toInt())
}
