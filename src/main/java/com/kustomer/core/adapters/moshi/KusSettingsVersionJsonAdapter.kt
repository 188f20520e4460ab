/*
 * Unwraps a settings-version JSON envelope and parses its data attributes into a
 * KusSettingsVersion, logging locally and remotely and returning null when the data entry is
 * missing or has another type.
 */
package com.kustomer.core.adapters.moshi

import com.kustomer.core.models.KusModelType
import com.kustomer.core.models.KusObjectBaseModel
import com.kustomer.core.models.KusSettingsVersion
import com.kustomer.core.utils.log.KusLog
import com.kustomer.core.utils.log.KusRemoteLog
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

internal class KusSettingsVersionJsonAdapter {
    @FromJson
    fun fromJson(jsonReader: JsonReader,
                 kusSettingsVersionAdapter: JsonAdapter<KusSettingsVersion>,
                 kusObjectBaseModelAdapter: JsonAdapter<KusObjectBaseModel>
    ): KusSettingsVersion? {
        val userResult = kusObjectBaseModelAdapter.fromJsonValue(jsonReader.readJsonValue())
        val data = userResult?.data
        return if (data?.type == KusModelType.SETTINGS_VERSION) {
            // Only the attributes are parsed here; no id or raw JSON is attached to the result.
            kusSettingsVersionAdapter.fromJsonValue(data.attributes)
        } else {
            KusRemoteLog.logError(
                KusSettingsVersionJsonAdapter::class.toString(),
                "Expected Document type is: ${KusModelType.SETTINGS_VERSION}. Returned Document type is: " + data?.type
            )
            KusLog.kusLogError(
                "Error in conversion of Model object. Expected Document type is: ${KusModelType.SETTINGS_VERSION}. Returned Document type is: " + data?.type
            )
            // For an unexpected or missing document type, this branch returns null instead of a
            // partial object.
            null
        }
    }
}
