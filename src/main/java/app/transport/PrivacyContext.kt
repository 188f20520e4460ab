package app.transport

/**
 * Privacy context attached to a logged event's compliance data.
 */
class PrivacyContext
