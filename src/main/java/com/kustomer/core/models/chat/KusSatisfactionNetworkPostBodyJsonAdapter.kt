/*
 * Streams the one-field satisfaction body. fromJson keeps rating, skips any other key and fails if
 * rating never came, while toJson writes {"rating": n}.
 */
package com.kustomer.core.models.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal class KusSatisfactionNetworkPostBodyJsonAdapter : JsonAdapter<KusSatisfactionNetworkPostBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("rating")

    override fun toString(): String = "GeneratedJsonAdapter(KusSatisfactionNetworkPostBody)"

    override fun fromJson(reader: JsonReader): KusSatisfactionNetworkPostBody {
        var rating: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // nextInt accepts a whole number or numeric string that fits an Int, so 4 or "4"
                // pass while 4.5 throws. No 1-to-5 range is checked here.
                0 -> rating = reader.nextInt()
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Runs after endObject, so the whole object is consumed even when the missing-rating error
        // follows.
        return KusSatisfactionNetworkPostBody(
            rating = rating ?: throw JsonDataException("Required value 'rating' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value_: KusSatisfactionNetworkPostBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rating").value(value_.rating)
        writer.endObject()
    }
}
