/*
 * Turns PubNub payloads (live messages, history pages, fetched items and signals) into chat models
 * by turning each payload into a string with toString and parsing it with one shared Moshi
 * instance. Every converter catches parse exceptions, logs them, and returns null, skips the entry
 * or returns TYPING_UNKNOWN, so callers never receive a parse exception. Chat messages and
 * satisfaction responses go through the two shared helpers in the General region, which copy the
 * PubNub timetoken onto the parsed model. getMessageBrandId chains several of these parsers and
 * looks for the brand id in broader parts of the payload until one gives a value.
 */
package com.kustomer.core.models.pubnub

import com.kustomer.core.KusServiceLocator
import com.kustomer.core.models.KusModelType
import com.kustomer.core.models.KusObjectBaseModel
import com.kustomer.core.models.chat.KusChatMessage
import com.kustomer.core.models.chat.KusConversation
import com.kustomer.core.models.chat.KusConversationMerge
import com.kustomer.core.models.chat.KusConversationMergeData
import com.kustomer.core.models.chat.KusSatisfaction
import com.kustomer.core.models.chat.KusTypingStatus
import com.kustomer.core.utils.log.KusLog
import com.kustomer.core.utils.log.KusRemoteLog
import com.pubnub.api.models.consumer.history.PNFetchMessageItem
import com.pubnub.api.models.consumer.history.PNHistoryResult
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult

/**
 * Read once when this file's top-level properties are initialised; every adapter below is obtained
 * from this instance.
 */
private val moshi = KusServiceLocator.moshi

// region MessageResult

private fun PNMessageResult.asBaseModel(): KusObjectBaseModel? =
    try {
        moshi.adapter(KusObjectBaseModel::class.java).fromJson(message.toString())
    } catch (e: Exception) {
        KusLog.kusLogInfo("Exception while converting to KusObjectBaseModel", e)
        null
    }

/**
 * Delegates to convertToChatMessage, which stamps the PubNub timetoken onto the parsed message.
 */
internal fun PNMessageResult.asChatMessage(): KusChatMessage? = convertToChatMessage(message.toString(), timetoken)

internal fun PNMessageResult.asConversation(): KusConversation? =
    try {
        moshi.adapter(KusConversation::class.java).fromJson(message.toString())
    } catch (e: Exception) {
        KusLog.kusLogError("Exception while converting PNMessageResult asConversation", e)
        null
    }

fun PNMessageResult.asKusConversationMergeData(): KusConversationMergeData? =
    try {
        // Only the data field of the merge envelope is returned, so a JSON null body and a missing
        // data field both give null.
        moshi.adapter(KusConversationMerge::class.java).fromJson(message.toString())?.data
    } catch (e: Exception) {
        KusLog.kusLogError("Exception while converting PNMessageResult asKusModel", e)
        null
    }

// endregion

// region HistoryResult
fun PNHistoryResult.asList(): List<Any> {
    val list = mutableListOf<Any>()
    val adapter = moshi.adapter(KusObjectBaseModel::class.java)
    messages.forEach {
        try {
            val model = adapter.fromJson(it.entry.toString())?.data

            // Entries without a model are skipped silently
            if (model != null) {
                when (model.type) {
                    KusModelType.CHAT_MESSAGE ->
                        convertToChatMessage(it.entry.toString(), it.timetoken)
                            ?.let { it1 -> list.add(it1) }
                    // A satisfaction entry whose timetoken is null is dropped inside
                    // convertToSatisfaction, without being parsed.
                    KusModelType.SATISFACTION_RESPONSE ->
                        convertToSatisfaction(it.entry.toString(), it.timetoken)
                            ?.let { it1 -> list.add(it1) }
                    else ->
                        KusLog.kusLogDebug("Chat history contains message of invalid model ${model.type}")
                }
            }
        } catch (e: Exception) {
            KusRemoteLog.logError(
                "KusPubnubModelConverters",
                "Exception while converting pubnub chat history",
                e
            )
            KusLog.kusLogError("Exception while converting pubnub chat history", e)
        }
    }
    return list
}

