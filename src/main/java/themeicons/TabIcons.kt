package themeicons

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.context.AppContext
import com.renvovia.R

/**
 * Icons of the home screen's bottom tabs.
 */
object TabIcons {

    /** The discover tab shows the wish list, so it takes the wish icon. */
    fun getDiscoverIcon(): Drawable? = ContextCompat.getDrawable(AppContext.getApplication(), R.drawable.thm_feeds_wish_btn)
}
