package callback

/**
 * A Loki page (or its pay handler) that a payment helper reports to while a payment runs.
 */
interface LokiPageHost
