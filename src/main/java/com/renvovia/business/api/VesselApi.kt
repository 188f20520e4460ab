/*
 * Declares Retrofit upload endpoints. The two GET calls fetch upload results for shop images or
 * for chat scene files. uploadMedia sends a raw body with PUT to a URL the caller passes in.
 */
package com.renvovia.business.api

import com.renvovia.business.bean.jsbridge.FileUploadResult
import com.renvovia.business.bean.order.cancel.UploadImageResult
import com.renvovia.common.net.model.HttpResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url
import okhttp3.RequestBody
import retrofit2.Response
import io.reactivex.rxjava3.core.Observable as RxObservable

interface VesselApi {

    @GET("/api/v1/shop/image/preSignedUpload")
    fun preSignedUpload(): RxObservable<HttpResponse<UploadImageResult>>

    /**
     * The extension query takes its value from sceneId, and a null sceneId drops that query.
     */
    @GET("/n/api/buyer/cs/aichat/message/preSignedSceneUpload")
    fun preSignedSceneUpload(
        @Query("scene") scene: String,
        @Query("type") type: String,
        @Query("extension") sceneId: String?
    ): RxObservable<HttpResponse<FileUploadResult>>

    @PUT
    fun uploadMedia(
        @Url url: String?,
        @Body requestBody: RequestBody?,
        @Header("Content-Type") contentType: String?,
        @Header("fileName") fileName: String?
    ): RxObservable<Response<Any>>?
}
