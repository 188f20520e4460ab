/*
 * Retrofit endpoint that POSTs one TrackingBean as the request body to /batch, returning the raw
 * response.
 */
package com.renvovia.task

import com.renvovia.task.bean.TrackingBean
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {
    @POST("/batch")
    suspend fun logEvent(@Body param: TrackingBean?): Response<ResponseBody>
}
