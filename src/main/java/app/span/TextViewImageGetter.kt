/*
 * Supplies drawables for Html image tags. getDrawable returns an empty LevelListDrawable at once
 * and hands it, wrapped in AnimatorHolder with this getter and the TextView, to RichTextRenderer's
 * downloadDrawable.
 */
package app.span

import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.widget.TextView
import app.text.RichTextRenderer
import app.image.AnimatorHolder
import java.lang.ref.WeakReference

class TextViewImageGetter : Html.ImageGetter {

    /**
     * Held weakly so the getter does not keep the TextView alive; once the reference is cleared,
     * getDrawable returns the empty drawable without a download.
     */
    val viewRef: WeakReference<TextView>

    val flags: Int = 0

    val width: Int

    // Bit 4 of options leaves the width at 0
    constructor(textView: TextView, imageWidth: Int, options: Int) {
        // Example: options 5 gives 5 and 4 = 4, so width is 0; options 1 keeps imageWidth.
        width = if ((options and 4) != 0) {
            0
        } else imageWidth
        viewRef = WeakReference(textView)
    }

    constructor(textView: TextView) : this(textView, 0, 4)

    override fun getDrawable(source: String?): Drawable {
        val p = viewRef.get()
        val drawable = LevelListDrawable()
        if (p != null) {
            val context = p.context
            RichTextRenderer.abilityInterface.downloadDrawable(
                context,
                source,
                AnimatorHolder(drawable, 19, this, p)
            )
        }
        return drawable
    }
}
