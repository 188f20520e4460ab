package callbacks

import com.facebook.appevents.codeless.CodelessManager
import com.facebook.internal.FeatureManager

/**
 * Result of a feature check, chosen by [kind]: 21 switches codeless event logging on or off as
 * the feature is enabled or not.
 */
class IndexedCallback(private val kind: Int) : FeatureManager.Callback {

    override fun onCompleted(enabled: Boolean) {
        when (kind) {
            CODELESS_EVENTS -> if (enabled) CodelessManager.enable() else CodelessManager.disable()
            else -> throw IllegalArgumentException("unknown callback $kind")
        }
    }

    private companion object {
        const val CODELESS_EVENTS = 21
    }
}
