package app.instrument

import android.content.Context
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.InstrumentData.Type
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * One instrument report (crash, ANR, crash shield, thread check or feature analysis) and the file
 * it is kept in until it is uploaded.
 */
class CrashReportData {
    var fileName: String? = null
    var type: Type? = null
    var timestamp: Long? = null
    var appVersion: String? = null
    var reason: String? = null
    var callStack: String? = null
    var features: JSONArray? = null

    /**
     * A report is worth keeping only with the fields its type is read by.
     */
    private fun isValid(): Boolean {
        return when (type) {
            Type.Analysis -> features != null && timestamp != null
            Type.AnrReport -> callStack != null && reason != null && timestamp != null
            Type.CrashReport, Type.CrashShield, Type.ThreadCheck -> callStack != null && timestamp != null
            else -> false
        }
    }

    /**
     * Writes the report to the instrument folder in the cache, replacing a file of the same name.
     * Invalid reports and write failures are dropped.
     */
    fun save() {
        val name = fileName ?: return
        if (!isValid()) return
        try {
            val dir = instrumentDir(FacebookSdk.getApplicationContext()) ?: return
            File(dir, name).writeText(toString())
        } catch (e: Exception) {
        }
    }

    override fun toString(): String {
        val json = JSONObject()
        timestamp?.let { json.put("timestamp", it) }
        appVersion?.let { json.put("app_version", it) }
        reason?.let { json.put("reason", it) }
        callStack?.let { json.put("callstack", it) }
        features?.let { json.put("feature_names", it) }
        type?.let { json.put("type", it.toString()) }
        return json.toString()
    }

    private fun instrumentDir(context: Context): File? {
        val dir = File(context.cacheDir, "instrument")
        return if (dir.exists() || dir.mkdirs()) dir else null
    }
}
