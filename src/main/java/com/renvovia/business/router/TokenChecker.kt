package com.renvovia.business.router

import android.content.Context
import com.xiaojinzi.component.support.Action

/**
 * Handles a link that carries another app's login token; true when the check has started and
 * afterAction runs once it ends.
 */
interface TokenChecker {
    fun checkToken(context: Context, linkUrl: String, afterAction: Action): Boolean
}
