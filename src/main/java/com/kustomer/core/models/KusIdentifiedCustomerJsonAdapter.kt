/*
 * Turns the identity call's JSON:API reply into a flat KusIdentifiedCustomer. The
 * KusObjectBaseModel adapter parses the whole document first. Token, trackingId, verified, email
 * and externalId are then picked from the data resource's attributes map, and customerId from its
 * customer relationship. toJson writes the flat fields, not the envelope that fromJson reads.
 */
package com.kustomer.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads the identity response document: the tracking token's attributes, and the customer id from
 * its customer relationship.
 */
internal class KusIdentifiedCustomerJsonAdapter(moshi: Moshi) : JsonAdapter<KusIdentifiedCustomer>() {

    private val baseModelAdapter: JsonAdapter<KusObjectBaseModel> = moshi.adapter(KusObjectBaseModel::class.java)

    override fun toString(): String = "GeneratedJsonAdapter(KusIdentifiedCustomer)"

    override fun fromJson(reader: JsonReader): KusIdentifiedCustomer {
        // A document with no data object fails the read. One with data but no attributes still
        // succeeds, with those fields null and verified false.
        val data = baseModelAdapter.fromJson(reader)?.data
            ?: throw JsonDataException("Identity response without data at ${reader.path}")
        // Attributes are untyped, so a value of the wrong JSON type becomes null rather than an
        // error. For example, a numeric token yields token = null, and a verified given as the
        // text true yields false.
        val attributes = data.attributes as? Map<*, *>
        return KusIdentifiedCustomer(
            token = attributes?.get("token") as? String,
            trackingId = attributes?.get("trackingId") as? String,
            customerId = data.relationships?.customer?.data?.id,
            verified = attributes?.get("verified") as? Boolean ?: false,
            email = attributes?.get("email") as? String,
            externalId = attributes?.get("externalId") as? String
        )
    }

    override fun toJson(writer: JsonWriter, value_: KusIdentifiedCustomer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token").value(value_.token)
        writer.name("trackingId").value(value_.trackingId)
        writer.name("customerId").value(value_.customerId)
        writer.name("verified").value(value_.verified)
        writer.name("email").value(value_.email)
        writer.name("externalId").value(value_.externalId)
        writer.endObject()
    }
}
