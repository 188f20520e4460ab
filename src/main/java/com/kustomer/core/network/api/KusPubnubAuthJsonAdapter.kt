/*
 * Converts KusPubnubAuth to and from JSON with Moshi, passing ttl, the shared keyset and the org
 * keyset list to adapters built once from the given Moshi instance. fromJson collects each known
 * key into a nullable local and skips unknown keys. It builds the object only after the closing
 * brace, so all three fields are required. toJson writes them in the order ttl, sharedKeyset,
 * orgKeysets.
 */
package com.kustomer.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class KusPubnubAuthJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<KusPubnubAuth>() {
    /**
     * selectName returns the index in this list, which the when branches in fromJson match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ttl",
            "sharedKeyset", "orgKeysets")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            kotlin.collections.emptySet(), "ttl")

    private val kusKeysetTokenAdapter: JsonAdapter<KusKeysetToken> =
            moshi.adapter(KusKeysetToken::class.java, kotlin.collections.emptySet(),
            "sharedKeyset")

    /**
     * The parameterized type carries the element type, so Moshi resolves an adapter for
     * List<KusKeysetToken> rather than for a bare List.
     */
    private val listOfKusKeysetTokenAdapter: JsonAdapter<List<KusKeysetToken>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, KusKeysetToken::class.java),
            kotlin.collections.emptySet(), "orgKeysets")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("KusPubnubAuth").append(')') }

    override fun fromJson(reader: JsonReader): KusPubnubAuth {
        // Null here means the key has not been seen; since there are no defaults, no mask is kept.
        var ttl: Double? = null
        var sharedKeyset: KusKeysetToken? = null
        var orgKeysets: List<KusKeysetToken>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A duplicate key overwrites the earlier value, and an explicit JSON null throws
                // unexpectedNull, which differs from a missing key.
                0 -> ttl = doubleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("ttl", "ttl", reader)
                1 -> sharedKeyset = kusKeysetTokenAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("sharedKeyset", "sharedKeyset", reader)
                2 -> orgKeysets = listOfKusKeysetTokenAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("orgKeysets", "orgKeysets", reader)
            }
        }
        reader.endObject()
        // Any field absent from the object throws missingProperty in argument order; for example,
        // {"ttl":60,"orgKeysets":[]} fails on sharedKeyset.
        return KusPubnubAuth(
            ttl = ttl ?: throw Util.missingProperty("ttl", "ttl", reader),
            sharedKeyset = sharedKeyset ?: throw Util.missingProperty("sharedKeyset",
                    "sharedKeyset", reader),
            orgKeysets = orgKeysets ?: throw Util.missingProperty("orgKeysets", "orgKeysets",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: KusPubnubAuth?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ttl")
        doubleAdapter.toJson(writer, value_.ttl)
        writer.name("sharedKeyset")
        kusKeysetTokenAdapter.toJson(writer, value_.sharedKeyset)
        writer.name("orgKeysets")
        listOfKusKeysetTokenAdapter.toJson(writer, value_.orgKeysets)
        writer.endObject()
    }
}
