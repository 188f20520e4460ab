/*
 * Builds a dialog URI for an action name from optional parameters, using one host for actions that
 * match a GamingAction raw value and another for all others.
 */
package androidx.camera.core

import android.net.Uri
import android.os.Bundle
import com.facebook.internal.GamingAction

open class v0_2 {
    @JvmField var uri: Uri? = null

    constructor()

    constructor(params: Bundle?, action: String) {
        // A null bundle becomes an empty one, so the URI builder always receives parameters.
        val localParams = params ?: Bundle()
        var isGamingAction = false
        val actions = GamingAction.values()
        val actionNames = actions.mapTo(ArrayList(actions.size)) { it.rawValue }
        // The match is an exact string comparison against each rawValue, case included.
        if (action in actionNames) {
            isGamingAction = true
        }
        val dialogUri: Uri?
        if (isGamingAction) {
            dialogUri = w7.b1_2.d(localParams, a9.n_2.x(arrayOf<Any>("fb.gg"), 1, "%s", "java.lang.String.format(format, *args)"), "/dialog/$action")
        } else {
            dialogUri = w7.b1_2.d(localParams, f7.h_2.c(), e7.p_2.e() + "/dialog/" + action)
        }
        this.uri = dialogUri
    }
}
