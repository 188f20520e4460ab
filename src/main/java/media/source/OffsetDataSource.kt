/*
 * An OkHttp callback that forwards each call's outcome to `PingManager.report` with the stored
 * `source` and `offset`: the response on success, or the exception message on failure.
 */
package media.source

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import app.ping.PingManager
import java.io.IOException

class OffsetDataSource : Callback {
    @JvmField
    var offset: Long = 0L

    @JvmField
    var source: Any? = null

    constructor(offset: Long, source: Any?) {
        this.offset = offset
        this.source = source
    }

    override fun onResponse(call: Call, response: Response) {
        PingManager.report(source as String, "success", offset, response, null)
    }

    override fun onFailure(call: Call, e: IOException) {
        val message = e.message
        PingManager.report(source as String, "failed", offset, null, message)
    }

    constructor()
}
