// Stand-in for EasyFloat's float window registry (not served): the float windows on screen, by
// tag. A tag shows at most one window.
package floatwindow

import android.content.Context
import com.lzf.easyfloat.data.FloatConfig
import java.util.concurrent.ConcurrentHashMap

object FloatWindowManager {
    private const val DEFAULT_TAG = "default"

    private val windowMap = ConcurrentHashMap<String, FloatWindow>()

    fun floatWindow(tag: String?): FloatWindow? = windowMap[tag ?: DEFAULT_TAG]

    /** Shows a new window for [config]; a tag already on screen fails through its callback. */
    fun create(context: Context, config: FloatConfig) {
        val tag = config.floatTag ?: DEFAULT_TAG
        if (windowMap.containsKey(tag)) {
            config.floatCallbacks?.builder?.onCreateResult
                ?.invoke(false, "Tag exception. You need to set different EasyFloat tag.", null)
            return
        }
        val window = FloatWindow(context, config)
        if (window.show()) windowMap[tag] = window
    }

    internal fun remove(tag: String?) {
        windowMap.remove(tag ?: DEFAULT_TAG)
    }
}
