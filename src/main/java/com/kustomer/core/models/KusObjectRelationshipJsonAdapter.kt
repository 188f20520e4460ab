/*
 * Reads one relationship object, keeping only its data field, the type and id pair read by the
 * KusRelationshipData adapter from the same Moshi. Other keys are skipped.
 * KusRelationshipsJsonAdapter calls it once for brand and once for customer.
 */
package com.kustomer.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class KusObjectRelationshipJsonAdapter(moshi: Moshi) : JsonAdapter<KusObjectRelationship>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataAdapter: JsonAdapter<KusRelationshipData?> =
        moshi.adapter(KusRelationshipData::class.java, emptySet(), "data")

    override fun toString(): String = "GeneratedJsonAdapter(KusObjectRelationship)"

    override fun fromJson(reader: JsonReader): KusObjectRelationship {
        var data: KusRelationshipData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the data key is absent, data stays null and the relationship yields no id.
                // For example, getBrandId() then returns null.
                0 -> data = dataAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return KusObjectRelationship(data = data)
    }

    override fun toJson(writer: JsonWriter, value_: KusObjectRelationship?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
