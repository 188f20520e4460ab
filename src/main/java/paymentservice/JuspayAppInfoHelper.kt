package paymentservice

/**
 * Loads the app information the Juspay SDK needs; made by the app-info helper factory service.
 */
interface JuspayAppInfoHelper
