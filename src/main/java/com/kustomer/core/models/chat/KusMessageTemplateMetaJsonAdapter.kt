/*
 * Reads and writes KusMessageTemplateMeta, whose only JSON key is "template". The value is handed
 * to whatever adapter the Moshi instance supplies for the sealed KusMessageTemplate type. The
 * template is required, and other keys are skipped.
 */
package com.kustomer.core.models.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class KusMessageTemplateMetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KusMessageTemplateMeta>() {
    private val options: JsonReader.Options = JsonReader.Options.of("template")

    /**
     * Building this adapter depends on the Moshi instance being able to supply an adapter for the
     * sealed KusMessageTemplate type.
     */
    private val kusMessageTemplateAdapter: JsonAdapter<KusMessageTemplate> = moshi.adapter(KusMessageTemplate::class.java, emptySet(), "template")

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("KusMessageTemplateMeta").append(')') }

    override fun fromJson(reader: JsonReader): KusMessageTemplateMeta {
        var template: KusMessageTemplate? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null for "template" throws a JsonDataException here, before
                    // the rest of the object is read.
                    template = this.kusMessageTemplateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("template", "template",
                              reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return KusMessageTemplateMeta(
            template = template ?: throw Util.missingProperty("template", "template", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: KusMessageTemplateMeta?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("template")
        this.kusMessageTemplateAdapter.toJson(writer, value_.template)
        writer.endObject()
    }
}
