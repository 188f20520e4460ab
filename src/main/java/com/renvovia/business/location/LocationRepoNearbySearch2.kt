package com.renvovia.business.location

import com.google.gson.JsonObject
import apiclient.ApiClientFactory

internal suspend fun nearbySearchRequest(apiKey: String, location: String): JsonObject {
    val locationModel = LocationRepo.locationModel
    // This cast requires the delegate to hold an ApiClientFactory; any other type throws
    // ClassCastException.
    val apiService = (locationModel.repositoryManager as ApiClientFactory)
        .createService(com.renvovia.business.location.LocationApi::class.java)
    return apiService.nearbySearch(apiKey, location)
}
