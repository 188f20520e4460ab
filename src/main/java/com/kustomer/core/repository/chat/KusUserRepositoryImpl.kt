/*
 * Fetches customer and user data through the chat API and keeps resolved users in an in-memory
 * map. Assistant and regular users share one cache, kept apart by a key prefix, and every map
 * access takes a lock on the repository instance. Each call runs on the IO dispatcher, and any
 * thrown exception becomes whatever KusLog.logError returns, so callers receive a result rather
 * than an exception. clear empties both the cache and the per-user runners, so the next lookup
 * goes back to the network.
 */
package com.kustomer.core.repository.chat

import com.kustomer.core.exception.KusApplicationException
import com.kustomer.core.models.KusIdentifiedCustomer
import com.kustomer.core.models.KusIdentityPostBody
import com.kustomer.core.models.KusResult
import com.kustomer.core.models.chat.KusCustomerDescribeAttributes
import com.kustomer.core.models.chat.KusUser
import com.kustomer.core.network.api.KusClientChatApi
import com.kustomer.core.utils.helpers.ControlledRunner
import com.kustomer.core.utils.log.KusLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * userCache only ever receives Success results, so a failed lookup is retried on the next call.
 * controlledRunner keeps one runner per user id until clear is called.
 */
internal class KusUserRepositoryImpl(
    private val service: KusClientChatApi,
    private val assistantRepository: KusAssistantRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private var userCache: MutableMap<String, KusResult<KusUser>> = mutableMapOf(),
    private var controlledRunner: MutableMap<String, ControlledRunner<KusResult<KusUser>>> = mutableMapOf()
) :
    KusUserRepository {

    /**
     * The API response is discarded, and success is reported as true once the call returns without
     * throwing.
     */
    override suspend fun describeCustomer(describeAttributes: KusCustomerDescribeAttributes): KusResult<Boolean> =
        withContext(ioDispatcher) {
            try {
                service.describeCustomer(describeAttributes)
                KusResult.Success(true)
            } catch (error: Exception) {
                KusLog.logError(
                    "Error while calling describeCustomer",
                    error,
                    firebaseCrashReport = error,
                )
            }
        }

    override suspend fun getAssistantUser(assistantId: String): KusResult<KusUser> =
        withContext(ioDispatcher) {
            // Check memory cache
            val kusUserInCache = synchronized(this@KusUserRepositoryImpl) { userCache["Assistant_$assistantId"] }
            // The "Assistant_" prefix keeps assistant entries apart from user ids in the shared
            // cache. For example, assistant "42" is stored under "Assistant_42", so a user whose
            // id is "42" is never returned here.
            if (kusUserInCache != null) {
                return@withContext kusUserInCache
            }
            try {
                val assistant = assistantRepository.getAssistant(assistantId)
                if (assistant is KusResult.Success) {
                    // Only publicName and avatarUrl are taken from the assistant when building the
                    // user.
                    val dbUser = KusUser(
                        publicName = assistant.data.publicName,
                        avatarUrl = assistant.data.avatarUrl
                    )
                    val kusUserResult = KusResult.Success(dbUser)
                    synchronized(this@KusUserRepositoryImpl) { userCache["Assistant_$assistantId"] = kusUserResult }
                    return@withContext kusUserResult
                }
                // Any non-Success result from the assistant repository is replaced by this generic
                // error, and nothing is cached for that id.
                return@withContext KusResult.Error(
                    KusApplicationException(
                        "Error while calling getAssistantUser. Couldn't get assistant with id $assistantId"
                    )
                )
            } catch (error: Exception) {
                KusLog.logError(
                    "Error while calling getAssistantUser",
                    error,
                    firebaseCrashReport = error
                )
            }
        }

    override suspend fun getUser(userId: String): KusResult<KusUser> =
        withContext(ioDispatcher) {
            // Check memory cache
            val kusUserInCache = synchronized(this@KusUserRepositoryImpl) { userCache[userId] }
            if (kusUserInCache != null) {
                return@withContext kusUserInCache
            }
            try {
                // calling api using controlled runner to avoid double network calls
                val runner = synchronized(this@KusUserRepositoryImpl) {
                    // getOrPut runs under the lock, so concurrent calls for the same id receive
                    // the same runner instance and can share one in-flight request.
                    controlledRunner.getOrPut(userId) { ControlledRunner<KusResult<KusUser>>() }
                }
                runner.joinPreviousOrRun {
                    KusLog.kusLogDebug("Fetching user $userId from runner")
                    val chatUser = service.getUser(userId)
                    val kusUserResult = KusResult.Success(chatUser)
                    // The result is cached inside the runner block, so later calls are answered by
                    // the cache check above without reaching the runner.
                    synchronized(this@KusUserRepositoryImpl) { userCache[userId] = kusUserResult }
                    kusUserResult
                }
            } catch (error: Exception) {
                // An exception from service.getUser leaves the runner and lands here, and nothing
                // is cached for that id.
                KusLog.logError(
                    "Error while fetching users",
                    error,
                    firebaseCrashReport = error
                )
            }
        }

    override suspend fun login(jwtToken: String): KusResult<KusIdentifiedCustomer> =
        withContext(ioDispatcher) {
            try {
                // The JWT is wrapped in an identity body, and the identified customer returned by
                // the API is passed back as the success value.
                KusResult.Success(service.identity(KusIdentityPostBody(authToken = jwtToken)))
            } catch (error: Exception) {
                KusLog.logError(
                    "Error while calling identify",
                    error,
                    firebaseCrashReport = error
                )
            }
        }

    /**
     * Runs under the same lock as the cache reads and writes, so none of them can interleave with
     * the two clear calls.
     */
    override fun clear() = synchronized(this) {
        controlledRunner.clear()
        userCache.clear()
    }
}
