/*
 * Reads and writes KusMessageTemplateMetaData as JSON with two optional booleans, "isAiResponse"
 * and "lockInput". fromJson records in a bitmask which keys it read. When both keys were read, it
 * calls the primary constructor. Otherwise it uses the defaults constructor, found by reflection,
 * so that the class's default values fill any key that was not read. That constructor is cached in
 * a volatile field shared by all calls. toJson always writes both keys.
 */
package com.kustomer.core.models.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class KusMessageTemplateMetaDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KusMessageTemplateMetaData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isAiResponse", "lockInput")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isAiResponse")

    @Volatile
    private var constructorRef: Constructor<KusMessageTemplateMetaData>? = null

    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("KusMessageTemplateMetaData").append(')') }

    override fun fromJson(reader: JsonReader): KusMessageTemplateMetaData {
        var isAiResponse: Boolean? = null
        var lockInput: Boolean? = null
        // Starts as all ones. Reading "isAiResponse" clears bit 0 and reading "lockInput" clears
        // bit 1. A bit still set tells the defaults constructor to use that parameter's default.
        // An explicit JSON null still clears its bit, so null is passed rather than the default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    isAiResponse = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    lockInput = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with its two low bits cleared, which means both keys were read. For
        // example, if only "lockInput" is present, mask0 is 0xfffffffd, and that takes the
        // reflective branch.
        if (mask0 == 0xfffffffc.toInt()) {
            return KusMessageTemplateMetaData(
                isAiResponse = isAiResponse,
                lockInput = lockInput
            )
        } else {
            // Threads that race here may each look up the constructor, which is harmless because
            // every lookup yields the same constructor. The volatile field makes the stored
            // reference visible to other threads.
            val localConstructor: Constructor<KusMessageTemplateMetaData> = this.constructorRef ?:
                    KusMessageTemplateMetaData::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                isAiResponse,
                lockInput,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: KusMessageTemplateMetaData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isAiResponse")
        this.nullableBooleanAdapter.toJson(writer, value_.isAiResponse)
        writer.name("lockInput")
        this.nullableBooleanAdapter.toJson(writer, value_.lockInput)
        writer.endObject()
    }
}
