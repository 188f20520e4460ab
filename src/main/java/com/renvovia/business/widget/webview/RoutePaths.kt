/*
 * Holds host-less path strings for web pages, plus one builder for a refund detail path.
 */
package com.renvovia.business.widget.webview

/**
 * Web 页面路由路径
 */
object RoutePaths {
    const val helpCenterPath = "/help-center/home"
    const val termsPath = "/help-center/terms-conditions"
    const val privacyPath = "/help-center/privacy-policy"
    const val customerServicePath = "/help-center/customer-service"

    /**
     * e.g. refundId "R1" gives "/order/refund-detail/R1/native-refund-detail".
     */
    fun refundDetailPath(refundId: String) = "/order/refund-detail/$refundId/native-refund-detail"
}
