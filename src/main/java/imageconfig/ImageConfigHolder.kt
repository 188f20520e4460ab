package imageconfig

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.context.AppUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renvovia.common.imageloader.ImageCondition
import com.renvovia.common.imageloader.ImageRule
import com.renvovia.common.imageloader.ImageScene

/**
 * Image size and quality rules. The rules come from the screen-width conditions (a wifi and a
 * default set for each width range); the device perf scenes give the device level, and their
 * rules are used when no condition covers the screen.
 */
object ImageConfigHolder {

    /** Screen width ranges in px to their image conditions. */
    @JvmStatic
    @Volatile
    var imageConditions: Map<IntRange, ImageCondition> = emptyMap()

    /** Upper device scores, ascending, each with the scene used up to that score. */
    @Volatile
    private var scenes: List<Pair<Int, ImageScene>> = emptyList()

    /**
     * Loads the perf scenes from JSON keyed by the highest device score of each scene, e.g.
     * {"69": {...low...}, "80": {...medium...}, "100": {...high...}}.
     */
    @JvmStatic
    fun load(json: String) {
        val type = TypeToken.getParameterized(Map::class.java, String::class.java, ImageScene::class.java).type
        val map: Map<String, ImageScene> = Gson().fromJson(json, type)
        scenes = map.entries.map { it.key.trim().toInt() to it.value }.sortedBy { it.first }
    }

    /**
     * The perf scene of this device: the first whose score bound the device score does not pass,
     * or the highest one when it passes them all. Null until scenes are loaded.
     */
    @JvmStatic
    fun getScene(context: Context): ImageScene? {
        val list = scenes
        if (list.isEmpty()) return null
        val score = AppUtils.getDeviceScore()
        return (list.firstOrNull { score <= it.first } ?: list.last()).second
    }

    /**
     * The rule for a layout: 0 is one item per row, 1 two, 2 three and 3 four. Other values have
     * no rule.
     */
    @JvmStatic
    fun getRule(context: Context, layout: Int?): ImageRule? {
        val width = context.resources.displayMetrics.widthPixels
        val condition = imageConditions.entries.firstOrNull { width in it.key }?.value
        val scene = if (condition != null) {
            (if (isWifi(context)) condition.wifi else condition.default) ?: condition.default
        } else {
            getScene(context)
        } ?: return null
        return when (layout) {
            0 -> scene.`1_1`
            1 -> scene.`1_2`
            2 -> scene.`1_3`
            3 -> scene.`1_4`
            else -> null
        }
    }

    @JvmStatic
    fun getImageRule(context: Context, layout: Int): ImageRule? = getRule(context, layout)

    private fun isWifi(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = cm.activeNetwork?.let { cm.getNetworkCapabilities(it) } ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }
}
