/*
 * Reads and writes KusPubnubSessionUpdateEvent as JSON through Moshi. The JSON key "id" holds the
 * conversationId property and "data" holds a nested payload. fromJson matches each key against a
 * prebuilt options table, hands known values to delegate adapters taken from the Moshi instance at
 * construction, and skips other keys. toJson writes both keys in a fixed order through the same
 * delegates.
 */
package com.kustomer.core.models.pubnub

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class KusPubnubSessionUpdateEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KusPubnubSessionUpdateEvent>() {
    /**
     * A name's position in this list is the index selectName returns, so "id" goes to branch 0 and
     * "data" to branch 1 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "data")
    private val conversationIdAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "conversationId")

    private val dataAdapter: JsonAdapter<KusPubnubSessionUpdateEventData?> =
            moshi.adapter(KusPubnubSessionUpdateEventData::class.java, emptySet(), "data")

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("KusPubnubSessionUpdateEvent").append(')')
    }

    override fun fromJson(reader: JsonReader): KusPubnubSessionUpdateEvent {
        // Both start null, so a key missing from the input gives a null property, and a repeated
        // key keeps the last value read.
        var conversationId: String? = null
        var data: KusPubnubSessionUpdateEventData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> conversationId = conversationIdAdapter.fromJson(reader)
                1 -> data = dataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return KusPubnubSessionUpdateEvent(
            conversationId = conversationId,
            data = data
        )
    }

    override fun toJson(writer: JsonWriter, value_: KusPubnubSessionUpdateEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        conversationIdAdapter.toJson(writer, value_.conversationId)
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
