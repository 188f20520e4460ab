/*
 * Reads the app's restrictive-data setting from SessionStore and turns it into EventParams entries
 * and a set of event names to process. It also answers lookups of one parameter's value for one
 * event. getRestrictiveParam reads only eventParamList, so it returns null until loadConfig has
 * filled that list. Both methods return early while CrashShieldHandler reports this object as
 * crashing. An Exception is caught and dropped, and any other Throwable is passed to
 * CrashShieldHandler.handleThrowable.
 */
package app.analytics

import app.crashshield.CrashShieldHandler
import com.facebook.FacebookSdk as Utility
import com.facebook.internal.Utility as DensityUtils
import com.facebook.internal.FetchedAppSettingsManager as SessionStore
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONObject

object RestrictiveEventManager {
    @JvmField
    var loaded = false

    @JvmField
    val eventParamList = ArrayList<EventParams?>()

    @JvmField
    val processEventNames = CopyOnWriteArraySet<String>()

    fun loadConfig() {
        if (CrashShieldHandler.isObjectCrashing(this)) return
        try {
            val cachedSettings =
                SessionStore.queryAppSettings(Utility.getApplicationId(), false) ?: return
            // A null settings object, an absent or empty setting, or invalid JSON ends the load
            // here and leaves the previous lists untouched, because JSONObject's parse error is
            // caught below.
            val eventPareObj =
                cachedSettings.restrictiveDataSetting?.takeIf { it.isNotEmpty() }?.let {
                    JSONObject(it)
                } ?: return
            // The lists are cleared only after a setting has parsed, so a reload replaces the old
            // entries rather than adding to them.
            eventParamList.clear()
            processEventNames.clear()
            // getJSONObject throws when a key's value is not an object, and that stops the loop
            // with the lists only partly rebuilt.
            eventPareObj.keys().forEach { key ->
                val eventObj = eventPareObj.getJSONObject(key)
                if (eventObj != null) {
                    val restrictiveParamsJSON = eventObj.optJSONObject("restrictive_param")
                    val eventParams = EventParams(key, HashMap())
                    // Only events that carry restrictive params are kept for lookups
                    if (restrictiveParamsJSON != null) {
                        // For example, "restrictive_param": {"dob": "3"} becomes a map of dob to
                        // "3".
                        eventParams.restrictiveParams = HashMap(DensityUtils.convertJSONObjectToStringMap(restrictiveParamsJSON))
                        eventParamList += eventParams
                    }
                    // An event is marked for processing whether or not it has restrictive params,
                    // so processEventNames can hold names that eventParamList lacks.
                    if (eventObj.has("process_event_name")) {
                        processEventNames.add(eventParams.eventName)
                    }
                }
            }
        } catch (e: Exception) {
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(this, e)
        }
    }

    /**
     * Returns the value stored under param for the first entry whose eventName matches, or null
     * when nothing matches.
     */
    fun getRestrictiveParam(eventName: String?, param: String?): String? {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return null
        }
        try {
            // Loops over a copy of the list, so the list can change during the scan without
            // affecting it.
            eventParamList.toMutableList().forEach { eventParams ->
                if (eventParams != null && eventName == eventParams.eventName) {
                    eventParams.restrictiveParams.keys.forEach { key ->
                        if (param == key) {
                            // This return leaves getRestrictiveParam itself, not just the lambda,
                            // because forEach is inline.
                            return eventParams.restrictiveParams[key]
                        }
                    }
                }
            }
        } catch (e: Exception) {
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(this, e)
        }
        return null
    }
}
