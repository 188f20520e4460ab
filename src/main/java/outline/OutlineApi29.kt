package outline

import android.graphics.Outline
import android.graphics.Path
import androidx.annotation.RequiresApi

@RequiresApi(29)
object OutlineApi29 {

    /** Below API 30 the path must be convex, or this throws IllegalArgumentException. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun setConvexPath(outline: Outline, path: Path) = outline.setConvexPath(path)
}
