/*
 * Streams KusChatAttachmentNetworkPostBody token by token. fromJson collects the three fields into
 * nullable locals, skips unknown keys, and builds the body only after the object closes, so a
 * missing field can be reported by name. toJson writes the same three keys in order.
 */
package com.kustomer.core.models.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal class KusChatAttachmentNetworkPostBodyJsonAdapter : JsonAdapter<KusChatAttachmentNetworkPostBody>() {
    /**
     * selectName returns the position in this list, so the when branches 0, 1 and 2 depend on this
     * order; reordering the names would swap fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "contentLength", "contentType")

    override fun toString(): String = "GeneratedJsonAdapter(KusChatAttachmentNetworkPostBody)"

    override fun fromJson(reader: JsonReader): KusChatAttachmentNetworkPostBody {
        var name: String? = null
        var contentLength: Long? = null
        var contentType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = reader.nextString()
                // nextLong takes a whole number or a numeric string; 12.5, a JSON null or a value
                // beyond Long range throws.
                1 -> contentLength = reader.nextLong()
                2 -> contentType = reader.nextString()
                -1 -> {
                    // Both calls are needed: skipName drops the unknown key and skipValue its
                    // value, leaving the reader on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that appears twice keeps its last value. A JSON null for name or contentType
        // throws inside nextString before this point is reached.
        return KusChatAttachmentNetworkPostBody(
            name = name ?: throw JsonDataException("Required value 'name' missing at ${reader.path}"),
            contentLength = contentLength ?: throw JsonDataException("Required value 'contentLength' missing at ${reader.path}"),
            contentType = contentType ?: throw JsonDataException("Required value 'contentType' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value_: KusChatAttachmentNetworkPostBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name").value(value_.name)
        writer.name("contentLength").value(value_.contentLength)
        writer.name("contentType").value(value_.contentType)
        writer.endObject()
    }
}
