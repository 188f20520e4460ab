package paymentservice

/**
 * Router service that makes [JuspayApiHelper]s.
 */
interface JuspayApiHelperFactory
