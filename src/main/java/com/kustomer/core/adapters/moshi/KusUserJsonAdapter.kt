/*
 * Turns a JSON:API document into a KusUser for Moshi. It reads the whole value once, unwraps the
 * envelope with the base-model adapter, then converts the resource's attributes with the plain
 * KusUser adapter. The resource id and the whole raw document are copied onto the user, while any
 * other type yields null after an error is logged.
 */
package com.kustomer.core.adapters.moshi

import com.kustomer.core.models.KusModel
import com.kustomer.core.models.KusModelType
import com.kustomer.core.models.KusObjectBaseModel
import com.kustomer.core.models.chat.KusUser
import com.kustomer.core.utils.log.KusLog
import com.kustomer.core.utils.log.KusRemoteLog
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

internal class KusUserJsonAdapter {
    @FromJson
    fun fromJson(jsonReader: JsonReader,
        kusUserAdapter: JsonAdapter<KusUser>,
        kusObjectBaseModelAdapter: JsonAdapter<KusObjectBaseModel>
    ): KusUser? {
        var kusUserResponse: KusUser? = null
        // Reading the value into a tree consumes the reader once, yet keeps the document for both
        // the envelope parse and rawJson.
        val rawJsonValue = jsonReader.readJsonValue()
        val userResult = kusObjectBaseModelAdapter.fromJsonValue(rawJsonValue)
        val data: KusModel? = userResult?.data

        // A document without data also lands in the else branch and logs its type as null.
        if (data?.type == KusModelType.USER) {
            run {
                kusUserResponse = kusUserAdapter.fromJsonValue(data.attributes)
                kusUserResponse?.apply {
                    id = data.id
                }

                kusUserResponse?.apply {
                    rawJson = rawJsonValue
                }
            }
        }
        else {
            KusRemoteLog.logError(KusUserJsonAdapter::class.toString(), "Expected Document type is: user. Returned Document type is: " + data?.type)
            KusLog.kusLogError("Error in conversion of Model object. Expected Document type is: user. Returned Document type is: " + data?.type)
        }

        return kusUserResponse
    }
}
