/*
 * Reads and writes KusPubnubSessionUpdateEventData as a JSON object with the keys after, before
 * and changes, and hands each value to a nested adapter taken from the supplied Moshi. Reading
 * skips unknown keys and leaves absent keys null, while writing always emits all three keys.
 */
package com.kustomer.core.models.pubnub

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier", "RedundantUnitReturnType")
public class KusPubnubSessionUpdateEventDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<KusPubnubSessionUpdateEventData>() {
    /**
     * The order of these names fixes the indices matched in fromJson: 0 is after, 1 is before and
     * 2 is changes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("after", "before", "changes")

    /**
     * One adapter serves both after and before because both have the type ChatSessionData.
     */
    private val nullableChatSessionDataAdapter: JsonAdapter<ChatSessionData?> =
        moshi.adapter<ChatSessionData?>(ChatSessionData::class.java, emptySet(), "after")

    private val nullableChatSessionDataChangesAdapter: JsonAdapter<ChatSessionDataChanges?> =
        moshi.adapter<ChatSessionDataChanges?>(ChatSessionDataChanges::class.java, emptySet(),
            "changes")

    override fun toString(): String = "GeneratedJsonAdapter(KusPubnubSessionUpdateEventData)"

    override fun fromJson(reader: JsonReader): KusPubnubSessionUpdateEventData {
        var after: ChatSessionData? = null
        var before: ChatSessionData? = null
        var changes: ChatSessionDataChanges? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options. If a key appears twice, the later
            // value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> after = nullableChatSessionDataAdapter.fromJson(reader)
                1 -> before = nullableChatSessionDataAdapter.fromJson(reader)
                2 -> changes = nullableChatSessionDataChangesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return KusPubnubSessionUpdateEventData(
            after = after,
            before = before,
            changes = changes
        )
    }

    override fun toJson(writer: JsonWriter, value_: KusPubnubSessionUpdateEventData?) {
        // Only a null top-level value is rejected; null fields are handed to their nested adapters
        // below.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("after")
        nullableChatSessionDataAdapter.toJson(writer, value_.after)
        writer.name("before")
        nullableChatSessionDataAdapter.toJson(writer, value_.before)
        writer.name("changes")
        nullableChatSessionDataChangesAdapter.toJson(writer, value_.changes)
        writer.endObject()
    }
}
