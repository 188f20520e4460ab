/*
 * Reads a model's relationships object, keeping only brand and customer and skipping every other
 * relationship. Both go through one KusObjectRelationship adapter, since they share the same
 * shape. KusChatSetting.brandId and KusIdentifiedCustomerJsonAdapter read their ids from the
 * result.
 */
package com.kustomer.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class KusRelationshipsJsonAdapter(moshi: Moshi) : JsonAdapter<KusRelationships>() {
    /**
     * selectName returns 0 for brand and 1 for customer, matching the when branches below. Any
     * other name gives -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("brand", "customer")

    private val relationshipAdapter: JsonAdapter<KusObjectRelationship?> =
        moshi.adapter(KusObjectRelationship::class.java, emptySet(), "relationship")

    override fun toString(): String = "GeneratedJsonAdapter(KusRelationships)"

    override fun fromJson(reader: JsonReader): KusRelationships {
        var brand: KusObjectRelationship? = null
        var customer: KusObjectRelationship? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> brand = relationshipAdapter.fromJson(reader)
                1 -> customer = relationshipAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return KusRelationships(brand = brand, customer = customer)
    }

    override fun toJson(writer: JsonWriter, value_: KusRelationships?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brand")
        // On writing, both keys are emitted each time, and a null relationship is passed to the
        // inner adapter unchanged.
        relationshipAdapter.toJson(writer, value_.brand)
        writer.name("customer")
        relationshipAdapter.toJson(writer, value_.customer)
        writer.endObject()
    }
}
