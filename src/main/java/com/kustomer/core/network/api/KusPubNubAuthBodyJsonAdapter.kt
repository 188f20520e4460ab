/*
 * Converts KusPubNubAuthBody to and from JSON with Moshi, using one shared boolean adapter for
 * both fields, authOrgKeysets and authVerified. fromJson walks the object keys against a fixed
 * option table and records in a bit mask which fields arrived. It then either calls the primary
 * constructor or looks up the defaults constructor by reflection, caching it in constructorRef.
 * toJson writes both fields in a fixed order.
 */
package com.kustomer.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class KusPubNubAuthBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<KusPubNubAuthBody>() {
    /**
     * Index order here is what selectName returns: 0 for authOrgKeysets and 1 for authVerified,
     * which the when branches in fromJson rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("authOrgKeysets",
            "authVerified")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, kotlin.collections.emptySet(),
            "authOrgKeysets")

    /**
     * Filled on the first reflective lookup; Volatile makes the write visible to other threads,
     * and if two threads race, both perform the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<KusPubNubAuthBody>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("KusPubNubAuthBody").append(')') }

    override fun fromJson(reader: JsonReader): KusPubNubAuthBody {
        var authOrgKeysets: Boolean? = false
        var authVerified: Boolean? = false
        // Each set bit marks a parameter not yet found in the JSON; -1 starts with all bits set,
        // and each successful read clears its own bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a present key throws here instead of falling back
                    // to the default.
                    authOrgKeysets = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "authOrgKeysets", "authOrgKeysets", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    authVerified = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "authVerified", "authVerified", reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means bits 0 and 1 are both cleared. If only authVerified arrived, mask0 is
        // -1 and not 2 = 0xfffffffd, so bit 0 stays set and the else branch lets authOrgKeysets
        // take its default.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return KusPubNubAuthBody(
                authOrgKeysets = authOrgKeysets!!,
                authVerified = authVerified!!,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<KusPubNubAuthBody> = this.constructorRef ?:
                KusPubNubAuthBody::class.java.getDeclaredConstructor(Boolean::class.java,
                Boolean::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // The false placeholders are passed for absent fields, but their set mask bits make
            // the constructor use the declared defaults; the trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(
                authOrgKeysets,
                authVerified,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: KusPubNubAuthBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("authOrgKeysets")
        booleanAdapter.toJson(writer, value_.authOrgKeysets)
        writer.name("authVerified")
        booleanAdapter.toJson(writer, value_.authVerified)
        writer.endObject()
    }
}
