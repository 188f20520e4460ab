package app.transport

import com.google.android.datatransport.cct.internal.ComplianceData.ProductIdOrigin

/**
 * Compliance data sent with a logged event: its privacy context and where its product id came from.
 */
class ComplianceInfo(val privacyContext: PrivacyContext?, val productIdOrigin: ProductIdOrigin?)
