/*
 * Reads an attachment by pulling the whole object into a map. It then picks id, name, contentType,
 * contentLength and link from that map, and keeps the map serialized back to text in rawJson.
 * Writing emits only the five typed fields, so rawJson and any other keys the server sent are not
 * written out.
 */
package com.kustomer.core.models.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads an attachment and keeps the document it came in as rawJson, whose upload instructions
 * (meta.upload) are read from it afterwards.
 */
internal class KusChatAttachmentJsonAdapter(moshi: Moshi) : JsonAdapter<KusChatAttachment>() {
    private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java)

    override fun toString(): String = "GeneratedJsonAdapter(KusChatAttachment)"

    override fun fromJson(reader: JsonReader): KusChatAttachment {
        // Anything other than a JSON object, including null, fails the read.
        val raw = reader.readJsonValue() as? Map<*, *> ?: throw JsonDataException("Expected an attachment at ${reader.path}")
        // A numeric id becomes text through toString, so 5 reads as 5.0. contentLength arrives as
        // a Double and is cut to a Long, so 1024.0 gives 1024. Other fields of the wrong type
        // become null.
        return KusChatAttachment(
            id = raw["id"]?.toString() ?: throw JsonDataException("Required value 'id' missing at ${reader.path}"),
            name = raw["name"] as? String,
            contentType = raw["contentType"] as? String,
            contentLength = (raw["contentLength"] as? Number)?.toLong(),
            link = raw["link"] as? String,
            rawJson = anyAdapter.toJson(raw),
        )
    }

    override fun toJson(writer: JsonWriter, value_: KusChatAttachment?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id").value(value_.id)
        writer.name("name").value(value_.name)
        writer.name("contentType").value(value_.contentType)
        writer.name("contentLength").value(value_.contentLength)
        writer.name("link").value(value_.link)
        writer.endObject()
    }
}
