package paymentservice

/**
 * Calls the Juspay API for one customer; made by [JuspayApiHelperFactory].
 */
interface JuspayApiHelper
