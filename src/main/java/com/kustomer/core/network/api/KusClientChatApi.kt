/*
 * Declares the chat REST endpoints for Retrofit as suspend functions that cover conversations,
 * messages, attachments, the current customer, satisfaction forms and the assistant. Paths carry
 * their own version segment (v1, v2, v2.1 or v3), so endpoints on the same resource can sit on
 * different versions. Ids go into path segments, while paging and filtering go into query
 * parameters. Most calls return a parsed model. markAsDelivered, markAsRead and
 * putAssistantArticleDeflections return nothing, and uploadAttachmentOnS3 returns the raw
 * Response.
 */
package com.kustomer.core.network.api

import com.kustomer.core.models.KusIdentifiedCustomer
import com.kustomer.core.models.KusIdentityPostBody
import com.kustomer.core.models.KusObjectBaseModel
import com.kustomer.core.models.chat.KusAssistant
import com.kustomer.core.models.chat.KusAssistantInitNetworkPostBody
import com.kustomer.core.models.chat.KusAssistantMessageNetworkPostBody
import com.kustomer.core.models.chat.KusChatAttachment
import com.kustomer.core.models.chat.KusChatAttachmentNetworkPostBody
import com.kustomer.core.models.chat.KusChatMessage
import com.kustomer.core.models.chat.KusChatMessageNetworkPostBody
import com.kustomer.core.models.chat.KusConversation
import com.kustomer.core.models.chat.KusConversationCreateNetworkPostBody
import com.kustomer.core.models.chat.KusConversationDescribeNetworkPostBody
import com.kustomer.core.models.chat.KusConversationEndNetworkPostBody
import com.kustomer.core.models.chat.KusCurrentCustomer
import com.kustomer.core.models.chat.KusCustomerDescribeAttributes
import com.kustomer.core.models.chat.KusDeliveredNetworkPostBody
import com.kustomer.core.models.chat.KusKbLastDeflectionData
import com.kustomer.core.models.chat.KusMessagePage
import com.kustomer.core.models.chat.KusReadNetworkPostBody
import com.kustomer.core.models.chat.KusSatisfaction
import com.kustomer.core.models.chat.KusSatisfactionNetworkPostBody
import com.kustomer.core.models.chat.KusSessionStats
import com.kustomer.core.models.chat.KusUser

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

/**
 * uploadAttachmentOnS3 returns a raw Response<Unit>, so its callers must check the status
 * themselves.
 */
internal interface KusClientChatApi {
    /**
     * The parameter is named title but carries the whole create body. This call is on v2.1 of the
     * sessions path, while end and get-by-id use v2.
     */
    @POST("/c/v2.1/chat/sessions")
    suspend fun createConversation(
        @Body title: KusConversationCreateNetworkPostBody
    ): KusConversation

    /**
     * This updates the conversation by id with a PATCH. It returns the generic KusObjectBaseModel
     * rather than a KusConversation, so callers get no conversation fields back from it.
     */
    @PATCH("/c/v2/conversations/{conversationId}")
    suspend fun describeConversation(
        @Path("conversationId") conversationId: String,
        @Body postBody: KusConversationDescribeNetworkPostBody
    ): KusObjectBaseModel

    /**
     * No customer id is passed. The fixed current path selects the customer, and only the
     * attributes in the body are sent.
     */
    @PATCH("/c/v1/customers/current")
    suspend fun describeCustomer(
        @Body postBody: KusCustomerDescribeAttributes
    ): KusObjectBaseModel

    /**
     * Ending a conversation is a PUT on the same v2 session path that getConversationById reads
     * with GET, and the updated KusConversation is returned.
     */
    @PUT("/c/v2/chat/sessions/{conversationId}")
    suspend fun endConversation(
        @Path("conversationId") conversationId: String,
        @Body postBody: KusConversationEndNetworkPostBody
    ): KusConversation

    /**
     * active defaults to true, but page and pageSize follow it with no defaults, so callers must
     * name those arguments to rely on that default. When brandId is null, Retrofit omits the
     * brandId parameter from the query.
     */
    @GET("/c/v2/chat/sessions")
    suspend fun getActiveConversations(
        @Query("active") active: Boolean = true,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("brandId") brandId: String?
    ): List<KusConversation>

    /**
     * This uses the same path as getActiveConversations but sends no active parameter, so no
     * active filter is applied.
     */
    @GET("/c/v2/chat/sessions")
    suspend fun getAllConversations(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("brandId") brandId: String?
    ): List<KusConversation>

    /**
     * Despite its name, this is a POST, and the init body is required to obtain the KusAssistant.
     */
    @POST("/c/v1/chat/assistant/init")
    suspend fun getAssistant(@Body postBody: KusAssistantInitNetworkPostBody): KusAssistant

