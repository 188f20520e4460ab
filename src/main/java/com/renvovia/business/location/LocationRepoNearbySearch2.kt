/*
 * Calls the nearby search on the IO dispatcher through the location model's client factory.
 */
package com.renvovia.business.location

import com.google.gson.JsonObject
import apiclient.ApiClientFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun nearbySearchRequest(apiKey: String, location: String): JsonObject = withContext(Dispatchers.IO) {
    val locationModel = LocationRepo.getLocationModel()
    // The cast fails if the model holds another kind of repository manager.
    val apiService = (locationModel.repositoryManager as ApiClientFactory)
        .createService(com.renvovia.business.location.LocationApi::class.java)
    apiService.nearbySearch(apiKey, location)
}
