/*
 * Opens the link from FallbackHandler.fallbackConfig in the web container, launched from the
 * activity on top of ActivityStack, when a Handler delivers message code 12345.
 */
package com.renvovia.business

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import com.lzf.easyfloat.utils.a_2
import com.renvovia.common.util.ActivityStack
import app.vessel.web2.VesselWebUtils

class FallbackMessageHandler : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        // Opens the configured fallback link from the top activity
        if (msg.what == 12345) {
            val config = FallbackHandler.fallbackConfig
            // A null or disabled config yields no link, so nothing opens.
            val link = if (config?.enabled == true) config.link else null
            if (!link.isNullOrEmpty()) {
                ActivityStack.getTopActivity()?.let {
                    VesselWebUtils.forwardWebContainer(
                        it, link, null, Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
                }
            }
        }
        // Returning true for every message, matched or not, keeps the Handler from running its own
        // handleMessage.
        return true
    }
}
