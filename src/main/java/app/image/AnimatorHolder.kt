package app.image

import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import richtext.DrawableCallBack

/**
 * What a rich-text image download fills in: the placeholder drawable shown in the text, the image
 * getter that sized it and the TextView to lay out again.
 */
class AnimatorHolder(
    @JvmField val drawable: Drawable,
    @JvmField val kind: Int,
    @JvmField val getter: Html.ImageGetter,
    @JvmField val textView: TextView,
) : DrawableCallBack