fun PNHistoryResult.asListOfClosedConversation(): List<KusConversation> {
    val adapter = moshi.adapter(KusConversation::class.java)
    // Entries that throw or parse to null are dropped by mapNotNull, so a history with no valid
    // entries gives an empty list.
    return messages.mapNotNull {
        try {
            adapter.fromJson(it.entry.toString())
        } catch (e: Exception) {
            KusLog.kusLogInfo("Exception while converting PNHistoryResult asListOfClosedConversation", e)
            null
        }
    }.toList()
}
// endregion

// region FetchMessageItem

fun PNFetchMessageItem.asChatMessage(): KusChatMessage? = convertToChatMessage(message.toString(), timetoken)

// endregion

// region SignalResult

internal fun PNSignalResult.asTypingStatus(): KusTypingStatus =
    try {
        // A JSON null body maps to TYPING_UNKNOWN, as a failure does, so the result is never null.
        moshi.adapter(KusTypingStatus::class.java).fromJson(message.toString())
            ?: KusTypingStatus.TYPING_UNKNOWN
    } catch (e: Exception) {
        KusLog.kusLogError("Exception while converting PNSignalResult asTypingStatus", e)
        KusTypingStatus.TYPING_UNKNOWN
    }

// endregion

// region General

private fun convertToChatMessage(json: String, timetoken: Long?): KusChatMessage? =
    try {
        // The timetoken is stored even when null, unlike convertToSatisfaction, which rejects a
        // null one.
        moshi.adapter(KusChatMessage::class.java).fromJson(json)?.also { it.pubnubTimetoken = timetoken }
    } catch (e: Exception) {
        KusLog.kusLogError("Exception while converting json asChatMessage", e)
        null
    }

private fun convertToSatisfaction(json: String, timetoken: Long?): KusSatisfaction? {
    if (timetoken == null) {
        KusLog.kusLogError("Exception while converting json asSatisfaction. Timetoken is null")
        return null
    }

    return try {
        moshi.adapter(KusSatisfaction::class.java).fromJson(json)?.also { it.timetoken = timetoken }
    } catch (e: Exception) {
        KusLog.kusLogError("Exception while converting json asSatisfaction", e)
        null
    }
}

/**
 * Tries three places in order, each only while the brand id is still null: the session-update
 * event's after relationships, the base model's data relationships, and then the first included
 * item of type CHAT_SESSION. For example, an event that is not a session update, with no brand in
 * its data but with an included chat session, gets its id from the third step.
 */
internal fun PNMessageResult.getMessageBrandId(): String? {
    var brandId: String? = null

    when (getMessageEvent()?.name) {
        KusPubnubMessageEventType.SESSION_UPDATE ->
            brandId = asSessionUpdateEvent()?.data?.after?.relationships?.getBrandId()
        else -> { /* ignore */ }
    }

    if (brandId == null) {
        brandId = asBaseModel()?.data?.relationships?.getBrandId()
    }

    if (brandId == null) {
        // asBaseModel parses the payload again here, so a miss at both earlier steps costs two
        // base-model parses.
        brandId = asBaseModel()?.included?.firstOrNull { it.type == KusModelType.CHAT_SESSION }?.relationships?.getBrandId()
    }

    return brandId
}

/**
 * Parses only enough to read the event name; a failure is logged as an error, while asBaseModel
 * and asSessionUpdateEvent log failures at info level.
 */
internal fun PNMessageResult.getMessageEvent(): KusPubnubMessageEvent? =
    try {
        moshi.adapter(KusPubnubMessageEvent::class.java).fromJson(message.toString())
    } catch (e: Exception) {
        KusLog.kusLogError("Exception while converting PNMessageResult getMessageEvent", e)
        null
    }

internal fun PNMessageResult.asSessionUpdateEvent(): KusPubnubSessionUpdateEvent? =
    try {
        moshi.adapter(KusPubnubSessionUpdateEvent::class.java).fromJson(message.toString())
    } catch (e: Exception) {
        KusLog.kusLogInfo("Exception while converting to KusPubnubSessionUpdateEvent", e)
        null
    }

internal fun PNMessageResult.asSatisfaction(): KusSatisfaction? = convertToSatisfaction(message.toString(), timetoken)

// endregion
