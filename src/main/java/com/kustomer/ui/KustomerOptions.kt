package com.kustomer.ui

import java.util.Locale

/** How the app sets up the chat: the customer's language and the brand the chat belongs to. */
class KustomerOptions private constructor(
    val userLocale: Locale?,
    val brandId: String?,
) {
    /** Whether the article screen hides its "open in browser" action. */
    val hideKbArticleShare: Boolean = false

    /** Whether the chat history hides the button that starts a new conversation. */
    val shouldHideNewConversationButton: Boolean = false

    /** Whether a message that arrives while the chat is not on screen shows a notification. */
    val showInAppNotifications: Boolean = true

    class Builder {
        private var userLocale: Locale? = null
        private var brandId: String? = null

        fun setUserLocale(locale: Locale): Builder = apply { userLocale = locale }

        fun setBrandId(brandId: String): Builder = apply { this.brandId = brandId }

        fun build(): KustomerOptions = KustomerOptions(userLocale, brandId)
    }
}
