package com.renvovia.business.router

import app.context.AppContext
import com.xiaojinzi.component.impl.Router

/**
 * Routes to screens that callers open without a context of their own.
 */
class RouterHub private constructor() {

    fun toSearchActivity() {
        Router.with(AppContext.getApplication()).host("feature_goods").path("search_activity").forward()
    }

    companion object {
        @JvmField
        val INSTANCE = RouterHub()
    }
}
