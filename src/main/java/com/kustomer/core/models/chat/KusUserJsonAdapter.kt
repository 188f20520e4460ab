/*
 * Streams the four KusUser keys into nullable locals and leaves rawJson for the caller to set.
 * Every key is optional, so an empty object gives a KusUser whose fields are all null, and unknown
 * keys are skipped.
 */
package com.kustomer.core.models.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal class KusUserJsonAdapter : JsonAdapter<KusUser>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "displayName", "publicName", "avatarUrl")

    override fun toString(): String = "GeneratedJsonAdapter(KusUser)"

    override fun fromJson(reader: JsonReader): KusUser {
        var id: String? = null
        var displayName: String? = null
        var publicName: String? = null
        var avatarUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // readJsonValue accepts any JSON type and toString turns it into text, so a
                // numeric id 42 becomes "42.0" while a JSON null stays null.
                0 -> id = reader.readJsonValue()?.toString()
                1 -> displayName = reader.readJsonValue()?.toString()
                2 -> publicName = reader.readJsonValue()?.toString()
                3 -> avatarUrl = reader.readJsonValue()?.toString()
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return KusUser(id = id, displayName = displayName, publicName = publicName, avatarUrl = avatarUrl)
    }

    /**
     * All four names are written even when their value is null. Whether those nulls reach the
     * output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: KusUser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id").value(value_.id)
        writer.name("displayName").value(value_.displayName)
        writer.name("publicName").value(value_.publicName)
        writer.name("avatarUrl").value(value_.avatarUrl)
        writer.endObject()
    }
}
