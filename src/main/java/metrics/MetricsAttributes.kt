package metrics

import java.util.concurrent.ConcurrentHashMap

/**
 * Attributes that describe this run of the app (device and OS values) for the performance
 * metrics.
 */
class MetricsAttributes private constructor() {

    private val attributes = ConcurrentHashMap<String, String>()

    fun putAttribute(name: String, value: String) {
        attributes[name] = value
    }

    companion object {
        private val instance = MetricsAttributes()

        @JvmStatic
        fun getInstance(): MetricsAttributes = instance
    }
}
