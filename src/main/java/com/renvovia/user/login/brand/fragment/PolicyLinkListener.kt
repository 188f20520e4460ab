package com.renvovia.user.login.brand.fragment

import android.content.Context
import android.view.View
import com.renvovia.business.widget.webview.RoutePaths
import mg.H5Launcher

/**
 * The OTP screen's policy links: kind 0 opens the terms and conditions, any other kind the
 * privacy policy.
 */
class PolicyLinkListener(private val context: Context, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        H5Launcher.open(context, if (kind == 0) RoutePaths.termsPath else RoutePaths.privacyPath).forward()
    }
}
