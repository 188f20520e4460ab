/*
 * Reads and writes ChatSessionDataLockedAt as a JSON object with a single op key. The op value
 * goes through a nullable String adapter that Moshi supplies at construction. Parsing ignores
 * every other key, and writing always emits op.
 */
package com.kustomer.core.models.pubnub

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ChatSessionDataLockedAtJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChatSessionDataLockedAt>() {

    /**
     * Index 0 here is the only known key; selectName returns -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("op")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "op")

    /**
     * 21 prefix characters, 23 for the name and 1 closing parenthesis give the capacity of 45.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ChatSessionDataLockedAt").append(')') }

    override fun fromJson(reader: JsonReader): ChatSessionDataLockedAt {
        var op: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If op is missing, it stays null; if it appears twice, the later value replaces
                // the first.
                0 -> op = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped along with their values, so the reader never falls
                    // out of step with the object.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChatSessionDataLockedAt(
            op = op
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChatSessionDataLockedAt?) {
        // Throws on a null object rather than writing JSON null; use nullSafe() for nullable
        // values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("op")
        nullableStringAdapter.toJson(writer, value_.op)
        writer.endObject()
    }
}
