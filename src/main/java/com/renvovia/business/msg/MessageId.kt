package com.renvovia.business.msg

/**
 * What a message sent to the web pages (VesselMessage) is about.
 */
enum class MessageId {
    MSG_APP_FOREGROUND,
    MSG_APP_BACKGROUND,
    MSG_JOB,
}
