package persistence

import report.CrashReport

/**
 * Keeps crash reports on disk until they are sent.
 */
interface ReportStore {
    fun persistReport(report: CrashReport, sessionId: String?, highPriority: Boolean)
}
