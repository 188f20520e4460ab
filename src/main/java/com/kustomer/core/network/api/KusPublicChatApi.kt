/*
 * Retrofit interface for public chat endpoints, where each suspend call returns the parsed model
 * directly. Settings are fetched as the latest version, by brand path or by an optional brandId
 * query; schedules always include holidays through a fixed query string.
 */
package com.kustomer.core.network.api

import com.kustomer.core.models.KusChatSetting
import com.kustomer.core.models.KusSchedule
import com.kustomer.core.models.KusSettingsVersion
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface KusPublicChatApi {
    @GET("/p/v1/chat/settings/versions/latest")
    suspend fun getSettingsVersion(): KusSettingsVersion

    /**
     * Retrofit leaves a null version out of the query string.
     */
    @GET("/p/v2/chat/brands/{brandId}/settings")
    suspend fun getChatSettingsForBrandId(
        @Path("brandId") brandId: String,
        @Query("version") version: String?,
    ): KusChatSetting

    @GET("/p/v1/schedules/{scheduleId}?include=holidays")
    suspend fun getScheduleWithHoliday(@Path("scheduleId") scheduleId: String): KusSchedule

    @GET("/p/v2/chat/settings")
    suspend fun getChatSettings(@Query("brandId") brandId: String?): KusChatSetting

}
