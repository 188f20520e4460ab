package holder

import android.animation.Animator

/**
 * Keeps the animator currently running for its owner, or null when none is.
 */
interface AnimatorHolder {
    var animator: Animator?
}
