/*
 * Router callback that accepts intent results and ignores them, so a successful route triggers no
 * further action.
 */
package com.renvovia.me

import android.content.Intent
import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.RouterResult

class IntentResultCallback : BiCallback.BiCallbackAdapter<Intent>() {
    override fun onSuccess(result: RouterResult, intent: Intent) {
        // The returned intent is not used.
    }
}
