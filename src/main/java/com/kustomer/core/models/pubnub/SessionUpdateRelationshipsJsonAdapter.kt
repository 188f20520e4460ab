/*
 * Maps SessionUpdateRelationships to and from JSON through Moshi. It reads only the "customer" key
 * and passes its value to a delegate that handles the nested before and after pair. Other keys are
 * skipped, and writing always emits the single "customer" key.
 */
package com.kustomer.core.models.pubnub

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SessionUpdateRelationshipsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SessionUpdateRelationships>() {
    /**
     * With one name in the table, selectName returns 0 for "customer" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("customer")
    private val customerAdapter: JsonAdapter<SessionUpdateObjectRelationship?> =
            moshi.adapter(SessionUpdateObjectRelationship::class.java, emptySet(), "customer")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("SessionUpdateRelationships").append(')')
    }

    override fun fromJson(reader: JsonReader): SessionUpdateRelationships {
        // Stays null when "customer" is absent, so {} parses to a relationships object with
        // customer = null.
        var customer: SessionUpdateObjectRelationship? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> customer = customerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SessionUpdateRelationships(
            customer = customer
        )
    }

    override fun toJson(writer: JsonWriter, value_: SessionUpdateRelationships?) {
        // Only a null top-level value is rejected here, and the message points callers to
        // nullSafe() for that case.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customer")
        customerAdapter.toJson(writer, value_.customer)
        writer.endObject()
    }
}
