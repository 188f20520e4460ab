/*
 * Request to send a one-time code to a user name and optional phone prefix; type and channel carry
 * the Int values of the nested enums.
 */
package com.renvovia.business.body.login

data class OtpSendCodeRequestBody(
    val type: Int?,
    val userName: String?,
    val channel: Int?,
    val bizTraceId: String?,
    val phonePrefix: String? = null,
) {
    /**
     * Send value, not ordinal: SIMPLE_LOGIN has ordinal 8 but value 11.
     */
    enum class Type(val value: Int) {
        REGISTER(0),
        LOGIN(1),
        VERIFY(2),
        CHANGE(3),
        DELETE(4),
        OTHER(5),
        MERGE_CODD(6),
        THIRD_FIX(7),
        SIMPLE_LOGIN(11),
    }

    enum class Channel(val value: Int) {
        EMAIL(0),
        SMS(1),
        WHATSAPP(2),
    }
}
