package app.records

/**
 * The row id of a stored event and the log it belongs to.
 */
class PersistedEventRow(val id: Long, val logId: Long)
