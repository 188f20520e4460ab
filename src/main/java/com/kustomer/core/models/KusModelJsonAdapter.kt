/*
 * Reads one JSON:API resource into a KusModel field by field. Type and id are read as any JSON
 * value and turned into text. Attributes are kept as the raw tree Moshi builds (maps, lists,
 * strings, Doubles, Booleans). Relationships go through the KusRelationships adapter. No field is
 * required, so an empty object gives a KusModel of all nulls.
 */
package com.kustomer.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class KusModelJsonAdapter(moshi: Moshi) : JsonAdapter<KusModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "attributes", "relationships")

    private val relationshipsAdapter: JsonAdapter<KusRelationships?> =
        moshi.adapter(KusRelationships::class.java, emptySet(), "relationships")

    override fun toString(): String = "GeneratedJsonAdapter(KusModel)"

    override fun fromJson(reader: JsonReader): KusModel {
        var type: KusModelType? = null
        var id: String? = null
        var attributes: Any? = null
        var relationships: KusRelationships? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An unknown document type reads as null rather than failing the whole document.
                0 -> type = KusModelType.fromValue(reader.readJsonValue()?.toString())
                // A numeric id is read as a Double, so it becomes text like 12.0, not 12.
                1 -> id = reader.readJsonValue()?.toString()
                2 -> attributes = reader.readJsonValue()
                3 -> relationships = relationshipsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return KusModel(type = type, id = id, attributes = attributes, relationships = relationships)
    }

    override fun toJson(writer: JsonWriter, value_: KusModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The enum is written back as its wire string. A type that was unknown when read is null
        // here and so is lost on writing.
        writer.name("type").value(value_.type?.value)
        writer.name("id").value(value_.id)
        // jsonValue writes the attribute tree back in the shape it was read in.
        writer.name("attributes").jsonValue(value_.attributes)
        writer.name("relationships")
        relationshipsAdapter.toJson(writer, value_.relationships)
        writer.endObject()
    }
}
