package com.renvovia.user.login.brand.fragment

import android.content.Context
import android.view.View
import com.renvovia.business.widget.webview.RoutePaths
import mg.H5Launcher

/**
 * Opens the terms and conditions (type 0) or the privacy policy (any other type) in the web
 * container.
 */
class PolicyLinkListener(private val context: Context, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        H5Launcher.open(context, if (type == 0) RoutePaths.termsPath else RoutePaths.privacyPath).forward()
    }
}
