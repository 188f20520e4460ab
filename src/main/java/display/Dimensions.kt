package display

import android.content.Context
import android.util.TypedValue

/**
 * dp to whole pixels on this context's display, e.g. 8 dp is 24 px at density 3.
 */
fun Context.dpToPx(dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()
