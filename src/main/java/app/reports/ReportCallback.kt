/*
 * Clears uploaded error reports once the server confirms them: if the response has no error and
 * its JSON body has "success" set to true, each entry of validReports is cleared. Mode 0 does this
 * directly. Any other mode does nothing while the crash shield marks ErrorReportHandler as
 * protected, and passes any throwable to the shield.
 */
package app.reports

import app.crashshield.CrashShieldHandler
import com.facebook.GraphResponse
import app.tasks2.ResultCallback
import com.facebook.internal.instrument.errorreport.ErrorReportData as CrashReportData
import com.facebook.internal.instrument.errorreport.ErrorReportHandler
import org.json.JSONException

/**
 * Calls [CrashReportData.clear] on every report once the response has no error and reports success.
 */
class ReportCallback(@JvmField val validReports: List<*>, @JvmField val mode: Int) : ResultCallback {
    override fun onResult(response: GraphResponse) {
        when (mode) {
            0 -> {
                try {
                    if (response.error == null) {
                        val json = response.jsonObject
                        // A null body makes this false. A missing or non-boolean "success" throws
                        // JSONException, which is swallowed, so no report is cleared.
                        if ((json?.getBoolean("success")) == true) {
                            // Each element is cast unchecked to CrashReportData.
                            for (report in validReports) {
                                (report as CrashReportData).clear()
                            }
                        }
                    }
                } catch (e: JSONException) {
                }
            }

            else -> {
                if (!CrashShieldHandler.isProtected(ErrorReportHandler::class.java)) {
                    try {
                        // The inner catch quietly drops JSON errors. The outer catch passes any
                        // other throwable, such as a failed cast, to CrashShieldHandler.protect.
                        try {
                            if (response.error == null) {
                                val json = response.jsonObject
                                if ((json?.getBoolean("success")) == true) {
                                    for (report in validReports) {
                                        (report as CrashReportData).clear()
                                    }
                                }
                            }
                        } catch (e: JSONException) {
                        }
                    } catch (t: Throwable) {
                        CrashShieldHandler.protect(ErrorReportHandler::class.java, t)
                    }
                }
            }
        }
    }
}
