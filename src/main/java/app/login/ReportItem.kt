package app.login

import org.json.JSONObject

/**
 * One error report: its file ("error_log_<seconds>.json"), when it was made, and its message.
 * toString gives the JSON that is written to the file and uploaded.
 */
class ReportItem() {
    var fileName: String? = null
    var timestamp: Long? = null
    var errorMessage: String? = null

    val time: Long?
        get() = timestamp

    /**
     * The report is known by its file name.
     */
    val reportId: String?
        get() = fileName

    /**
     * A new report stamped with the current time in seconds.
     */
    constructor(errorMessage: String?) : this() {
        val now = System.currentTimeMillis() / 1000
        this.errorMessage = errorMessage
        this.timestamp = now
        this.fileName = "error_log_$now.json"
    }

    override fun toString(): String {
        val json = JSONObject()
        timestamp?.let { json.put("timestamp", it) }
        errorMessage?.let { json.put("error_message", it) }
        return json.toString()
    }
}
