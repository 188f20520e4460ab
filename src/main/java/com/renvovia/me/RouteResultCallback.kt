/*
 * After the route succeeds, navigates to url with appendUbToken applied, ignoring the returned
 * intent.
 */
package com.renvovia.me

import android.content.Intent
import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.RouterResult
import jp.RouterHelper

class RouteResultCallback(
    @JvmField val fragment: BrandMeFragment,
    @JvmField val url: String,
) : BiCallback.BiCallbackAdapter<Intent>() {

    override fun onSuccess(result: RouterResult, intent: Intent) {
        RouterHelper.navigate(
            fragment.requireContext(),
            BrandMeFragment.appendUbToken(url)
        )
    }
}
