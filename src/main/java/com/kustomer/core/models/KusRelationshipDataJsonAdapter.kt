/*
 * Reads the type and id pair that identifies a linked resource. Both are optional. Both are read
 * as any JSON value and then turned into text, so ids sent as numbers are accepted as well as
 * strings.
 */
package com.kustomer.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal class KusRelationshipDataJsonAdapter : JsonAdapter<KusRelationshipData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id")

    override fun toString(): String = "GeneratedJsonAdapter(KusRelationshipData)"

    override fun fromJson(reader: JsonReader): KusRelationshipData {
        var type: String? = null
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null gives null, not the text null, because of the safe call before
                // toString.
                0 -> type = reader.readJsonValue()?.toString()
                // A numeric id of 7 is read as the Double 7.0 and kept as the text 7.0.
                1 -> id = reader.readJsonValue()?.toString()
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return KusRelationshipData(type = type, id = id)
    }

    override fun toJson(writer: JsonWriter, value_: KusRelationshipData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type").value(value_.type)
        writer.name("id").value(value_.id)
        writer.endObject()
    }
}
