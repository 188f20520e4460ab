package com.renvovia.business.jsbridge

/**
 * Biz actions, by name, that a page's callBizAction answers by asking for the rate pop-up of the
 * page type it passes. Modules that offer such an action put it here.
 */
object BizActionRegistry {
    val handlers: MutableMap<String, Any> = HashMap()
}
