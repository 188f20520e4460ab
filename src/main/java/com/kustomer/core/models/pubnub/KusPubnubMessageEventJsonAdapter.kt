/*
 * Converts KusPubnubMessageEvent to and from a JSON object with the keys name and eventType. Both
 * keys hold the same type, so one adapter from Moshi decodes and encodes each of them. fromJson
 * collects the two values in any key order, skips other keys and builds the event after the object
 * closes. toJson writes both keys in a fixed order.
 */
package com.kustomer.core.models.pubnub

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class KusPubnubMessageEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KusPubnubMessageEvent>() {

    /**
     * Position sets the index that selectName returns: "name" gives 0 and "eventType" gives 1,
     * matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "eventType")

    /**
     * One adapter instance serves both fields because they share the type
     * KusPubnubMessageEventType.
     */
    private val nullableKusPubnubMessageEventTypeAdapter: JsonAdapter<KusPubnubMessageEventType?> =
            moshi.adapter(KusPubnubMessageEventType::class.java, emptySet(), "name")

    /**
     * 21 prefix characters, 21 for the name and 1 parenthesis add up to the capacity of 43.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("KusPubnubMessageEvent").append(')') }

    override fun fromJson(reader: JsonReader): KusPubnubMessageEvent {
        var name: KusPubnubMessageEventType? = null
        var eventType: KusPubnubMessageEventType? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each key is read on its own, so a payload may carry name, eventType, both or
                // neither; a missing key stays null and a repeated key keeps its last value.
                0 -> name = nullableKusPubnubMessageEventTypeAdapter.fromJson(reader)
                1 -> eventType = nullableKusPubnubMessageEventTypeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the unknown key together with its value keeps the next hasNext and
                    // selectName calls lined up on the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return KusPubnubMessageEvent(
            name = name,
            eventType = eventType
        )
    }

    override fun toJson(writer: JsonWriter, value_: KusPubnubMessageEvent?) {
        if (value_ == null) {
            // A null event is refused here; wrap the adapter with nullSafe() to write JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableKusPubnubMessageEventTypeAdapter.toJson(writer, value_.name)
        writer.name("eventType")
        // eventType is written even when it is null, unless the writer's serializeNulls setting
        // drops null values.
        nullableKusPubnubMessageEventTypeAdapter.toJson(writer, value_.eventType)
        writer.endObject()
    }
}
