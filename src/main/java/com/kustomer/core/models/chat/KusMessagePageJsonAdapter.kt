/*
 * Reads and writes a KusMessagePage as a JSON object whose only recognised key, "data", holds a
 * list of arbitrary values. fromJson matches each name against the prebuilt options, hands the
 * list to a Moshi List<Any> adapter and skips any other key. toJson writes "data" every time.
 */
package com.kustomer.core.models.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class KusMessagePageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KusMessagePage>() {
    /**
     * selectName returns 0 for "data" and -1 for any other name, which the when in fromJson relies
     * on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val nullableListOfAnyAdapter: JsonAdapter<List<Any>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java),
            emptySet(), "data")

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("KusMessagePage").append(')') }

    override fun fromJson(reader: JsonReader): KusMessagePage {
        // Stays null when "data" is absent or is JSON null; if the key repeats, the last value
        // read wins.
        var data: List<Any>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> data = this.nullableListOfAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return KusMessagePage(
            data = data
        )
    }

    override fun toJson(writer: JsonWriter, value_: KusMessagePage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The name is written even when value_.data is null, so whether the key appears as null or
        // is dropped depends on the writer's serializeNulls setting.
        writer.name("data")
        this.nullableListOfAnyAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
