/*
 * Adapts an OkHttpClient to media3's DataSource so that players stream over it. Each
 * createDataSource call gives a new source. open builds a synchronous request from the DataSpec's
 * URI, headers and byte range, and returns the expected length. read then pulls from the response
 * body while counting down bytesRemaining, and close releases the response. Listener events follow
 * the order initializing, started, bytes transferred, ended.
 */
package httpsource

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.BaseDataSource
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import java.io.IOException
import java.io.InputStream
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Media data sources that fetch over the app's OkHttp client, so video requests share its
 * interceptors and connection pool.
 */
class OkHttpDataSourceFactory(private val client: OkHttpClient) : DataSource.Factory {

    override fun createDataSource(): DataSource = OkHttpSource(client)

    private class OkHttpSource(private val client: OkHttpClient) : BaseDataSource(true) {
        private var dataSpec: DataSpec? = null
        private var response: Response? = null
        private var stream: InputStream? = null
        // Holds the bytes still expected, or LENGTH_UNSET when the length is unknown. In that case
        // reading ends only when the stream reports -1.
        private var bytesRemaining = C.LENGTH_UNSET.toLong()
        private var opened = false

        override fun open(dataSpec: DataSpec): Long {
            this.dataSpec = dataSpec
            transferInitializing(dataSpec)
            val builder = Request.Builder().url(dataSpec.uri.toString())
            for ((name, value) in dataSpec.httpRequestHeaders) {
                builder.header(name, value)
            }
            // Sends a Range header only when the request does not ask for the whole resource from
            // byte 0.
            if (dataSpec.position != 0L || dataSpec.length != C.LENGTH_UNSET.toLong()) {
                // Position 100 with length 50 gives "bytes=100-149". Position 100 with an unset
                // length gives the open-ended "bytes=100-".
                val end = if (dataSpec.length == C.LENGTH_UNSET.toLong()) "" else (dataSpec.position + dataSpec.length - 1).toString()
                builder.header("Range", "bytes=${dataSpec.position}-$end")
            }
            val response = try {
                client.newCall(builder.build()).execute()
            } catch (e: IOException) {
                throw HttpDataSource.HttpDataSourceException.createForIOException(
                    e, dataSpec, HttpDataSource.HttpDataSourceException.TYPE_OPEN
                )
            }
            this.response = response
            val body = response.body!!
            // On an error code, it reads the body for the exception (empty if that read fails),
            // closes the response, and throws with the code and headers.
            if (!response.isSuccessful) {
                val headers = response.headers.toMultimap()
                val errorBody = try { body.bytes() } catch (e: IOException) { ByteArray(0) }
                closeResponse()
                throw HttpDataSource.InvalidResponseCodeException(
                    response.code, response.message, null, headers, dataSpec, errorBody
                )
            }
            // A server that ignores the range answers 200 from the start, so the head is skipped.
            val skip = if (response.code == 200 && dataSpec.position != 0L) dataSpec.position else 0L
            // If a 200 reply to position 100 reports 1000 bytes, 900 remain. A 206 reply already
            // counts only the range, so nothing is skipped.
            bytesRemaining = if (dataSpec.length != C.LENGTH_UNSET.toLong()) {
                dataSpec.length
            } else {
                val contentLength = body.contentLength()
                if (contentLength != -1L) contentLength - skip else C.LENGTH_UNSET.toLong()
            }
            stream = body.byteStream()
            opened = true
            transferStarted(dataSpec)
            // Runs after transferStarted. The skipped head is never passed to bytesTransferred.
            skipFully(skip, dataSpec)
            return bytesRemaining
        }

        private fun skipFully(count: Long, dataSpec: DataSpec) {
            var left = count
            val scratch = ByteArray(4096)
            while (left > 0) {
                val read = try {
                    stream!!.read(scratch, 0, minOf(left, scratch.size.toLong()).toInt())
                } catch (e: IOException) {
                    throw HttpDataSource.HttpDataSourceException.createForIOException(
                        e, dataSpec, HttpDataSource.HttpDataSourceException.TYPE_OPEN
                    )
                }
                // Stops early if the body ends before count bytes have been skipped.
                if (read == -1) break
                left -= read
            }
        }

        override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
            if (length == 0) return 0
            if (bytesRemaining == 0L) return C.RESULT_END_OF_INPUT
            // Caps each read at bytesRemaining so it never returns bytes past the requested
            // length.
            val toRead = if (bytesRemaining == C.LENGTH_UNSET.toLong()) length else minOf(length.toLong(), bytesRemaining).toInt()
            val read = try {
                stream!!.read(buffer, offset, toRead)
            } catch (e: IOException) {
                throw HttpDataSource.HttpDataSourceException.createForIOException(
                    e, dataSpec!!, HttpDataSource.HttpDataSourceException.TYPE_READ
                )
            }
            if (read == -1) return C.RESULT_END_OF_INPUT
            if (bytesRemaining != C.LENGTH_UNSET.toLong()) bytesRemaining -= read
            bytesTransferred(read)
            return read
        }

        // Prefers the URL of the request that produced the response, which reflects any redirect.
        // Before open it falls back to the DataSpec's URI.
        override fun getUri(): Uri? = response?.request?.url?.toString()?.let(Uri::parse) ?: dataSpec?.uri

        override fun getResponseHeaders(): Map<String, List<String>> = response?.headers?.toMultimap() ?: emptyMap()

        override fun close() {
            // transferEnded is reported only after a successful open. A close following a failed
            // open reports nothing.
            if (opened) {
                opened = false
                transferEnded()
            }
            closeResponse()
        }

        // Nulls both fields after closing, so a repeated call finds nothing left to close.
        private fun closeResponse() {
            response?.close()
            response = null
            stream = null
        }
    }
}
