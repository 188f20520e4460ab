/*
 * Parses a JSON object from the text that cache.b returns for priorityUrl, or from the bundled
 * app-bee-priority.json asset when that text is null. cache is created on the first call, inside a
 * beeRes folder under the app's files directory, and is reused by later calls.
 */
package com.renvovia.android.domain.home

import app.context.AppContext
import com.google.firebase.messaging.r_2
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.io.IOException
import java.nio.charset.Charset

object AppBeePriorityLoader {
    var priorityUrl = "https://cdn.example/up/static/app-bee-priority.json"

    var cache: r_2? = null

    @Throws(IOException::class)
    fun loadPriorityJson():JsonObject? {

        if (cache == null) {
            val application = AppContext.getApplication()!!
            val dir = application.filesDir
            val file = File(dir, "beeRes")
            // mkdirs does nothing if the folder already exists, so repeated first-call attempts do
            // no harm.
            file.mkdirs()
            cache = r_2(application, file)
        }
        val jsonText = cache?.b(priorityUrl)
        val inputStream = jsonText?.inputStream() ?: AppContext.getApplication().assets.open("app-bee-priority.json")
        inputStream.use { stream ->
            return runCatching {
                // Any exception while reading or parsing is caught and turned into a null return,
                // including for JSON that is not an object.
                val bytes = ByteArray(stream.available())
                stream.read(bytes)
                val json = String(bytes, Charset.forName("UTF-8"))
                JsonParser.parseString(json).asJsonObject
            }.getOrNull()
        }
    }

}
