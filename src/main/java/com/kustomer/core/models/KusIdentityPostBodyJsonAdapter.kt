/*
 * Reads and writes the identity call's body, a single authToken string. Other keys in the object
 * are skipped, and a missing authToken fails the read.
 */
package com.kustomer.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal class KusIdentityPostBodyJsonAdapter : JsonAdapter<KusIdentityPostBody>() {
    /**
     * selectName returns 0 for authToken and -1 for any other name, matching the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("authToken")

    override fun toString(): String = "GeneratedJsonAdapter(KusIdentityPostBody)"

    override fun fromJson(reader: JsonReader): KusIdentityPostBody {
        var authToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // nextString throws on a JSON null or on an object or array. An explicit null
                // authToken therefore fails here, before the missing-value check.
                0 -> authToken = reader.nextString()
                -1 -> {
                    // Both the name and its value are consumed, so the loop can move on to the
                    // next pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return KusIdentityPostBody(authToken ?: throw JsonDataException("Required value 'authToken' missing at ${reader.path}"))
    }

    override fun toJson(writer: JsonWriter, value_: KusIdentityPostBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("authToken").value(value_.authToken)
        writer.endObject()
    }
}
