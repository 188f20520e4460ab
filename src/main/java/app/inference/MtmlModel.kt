package app.inference

import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * The on-device event models: the model descriptions by use case and whether loading is done.
 * Model assets come from the analytics provider's servers, which this build has none of, so no
 * model is ever fetched.
 */
class MtmlModel private constructor() {

    private val models = ConcurrentHashMap<String, JSONObject>()

    @Volatile
    var loaded = false
        private set

    /**
     * The model descriptions from the server, or null when there are none to be had.
     */
    fun fetchModels(): JSONObject? = null

    /**
     * Keeps each use case's model description from [json] (use case name to description).
     */
    fun applyModels(json: JSONObject) {
        val keys = json.keys()
        while (keys.hasNext()) {
            val useCase = keys.next()
            json.optJSONObject(useCase)?.let { models[useCase] = it }
        }
    }

    fun finishLoad() {
        loaded = true
    }

    fun reset() {
        models.clear()
        loaded = false
    }

    companion object {
        @JvmStatic
        val instance = MtmlModel()
    }
}
