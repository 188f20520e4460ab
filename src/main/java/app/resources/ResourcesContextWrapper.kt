/*
 * Wraps a context so that getResources builds one PlaceholderResources on the first call, from the
 * base context's assets, display metrics and configuration. Later calls return that same instance.
 */
package app.resources

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources

class ResourcesContextWrapper(base: Context) : ContextWrapper(base) {

    private var resources: PlaceholderResources? = null

    private val baseContext = base

    override fun getResources(): Resources {
        if (this.resources == null) {
            resources = PlaceholderResources(
                baseContext.getAssets(),
                baseContext.getResources().getDisplayMetrics(),
                baseContext.getResources().getConfiguration()
            )
            baseContext.getResources()
        }
        return this.resources!!
    }
}
