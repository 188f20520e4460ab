package accessibility

import android.view.accessibility.AccessibilityManager
import androidx.core.view.accessibility.AccessibilityManagerCompat

/**
 * Hands the platform's touch-exploration changes to a compat listener. Two adapters of the same
 * listener are equal, so a new adapter can remove the one added before.
 */
class TouchExplorationListener(
    private val listener: AccessibilityManagerCompat.TouchExplorationStateChangeListener
) : AccessibilityManager.TouchExplorationStateChangeListener {
    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        listener.onTouchExplorationStateChanged(enabled)
    }

    override fun equals(other: Any?): Boolean =
        other is TouchExplorationListener && other.listener == listener

    override fun hashCode(): Int = listener.hashCode()
}
