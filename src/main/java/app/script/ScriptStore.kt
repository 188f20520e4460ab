package app.script

import android.content.Context
import app.vessel.web.PreloadEntry
import com.renvovia.vessel.bean.VesselPreloadItem
import java.util.concurrent.ConcurrentHashMap

/**
 * Shared state of the vessel web pages: the script injected into each page, the config and
 * header values they read, the hosts whose requests the app serves itself, and the preloaded
 * pages waiting to be handed out.
 */
object ScriptStore {

    private const val SCRIPT_ASSET = "vessel_inject.js"

    /**
     * The script injected into offline pages; null until [loadScript] has run.
     */
    @Volatile
    var script: String? = null

    /**
     * Preloaded pages in the order they finished loading; each is handed out once.
     */
    var orderedStore: MutableMap<VesselPreloadItem, PreloadEntry>? = null

    /**
     * Config flags and values (e.g. "web_offline_off", "prefs_uuid"), stored as strings.
     */
    val configMap: MutableMap<String, String> = ConcurrentHashMap()

    val store: Map<String, String>
        get() = configMap

    /**
     * Headers that the pages' requests carry, such as "x-env-tags".
     */
    val headers: MutableMap<String, String> = ConcurrentHashMap()

    /**
     * Image hosts whose images are fetched by the app's image requester.
     */
    var imageHosts: Set<String>? = null

    /**
     * Hosts whose API requests are answered from the app's cache loader.
     */
    var fixedHosts: Set<String>? = null

    val keySet: Set<String>?
        get() = imageHosts

    val keyView: Set<String>?
        get() = fixedHosts

    @JvmStatic
    fun putConfig(key: String, value: String?) {
        if (value == null) configMap.remove(key) else configMap[key] = value
    }

    @JvmStatic
    fun storeValue(key: String, value: String?) = putConfig(key, value)

    @JvmStatic
    fun putConnect(key: String, value: String?) {
        if (value == null) headers.remove(key) else headers[key] = value
    }

    @JvmStatic
    fun isTrue(key: String): Boolean = configMap[key] == "true"

    /**
     * Reads the injected script from the app's assets; a missing asset leaves an empty script, so
     * nothing is injected.
     */
    @JvmStatic
    fun loadScript(context: Context) {
        script = runCatching {
            context.assets.open(SCRIPT_ASSET).bufferedReader().use { it.readText() }
        }.getOrDefault("")
    }
}
