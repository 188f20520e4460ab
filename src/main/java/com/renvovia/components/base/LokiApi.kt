/*
 * Declares a Retrofit service with one POST and one GET call. Both carry a DomainName header and a
 * path filled in at call time. Both return LokiResponse<String>. Each takes a RetryAnno request
 * tag, which may be null.
 */
package com.renvovia.components.base

import androidx.annotation.Keep
import com.renvovia.android.library.http.client.retry.RetryAnno
import com.renvovia.common.net.model.LokiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Tag

@Keep
interface LokiApi {

    /**
     * Because encoded is true, the path is inserted as given, so slashes stay segment separators
     * and the caller must pre-encode any other reserved characters.
     */
    @Headers("DomainName: domain_name_new_api")
    @POST("{path}")
    suspend fun newPost(
        @Path(
            value = "path",
            encoded = true,
        ) path: String,
        @Body
        param: Any,
        @Tag retry: RetryAnno?,
    ): LokiResponse<String>

    /**
     * Each map entry becomes one query parameter on the GET URL.
     */
    @Headers("DomainName: domain_name_new_api")
    @GET("{path}")
    suspend fun newGet(
        @Path(
            value = "path",
            encoded = true,
        ) path: String,
        @QueryMap params: Map<String, String>?,
        @Tag retry: RetryAnno?,
    ): LokiResponse<String>
}
