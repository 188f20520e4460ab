/*
 * Maps KusCustomerDescribeAttributes to and from lists of single-key objects by going through
 * plain maps and lists rather than streaming. Both directions drop what is absent: a missing list
 * stays null on read and is left out on write.
 */
package com.kustomer.core.models.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Writes {"emails": [{"email": ...}], "phones": [{"phone": ...}]}, leaving out absent lists.
 */
internal class KusCustomerDescribeAttributesJsonAdapter : JsonAdapter<KusCustomerDescribeAttributes>() {

    override fun toString(): String = "GeneratedJsonAdapter(KusCustomerDescribeAttributes)"

    override fun fromJson(reader: JsonReader): KusCustomerDescribeAttributes {
        val root = reader.readJsonValue() as? Map<*, *>
        // Entries that are not objects or lack a string email are dropped, so [{"email":"a"},{}]
        // gives one KusEmail. A non-list value gives null, not an empty list.
        val emails = (root?.get("emails") as? List<*>)?.mapNotNull { ((it as? Map<*, *>)?.get("email") as? String)?.let(::KusEmail) }
        val phones = (root?.get("phones") as? List<*>)?.mapNotNull { ((it as? Map<*, *>)?.get("phone") as? String)?.let(::KusPhone) }
        return KusCustomerDescribeAttributes(emails, phones)
    }

    override fun toJson(writer: JsonWriter, value_: KusCustomerDescribeAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // An instance with both lists null writes an empty object {}.
        val body = mutableMapOf<String, Any>()
        value_.emails?.let { list -> body["emails"] = list.map { mapOf("email" to it.email) } }
        value_.phones?.let { list -> body["phones"] = list.map { mapOf("phone" to it.phone) } }
        writer.jsonValue(body)
    }
}
