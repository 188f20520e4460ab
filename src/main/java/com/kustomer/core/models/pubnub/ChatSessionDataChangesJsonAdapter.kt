/*
 * Reads and writes ChatSessionDataChanges as a JSON object in which the attributes and
 * relationships fields are both optional. fromJson matches each name against a two-entry option
 * list and routes its value to the matching nested adapter. An attributes object is therefore
 * parsed in turn by the adapter Moshi resolves for ChatSessionDataAttributes, and unknown names
 * are skipped. toJson writes both fields in the same order.
 */
package com.kustomer.core.models.pubnub

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ChatSessionDataChangesJsonAdapter(moshi: Moshi) :
        JsonAdapter<ChatSessionDataChanges>() {
    /**
     * Positions here are the when branch numbers in fromJson: 0 is attributes and 1 is
     * relationships.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("attributes", "relationships")

    private val nullableChatSessionDataAttributesAdapter:
            JsonAdapter<ChatSessionDataAttributes?> = moshi.adapter(ChatSessionDataAttributes::class.java, emptySet(), "attributes")

    private val nullableSessionUpdateRelationshipsAdapter:
            JsonAdapter<SessionUpdateRelationships?> = moshi.adapter(SessionUpdateRelationships::class.java, emptySet(), "relationships")

    public override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("ChatSessionDataChanges").append(')') }

    public override fun fromJson(reader: JsonReader): ChatSessionDataChanges {
        // Both fields start as null and stay null if their keys are missing, so
        // {"relationships":{}} gives attributes = null.
        var attributes: ChatSessionDataAttributes? = null
        var relationships: SessionUpdateRelationships? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> attributes = nullableChatSessionDataAttributesAdapter.fromJson(reader)
                1 -> relationships = nullableSessionUpdateRelationshipsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChatSessionDataChanges(
            attributes = attributes,
            relationships = relationships
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ChatSessionDataChanges?) {
        // A null value is refused instead of written, so a null-safe wrapper is needed for
        // nullable output.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attributes")
        nullableChatSessionDataAttributesAdapter.toJson(writer, value_.attributes)
        writer.name("relationships")
        nullableSessionUpdateRelationshipsAdapter.toJson(writer, value_.relationships)
        writer.endObject()
    }
}
