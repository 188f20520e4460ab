package webasset

import android.content.Context
import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse
import app.context.AppContext
import java.io.IOException
import java.io.InputStream

/**
 * Answers a route from the app's files. Built with a context it serves the bundled assets
 * ("name/of/file" under assets/); built without one it serves resources ("type/name.ext", such as
 * "font/sky.ttf") through the context of [helper], or the application's.
 */
class AssetPathHandler(private val context: Context?) {

    constructor() : this(null)

    /** Holds the context resources are opened through; a non-Context leaves the application's. */
    var helper: Any? = null

    fun handle(path: String): WebResourceResponse? {
        val stream = try {
            if (context != null) context.assets.open(path) else openResource(path)
        } catch (e: IOException) {
            null
        } ?: return null
        return WebResourceResponse(mimeType(path), null, stream)
    }

    private fun openResource(path: String): InputStream? {
        val resContext = helper as? Context ?: AppContext.getApplication()
        val type = path.substringBefore('/', "")
        val name = path.substringAfter('/').substringBeforeLast('.')
        if (type.isEmpty() || name.isEmpty()) return null
        val id = resContext.resources.getIdentifier(name, type, resContext.packageName)
        return if (id == 0) null else resContext.resources.openRawResource(id)
    }

    private fun mimeType(path: String): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substringAfterLast('.', ""))
            ?: "application/octet-stream"
}
