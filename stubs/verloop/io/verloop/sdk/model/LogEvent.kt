// Stand-in for io.verloop.sdk.model.LogEvent (Verloop chat SDK, not served): one log line of the chat.
package io.verloop.sdk.model

data class LogEvent(val level: String?, val message: String?)
