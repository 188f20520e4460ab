package com.kustomer.core.models

/**
 * Document type of a JSON:API model; [value] is the "type" string on the wire.
 */
enum class KusModelType(val value: String) {
    CHAT_MESSAGE("chat_message"),
    CHAT_SESSION("chat_session"),
    HOLIDAY("holiday"),
    SATISFACTION_RESPONSE("satisfaction_response"),
    SCHEDULE("schedule"),
    SETTINGS_VERSION("settings_version"),
    TRACKING_TOKEN("tracking_token"),
    USER("user");

    companion object {
        /** The type named [value], or null for a type this SDK does not know. */
        fun fromValue(value: String?): KusModelType? = values().firstOrNull { it.value == value }
    }
}
