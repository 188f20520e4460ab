/*
 * Handles clicks on the me page, with the action chosen by type. Types 0, 3 and 4 all open login.
 * Type 1 starts a camera permission request handled by ScanPermissionCallback. Type 2 routes to
 * the add wish list page. Any other value opens the message list.
 */
package com.renvovia.me

import android.view.View
import androidx.camera.camera2.internal.t1_2
import com.renvovia.android.infrastructure.component.biz.scan.ScanPermissionCallback
import com.renvovia.business.message.MessageListNavigator
import com.xiaojinzi.component.impl.Router
import login.LoginCache
import jp.RouterHelper

class MeOnClickListener(
    @JvmField val fragment: BrandMeFragment,
    @JvmField val type: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when(type) {
            0 -> {
                fragment.goToLogin()
            }

            1 -> {
                val activity = fragment.requireActivity()
                // The fragment's activity must be attached, or requireActivity throws.
                val permissionRequest = t1_2(activity)
                permissionRequest.z("android.permission.CAMERA")
                permissionRequest.B(ScanPermissionCallback(fragment))
            }

            2 -> {
                // The route is given as host and path, not as a URL string.
                Router.with(fragment)
                    .host("feature_goods")
                    .path("add_wish_list_activity")
                    .forward()
            }

            3 -> {
                fragment.goToLogin()
            }

            4 -> {
                fragment.goToLogin()
            }

            else -> {
                // Open the message list, logging in first when needed.
                val context = fragment.requireContext()
                // The login state is checked on every click rather than when the listener is
                // built.
                if (LoginCache.isLoggedIn()) {
                    RouterHelper.navigate(context, "/messages/list")
                } else {
                    val bundle = android.support.v4.media.session.a_2.g(4101, "go_login_source_page")
                    // MessageListNavigator is passed as the callback for the login route.
                    RouterHelper.navigate(context, "/login", bundle, callback = MessageListNavigator(context))
                }
            }
        }
    }
}
