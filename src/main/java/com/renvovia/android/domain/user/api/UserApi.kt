/*
 * Declares one suspending Retrofit GET that reports whether unread AI chat messages exist.
 */
package com.renvovia.android.domain.user.api

import com.renvovia.common.net.model.HttpResponse
import retrofit2.http.GET as f_2

interface UserApi {
    /**
     * AI聊天提醒
     */
    @f_2("/n/api/buyer/cs/aichat/conversation/contact/hasUnread")
    suspend fun hasUnreadAiChatMessages(): HttpResponse<Boolean>
}
