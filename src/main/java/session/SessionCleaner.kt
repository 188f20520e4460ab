package session

import com.renvovia.android.domain.user.impl.UserDomainImpl

/**
 * Forgets the customer-service chat state the pages show, so that the next check of the chat
 * starts from "nothing unread".
 */
object SessionCleaner {

    @JvmStatic
    fun clear() {
        UserDomainImpl.aiChatUnreadState.value = false
    }
}
