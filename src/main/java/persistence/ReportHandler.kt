package persistence

/**
 * Hands crash reports to [store].
 */
class ReportHandler(@JvmField val store: ReportStore)
