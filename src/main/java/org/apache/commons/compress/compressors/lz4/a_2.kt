package org.apache.commons.compress.compressors.lz4

import app.imageload.ImageUpdateCallback
import app.imageload.PageRefreshable

/**
 * Callback whose role is chosen by [kind]. Kinds 14, 15 and 16 are the image loader's retry hook:
 * a retried request goes back through [target], the action that applies requests (ModeAction or
 * SizeOverrideAction).
 */
class a_2(private val target: Any?, private val kind: Int) : ImageUpdateCallback {

    @Suppress("UNCHECKED_CAST")
    override fun onImageUpdate(refreshable: PageRefreshable<*>?) {
        (target as Function1<Any?, Any?>).invoke(refreshable)
    }
}
