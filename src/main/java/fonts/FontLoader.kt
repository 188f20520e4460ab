package fonts

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import java.util.concurrent.ConcurrentHashMap

/**
 * Loads font resources once and keeps them, so that later reads (on the main thread) are cheap.
 */
object FontLoader {

    private val fonts = ConcurrentHashMap<Int, Typeface>()

    @JvmStatic
    fun load(fontRes: Int, context: Context): Typeface? {
        fonts[fontRes]?.let { return it }
        val typeface = try {
            ResourcesCompat.getFont(context.applicationContext, fontRes)
        } catch (e: Exception) {
            null
        } ?: return null
        fonts[fontRes] = typeface
        return typeface
    }

    @JvmStatic
    fun getFont(fontRes: Int, context: Context): Typeface? = load(fontRes, context)
}
