/*
 * Converts KusKeysetToken to and from a JSON object with Moshi, passing all four string fields
 * through one shared nullable string adapter. fromJson matches each name by index against a fixed
 * options table, skips unknown names, and uses a mask to record whether brand appeared. If brand
 * was present it calls the constructor directly. Otherwise it finds the defaults constructor once
 * by reflection, caches it, and lets the mask pick brand's default.
 */
package com.kustomer.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class KusKeysetTokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KusKeysetToken>() {
    /**
     * Indices 0 to 3 follow this order, and the when branches in fromJson depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("publishKey", "subscribeKey",
            "brand", "token")

    /**
     * This one adapter serves all four fields, and it accepts and returns null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "publishKey")

    /**
     * Volatile so a constructor found on one thread is visible to others; if two threads race,
     * both look it up, which is harmless.
     */
    @Volatile
    private var constructorRef: Constructor<KusKeysetToken>? = null

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("KusKeysetToken").append(')')
        }

    override fun fromJson(reader: JsonReader): KusKeysetToken {
        var _reader: JsonReader = reader
        _reader.beginObject()
        var publishKey: String? = null
        var subscribeKey: String? = null
        var brand: String? = null
        var token: String? = null
        // Bit 2 stays set while "brand" is absent, so its default is used.
        var mask0 = -1
        while (_reader.hasNext()) {
            when (_reader.selectName(this.options)) {
                0 -> publishKey = this.nullableStringAdapter.fromJson(_reader)
                1 -> subscribeKey = this.nullableStringAdapter.fromJson(_reader)
                2 -> {
                    brand = this.nullableStringAdapter.fromJson(_reader)
                    // -5 is -1 with bit 2 cleared, which marks brand as supplied even when its
                    // JSON value is null.
                    mask0 = -5
                }
                3 -> token = this.nullableStringAdapter.fromJson(_reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // Every parameter was supplied, so no default is needed and the reflective path is
        // skipped.
        if (mask0 == -5) {
            return KusKeysetToken(
                publishKey = publishKey,
                subscribeKey = subscribeKey,
                brand = brand,
                token = token
            )
        }
        val localConstructor: Constructor<KusKeysetToken> = this.constructorRef
            ?: KusKeysetToken::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Here mask0 is still -1, so bit 2 tells the constructor to use brand's default of null,
        // and the final null fills the marker slot.
        return localConstructor.newInstance(publishKey, subscribeKey, brand, token, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: KusKeysetToken?) {
        val _writer: JsonWriter = writer
        // Writing a nullable value needs a nullSafe wrapper, because this adapter throws instead
        // of writing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        _writer.beginObject()
        // Each field is handed to the string adapter whether or not it is null.
        _writer.name("publishKey")
        this.nullableStringAdapter.toJson(_writer, value.publishKey)
        _writer.name("subscribeKey")
        this.nullableStringAdapter.toJson(_writer, value.subscribeKey)
        _writer.name("brand")
        this.nullableStringAdapter.toJson(_writer, value.brand)
        _writer.name("token")
        this.nullableStringAdapter.toJson(_writer, value.token)
        _writer.endObject()
    }
}
