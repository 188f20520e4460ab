package androidx.work.impl

import android.content.Context

/**
 * Stand-in for the attribution service's deferred app link lookup (kind 10), which this build has
 * no server for: it finds no deferred link, so [handler] is never called with one.
 */
class g_2(private val context: Context, private val kind: Int, private val applicationId: String, private val handler: Any) : Runnable {

    override fun run() {}
}
