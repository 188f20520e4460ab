/*
 * Converts ChatSessionData to and from a JSON object with the keys id, attributes and
 * relationships, using Moshi. Each field has its own nullable adapter, fetched once from the Moshi
 * instance when this adapter is built. fromJson stores values in local variables as matching keys
 * arrive and builds the object only after the closing brace. toJson writes all three keys in a
 * fixed order.
 */
package com.kustomer.core.models.pubnub

import com.kustomer.core.models.KusRelationships
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ChatSessionDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChatSessionData>() {

    /**
     * Order matters here: selectName returns 0, 1 or 2 by position in this list, and fromJson's
     * branches depend on those numbers, so a reorder must change both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "attributes",
            "relationships")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * Because attributes is typed Any, this adapter returns maps, lists, strings, Double numbers,
     * booleans or null, following the shape of the JSON.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
            "attributes")

    private val nullableKusRelationshipsAdapter: JsonAdapter<KusRelationships?> =
            moshi.adapter(KusRelationships::class.java, emptySet(), "relationships")

    /**
     * The capacity matches the text length exactly: 21 characters of prefix, 15 for the name and 1
     * for the parenthesis make 37.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ChatSessionData").append(')') }

    override fun fromJson(reader: JsonReader): ChatSessionData {
        var id: String? = null
        var attributes: Any? = null
        var relationships: KusRelationships? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A missing key leaves its variable null, and a repeated key overwrites the earlier
            // value, so the last one wins.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> attributes = nullableAnyAdapter.fromJson(reader)
                2 -> relationships = nullableKusRelationshipsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value leaves the reader at the next key, so
                    // extra fields in the payload are ignored instead of failing the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChatSessionData(
            id = id,
            attributes = attributes,
            relationships = relationships
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChatSessionData?) {
        if (value_ == null) {
            // A null top-level value is rejected here; wrapping the adapter with nullSafe() writes
            // JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // Whether a null field is written as null or left out depends on the writer's
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("attributes")
        nullableAnyAdapter.toJson(writer, value_.attributes)
        writer.name("relationships")
        nullableKusRelationshipsAdapter.toJson(writer, value_.relationships)
        writer.endObject()
    }
}
