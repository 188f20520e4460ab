/*
 * Reads and writes ChatSessionDataAttributes as a JSON object with one optional lockedAt field.
 * fromJson scans the object's names, passes a lockedAt value to a delegate adapter supplied by
 * Moshi at construction, and skips every other name. toJson writes lockedAt through that same
 * delegate.
 */
package com.kustomer.core.models.pubnub

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ChatSessionDataAttributesJsonAdapter(moshi: Moshi) :
        JsonAdapter<ChatSessionDataAttributes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lockedAt")

    private val nullableChatSessionDataLockedAtAdapter: JsonAdapter<ChatSessionDataLockedAt?> =
            moshi.adapter(ChatSessionDataLockedAt::class.java, emptySet(), "lockedAt")

    public override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("ChatSessionDataAttributes").append(')') }

    public override fun fromJson(reader: JsonReader): ChatSessionDataAttributes {
        // This stays null when the key is absent or its value is null, and neither case is an
        // error, so an empty object {} yields lockedAt = null.
        var lockedAt: ChatSessionDataLockedAt? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> lockedAt = nullableChatSessionDataLockedAtAdapter.fromJson(reader)
                -1 -> {
                    // An unmatched name must be skipped together with its value, so that the
                    // reader moves on to the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChatSessionDataAttributes(
            lockedAt = lockedAt
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ChatSessionDataAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lockedAt")
        nullableChatSessionDataLockedAtAdapter.toJson(writer, value_.lockedAt)
        writer.endObject()
    }
}
