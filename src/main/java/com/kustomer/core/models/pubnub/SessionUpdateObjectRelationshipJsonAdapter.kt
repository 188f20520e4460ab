/*
 * Converts SessionUpdateObjectRelationship to and from JSON with Moshi. One delegate adapter
 * serves both the "after" and "before" keys, since they share a type. fromJson walks the object,
 * sends each known key to a branch by its index in the options table and skips the rest. toJson
 * writes both keys, "after" first.
 */
package com.kustomer.core.models.pubnub

import com.kustomer.core.models.KusObjectRelationship
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SessionUpdateObjectRelationshipJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SessionUpdateObjectRelationship>() {
    private val options: JsonReader.Options = JsonReader.Options.of("after",
            "before")
    /**
     * One delegate serves both properties because both have the type KusObjectRelationship.
     */
    private val objectRelationshipAdapter: JsonAdapter<KusObjectRelationship?> =
            moshi.adapter(KusObjectRelationship::class.java, emptySet(), "after")

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("SessionUpdateObjectRelationship").append(')')
    }

    override fun fromJson(reader: JsonReader): SessionUpdateObjectRelationship {
        // A key absent from the input leaves its property null rather than failing, so
        // {"after":{...}} yields before = null.
        var after: KusObjectRelationship? = null
        var before: KusObjectRelationship? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> after = objectRelationshipAdapter.fromJson(reader)
                1 -> before = objectRelationshipAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SessionUpdateObjectRelationship(
            after = after,
            before = before
        )
    }

    override fun toJson(writer: JsonWriter, value_: SessionUpdateObjectRelationship?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("after")
        objectRelationshipAdapter.toJson(writer, value_.after)
        writer.name("before")
        objectRelationshipAdapter.toJson(writer, value_.before)
        writer.endObject()
    }
}
