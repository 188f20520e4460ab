package expand

import android.view.View

/**
 * The view whose height is animated and how long the animation takes, in milliseconds.
 */
class ExpandAnimParams(val view: View, val duration: Long)
