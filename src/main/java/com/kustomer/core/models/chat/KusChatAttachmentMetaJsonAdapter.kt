/*
 * Converts between the nested attachment-upload JSON and KusChatAttachmentMeta by reading the
 * whole document into plain maps and lists, then picking out the upload url and its form fields.
 * fromJson requires meta.upload and its url and turns every field value into a string, while
 * toJson rebuilds the same nesting from the model.
 */
package com.kustomer.core.models.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Reads the upload url and fields from {"meta": {"upload": {"url": ..., "fields": {...}}}}.
 */
internal class KusChatAttachmentMetaJsonAdapter : JsonAdapter<KusChatAttachmentMeta>() {

    override fun toString(): String = "GeneratedJsonAdapter(KusChatAttachmentMeta)"

    override fun fromJson(reader: JsonReader): KusChatAttachmentMeta {
        // A root that is not an object, such as an array or null, fails here before any key is
        // looked at.
        val root = reader.readJsonValue() as? Map<*, *> ?: throw JsonDataException("Expected an object at ${reader.path}")
        val upload = (root["meta"] as? Map<*, *>)?.get("upload") as? Map<*, *>
            ?: throw JsonDataException("Required value 'meta.upload' missing at ${reader.path}")
        val url = upload["url"] as? String ?: throw JsonDataException("Required value 'url' missing at ${reader.path}")
        // A missing or non-object fields entry gives an empty map. Values become their toString
        // text, so a JSON 5 arrives as "5.0" because readJsonValue yields numbers as Double.
        val fields = (upload["fields"] as? Map<*, *>).orEmpty()
            .entries.associate { (key, value) -> key.toString() to value.toString() }
        return KusChatAttachmentMeta(KusUploadMeta(KusUploadTarget(url, fields)))
    }

    override fun toJson(writer: JsonWriter, value_: KusChatAttachmentMeta?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.jsonValue(
            mapOf("meta" to mapOf("upload" to mapOf("url" to value_.meta.upload.url, "fields" to value_.meta.upload.fields)))
        )
    }
}
