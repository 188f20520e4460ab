/*
 * Reads the top level of a JSON:API document. data goes through the KusModel adapter and included
 * through a List<KusModel> adapter, both taken from the same Moshi. Any other top-level key is
 * skipped. Either field may be absent, and then it stays null. KusIdentifiedCustomerJsonAdapter
 * uses this adapter to reach the identity resource.
 */
package com.kustomer.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class KusObjectBaseModelJsonAdapter(moshi: Moshi) : JsonAdapter<KusObjectBaseModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "included")

    private val modelAdapter: JsonAdapter<KusModel?> = moshi.adapter(KusModel::class.java, emptySet(), "data")

    /**
     * Types.newParameterizedType builds the List<KusModel> type, so Moshi supplies a collection
     * adapter whose elements go through the KusModel adapter.
     */
    private val listAdapter: JsonAdapter<List<KusModel>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, KusModel::class.java), emptySet(), "included")

    override fun toString(): String = "GeneratedJsonAdapter(KusObjectBaseModel)"

    override fun fromJson(reader: JsonReader): KusObjectBaseModel {
        var data: KusModel? = null
        var included: List<KusModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = modelAdapter.fromJson(reader)
                1 -> included = listAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return KusObjectBaseModel(data = data, included = included)
    }

    override fun toJson(writer: JsonWriter, value_: KusObjectBaseModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        modelAdapter.toJson(writer, value_.data)
        writer.name("included")
        listAdapter.toJson(writer, value_.included)
        writer.endObject()
    }
}
