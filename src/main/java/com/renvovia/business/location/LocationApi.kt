/*
 * Declares the Retrofit endpoint for a nearby places search.
 */
package com.renvovia.business.location

import com.google.gson.JsonObject
import retrofit2.http.GET
import retrofit2.http.Query

interface LocationApi {

    /**
     * Radius, strict bounds and a limit of 10 are fixed in the URL; only the key and location
     * vary.
     */
    @GET("https://api.olamaps.io/places/v1/nearbysearch?radius=100&strictbounds=true&withCentroid=false&layers=venue&limit=10")
    suspend fun nearbySearch(
        @Query(value = "api_key", encoded = false) apiKey: String,
        @Query(value = "location", encoded = false) location: String,
    ): JsonObject
}
