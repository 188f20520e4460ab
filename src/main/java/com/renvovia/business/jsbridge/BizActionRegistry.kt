package com.renvovia.business.jsbridge

import com.renvovia.android.infrastructure.component.biz.rate.RateJsBridge

/**
 * Biz actions, by name, that a page's callBizAction answers by asking for the rate pop-up of the
 * page type it passes. Modules that offer such an action put it here: the rate module's rateApp.
 */
object BizActionRegistry {
    val handlers: MutableMap<String, Any> = hashMapOf("rateApp" to RateJsBridge())
}
