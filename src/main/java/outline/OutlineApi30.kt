/*
 * From API 30, Outline.setPath takes the path, convex or not.
 */
package outline

import android.graphics.Outline
import android.graphics.Path
import androidx.annotation.RequiresApi

@RequiresApi(30)
object OutlineApi30 {

    @JvmStatic
    fun setConvexPath(outline: Outline, path: Path) = outline.setPath(path)
}