    /**
     * The fixed redirect=false query is part of the annotated URL, so every call sends it along
     * with the two path ids.
     */
    @GET("/c/v2/chat/messages/{messageId}/attachments/{attachmentId}?redirect=false")
    suspend fun getAttachmentDetails(
        @Path("messageId") messageId: String,
        @Path("attachmentId") attachmentId: String
    ): KusChatAttachment

    /**
     * This uses the same endpoint as getHistoricChatMessages but pages by a before timestamp
     * instead of a page number. With encoded = false, Retrofit percent-encodes the timestamp, and
     * a null timestamp drops the before parameter.
     */
    @GET("/c/v2.1/chat/sessions/{conversationId}/messages")
    suspend fun getChatMessagesBeforeTimestamp(
        @Path("conversationId") conversationId: String,
        @Query("before", encoded = false) timestamp: String?,
        @Query("count") maxPageSize: Int
    ): KusMessagePage

    @GET("/c/v2/chat/sessions/{conversationId}")
    suspend fun getConversationById(
        @Path("conversationId") conversationId: String
    ): KusConversation

    @GET("/c/v1/chat/customers/current")
    suspend fun getCurrentCustomer(): KusCurrentCustomer

    /**
     * Pages are selected by number, with count capping the number of messages per page.
     */
    @GET("/c/v2.1/chat/sessions/{conversationId}/messages")
    suspend fun getHistoricChatMessages(
        @Path("conversationId") conversationId: String,
        @Query("page") pageNumber: Int,
        @Query("count") maxPageSize: Int
    ): KusMessagePage

    /**
     * Although named get, this issues a POST. It returns the same KusSatisfaction type that
     * submitSatisfactionForm later returns.
     */
    @POST("/c/v1/chat/sessions/{conversationId}/satisfaction")
    suspend fun getSatisfactionForm(
        @Path("conversationId") conversationId: String
    ): KusSatisfaction

    @GET("/c/v1/chat/session-stats")
    suspend fun getSessionStats(): KusSessionStats

    @GET("/c/v1/users/{userId}")
    suspend fun getUser(
        @Path("userId") userId: String
    ): KusUser

    @POST("/c/v1/identity")
    suspend fun identity(@Body postBody: KusIdentityPostBody): KusIdentifiedCustomer

    /**
     * There is no return type, so only an exception signals failure. The default body lets callers
     * pass just the two path values.
     */
    @PATCH("/c/v1/chat/sessions/{conversationId}/messages/{messageIds}")
    suspend fun markAsDelivered(
        @Path("conversationId") conversationId: String,
        @Path("messageIds") messageIds: String,
        @Body postBody: KusDeliveredNetworkPostBody = KusDeliveredNetworkPostBody()
    )

    /**
     * This has the same method and path as markAsDelivered. Only the body type tells the two
     * apart. messageIds fills a single path segment, so several ids must already be joined into
     * one string.
     */
    @PATCH("/c/v1/chat/sessions/{conversationId}/messages/{messageIds}")
    suspend fun markAsRead(
        @Path("conversationId") conversationId: String,
        @Path("messageIds") messageIds: String,
        @Body postBody: KusReadNetworkPostBody = KusReadNetworkPostBody()
    )

    /**
     * Assistant messages go to v2, while getAssistant initialises on v1.
     */
    @POST("/c/v2/chat/assistant/messages")
    suspend fun postAssistantMessage(
        @Body postBody: KusAssistantMessageNetworkPostBody
    ): KusChatMessage

    @POST("/c/v2/chat/attachments")
    suspend fun postChatAttachment(
        @Body postBody: KusChatAttachmentNetworkPostBody
    ): KusChatAttachment

    @POST("/c/v2/chat/messages")
    suspend fun postChatMessage(
        @Body postBody: KusChatMessageNetworkPostBody
    ): KusChatMessage

    /**
     * No response body is read, so this only signals success or failure.
     */
    @PUT("/c/v1/chat/assistant/sessions/{conversationId}/deflections")
    suspend fun putAssistantArticleDeflections(
        @Path("conversationId") conversationId: String,
        @Body postBody: KusKbLastDeflectionData
    )

    /**
     * The path id is the satisfaction response id, not the conversation id. The fixed
     * include=satisfaction query requests the satisfaction that the return type models.
     */
    @PUT("/c/v3/chat/satisfaction-responses/{conversationSatisfactionId}?include=satisfaction")
    suspend fun submitSatisfactionForm(
        @Path("conversationSatisfactionId") conversationSatisfactionId: String,
        @Body postBody: KusSatisfactionNetworkPostBody
    ): KusSatisfaction

    @Multipart
    @POST
    suspend fun uploadAttachmentOnS3(
        @Url url: String,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part file: MultipartBody.Part
    ): Response<Unit>
}
