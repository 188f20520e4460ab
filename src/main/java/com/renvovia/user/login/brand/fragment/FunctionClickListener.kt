/*
 * Runs the click as a no-argument function when kind is 0; any other kind passes payload, cast to
 * SimpleLoginFragment, to SimpleLoginFragment.sendPhoneInfo.
 */
package com.renvovia.user.login.brand.fragment

import android.view.View

class FunctionClickListener(private val payload: Any?, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val block = payload as Function0<Unit>
                block.invoke()
            }
            else -> {
                SimpleLoginFragment.sendPhoneInfo(payload as SimpleLoginFragment)
            }
        }
    }
}
