/*
 * Reads and writes the body that starts an assistant. assistantId is required and must be a JSON
 * string. dialogId is optional and may arrive as any value, which is turned into text. Unknown
 * keys are skipped.
 */
package com.kustomer.core.models.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal class KusAssistantInitNetworkPostBodyJsonAdapter : JsonAdapter<KusAssistantInitNetworkPostBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("assistantId", "dialogId")

    override fun toString(): String = "GeneratedJsonAdapter(KusAssistantInitNetworkPostBody)"

    override fun fromJson(reader: JsonReader): KusAssistantInitNetworkPostBody {
        var assistantId: String? = null
        var dialogId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // nextString throws on a JSON null, so an explicit null assistantId is rejected
                // here rather than at the missing-value check below.
                0 -> assistantId = reader.nextString()
                // A null dialogId stays null. A number such as 3 is read as a Double and becomes
                // the text 3.0.
                1 -> dialogId = reader.readJsonValue()?.toString()
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The check on assistantId runs only after endObject, so a missing id is reported once the
        // whole object has been consumed.
        return KusAssistantInitNetworkPostBody(
            assistantId = assistantId ?: throw JsonDataException("Required value 'assistantId' missing at ${reader.path}"),
            dialogId = dialogId
        )
    }

    override fun toJson(writer: JsonWriter, value_: KusAssistantInitNetworkPostBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("assistantId").value(value_.assistantId)
        writer.name("dialogId").value(value_.dialogId)
        writer.endObject()
    }
}
