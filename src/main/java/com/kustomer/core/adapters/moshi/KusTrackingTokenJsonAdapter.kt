/*
 * Turns a tracking-token JSON envelope into a KusTrackingToken by reading the value once and
 * parsing it as an envelope, then copying the data attributes, id, full raw JSON and related
 * customer id onto the token; any other data type is logged locally and remotely and yields null.
 */
package com.kustomer.core.adapters.moshi

import com.kustomer.core.models.KusModel
import com.kustomer.core.models.KusModelType
import com.kustomer.core.models.KusObjectBaseModel
import com.kustomer.core.models.KusTrackingToken
import com.kustomer.core.utils.log.KusLog
import com.kustomer.core.utils.log.KusRemoteLog
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

internal class KusTrackingTokenJsonAdapter {
    @FromJson
    fun fromJson(jsonReader: JsonReader,
                 kusTrackingTokenAdapter: JsonAdapter<KusTrackingToken>,
                 kusObjectBaseModelAdapter: JsonAdapter<KusObjectBaseModel>
    ): KusTrackingToken? {
        var trackingToken: KusTrackingToken? = null
        // This value is kept so the token can carry the complete envelope as rawJson.
        val rawJsonValue = jsonReader.readJsonValue()
        val trackingTokenResult = kusObjectBaseModelAdapter.fromJsonValue(rawJsonValue)
        val data: KusModel? = trackingTokenResult?.data

        // Null data also ends up in the else branch.
        if (data?.type == KusModelType.TRACKING_TOKEN) {
            run {
                trackingToken = kusTrackingTokenAdapter.fromJsonValue(data.attributes)
                trackingToken?.apply {
                    id = data.id
                }

                trackingToken?.apply {
                    rawJson = rawJsonValue
                }

                trackingToken?.apply {
                    // Each step is a safe call, so a missing relationships, customer or data entry
                    // leaves customerId null instead of failing.
                    this.customerId = data.relationships?.customer?.data?.id
                }
            }
        }
        else {
            KusRemoteLog.logError(
                KusTrackingTokenJsonAdapter::class.toString(),
                "Expected Document type is: tracking_token. Returned Document type is: " + data?.type
            )
            KusLog.kusLogError(
                "Error in conversion of Model object. Expected Document type is: tracking_token. Returned Document type is: " + data?.type
            )
        }

        return trackingToken
    }
}
