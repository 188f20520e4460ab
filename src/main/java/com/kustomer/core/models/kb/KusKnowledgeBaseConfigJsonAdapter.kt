/*
 * Converts KusKnowledgeBaseConfig to and from a JSON object. fromJson reads the object's names,
 * matches each one against a fixed option list, and passes the value to a delegate adapter that
 * the Moshi instance supplies at construction. toJson writes all three fields in a fixed order
 * through those same delegates.
 */
package com.kustomer.core.models.kb

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class KusKnowledgeBaseConfigJsonAdapter(moshi: Moshi) :
        JsonAdapter<KusKnowledgeBaseConfig>() {
    /**
     * The order here must match the when branches in fromJson: 0 is domain, 1 is subdomain and 2
     * is baseUrl.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("domain", "subdomain",
            "baseUrl")

    private val nullableKusExternalDomainAdapter: JsonAdapter<KusExternalDomain?> =
            moshi.adapter(KusExternalDomain::class.java, emptySet(), "domain")

    /**
     * One String adapter serves both subdomain and baseUrl, and fromJson turns any null it returns
     * into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "subdomain")

    public override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("KusKnowledgeBaseConfig").append(')') }

    public override fun fromJson(reader: JsonReader): KusKnowledgeBaseConfig {
        // Each field starts as null so that a missing key can still be detected after the loop;
        // only domain may remain null.
        var domain: KusExternalDomain? = null
        var subdomain: String? = null
        var baseUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> domain = nullableKusExternalDomainAdapter.fromJson(reader)
                // An explicit JSON null for subdomain throws here, while a missing subdomain key
                // is caught only after the loop.
                1 -> subdomain = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subdomain", "subdomain", reader)
                2 -> baseUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("baseUrl", "baseUrl", reader)
                -1 -> {
                    // Unknown names are skipped along with their values, so an extra key such as
                    // "theme" is ignored rather than causing a failure.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required field absent from the object raises a missing-property error; for example,
        // {"baseUrl":"x"} fails on subdomain.
        return KusKnowledgeBaseConfig(
            domain = domain,
            subdomain = subdomain ?: throw Util.missingProperty("subdomain", "subdomain", reader),
            baseUrl = baseUrl ?: throw Util.missingProperty("baseUrl", "baseUrl", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: KusKnowledgeBaseConfig?) {
        // A null top-level value is refused, so callers that need null output must use a null-safe
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("domain")
        nullableKusExternalDomainAdapter.toJson(writer, value_.domain)
        writer.name("subdomain")
        stringAdapter.toJson(writer, value_.subdomain)
        writer.name("baseUrl")
        stringAdapter.toJson(writer, value_.baseUrl)
        writer.endObject()
    }
}
