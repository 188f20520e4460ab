/*
 * Turns clicks on the brand settings screen into actions: each listener is built with an action
 * number, and onClick branches on it to log out, go back, share logs after rapid taps, or open the
 * address, payment, country, version, network or cookie pages. The tap-count state for the log
 * gesture is kept on the activity, so every listener built for that screen shares it across
 * clicks. The address and payment branches send a signed-out user to the login route first, with a
 * callback class that continues after login.
 */
package com.renvovia.user.main.view

import android.view.View
import app.context.AppContext
import app.context.ToastUtils
import app.vessel.web2.VesselWebUtils
import com.google.android.material.datepicker.d_2
import com.renvovia.android.infrastructure.component.ui.dialog.DialogBuilder
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.business.body.country.CountryVariant
import com.renvovia.business.update.UpdateConfig
import com.renvovia.log.utils.LogUtil
import com.renvovia.user.databinding.BrandSettingActivityBinding
import com.xiaojinzi.component.impl.Router
import io.grpc.internal.z4_2
import login.LoginCache
import mg.H5Launcher
import albedor.EventTracker
import jp.RouterHelper

/**
 * action picks the branch in onClick; values 0 to 7 each have their own branch, and any other
 * value opens cookie settings.
 */
internal class BrandSettingClickListener(
    private val activity: BrandSettingActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity = activity

        when (action) {
            0 -> { // logout confirmation dialog
                val dialog = DialogBuilder(activity)
                dialog.title = activity.getString(R.string.me_logout_text_popup_title)
                dialog.cancelable = true
                dialog.confirmAction =
                    d_2(
                        activity.getString(R.string.me_logout_text_button_logout),
                        null,
                        null,
                        LogoutConfirmAction(activity),
                    )
                dialog.cancelAction =
                    d_2(
                        activity.getString(R.string.common_text_cancel_button),
                        null,
                        null,
                        LogoutCancelAction(activity),
                    )
                dialog.show()
            }
            1 -> { // back
                activity.finish()
            }
            2 -> { // ten taps within three seconds share the log files
                val currentTimeMillis = System.currentTimeMillis()
                val clickCount = activity.logClickCount
                // The first tap of a run stamps the start time; taps less than 3000 ms after it
                // count up, and the tenth shares the logs and resets both fields. Example: taps at
                // 0, 300, …, 2700 ms reach 10 and share. If the sixth tap lands at 3100 ms, both
                // fields reset and that tap is not counted, so the next tap starts a new run.
                if (clickCount == 0) {
                    activity.logClickStartTime = currentTimeMillis
                }
                if (currentTimeMillis - activity.logClickStartTime < 3000L) {
                    val newCount = clickCount + 1
                    activity.logClickCount = newCount
                    if (newCount == 10) {
                        LogUtil.shareMarsFilesZipLogs(activity)
                        // Resetting here lets another ten quick taps share the logs again.
                        activity.logClickCount = 0
                        activity.logClickStartTime = 0L
                    }
                } else {
                    activity.logClickCount = 0
                    activity.logClickStartTime = 0L
                }
            }
            3 -> { // switch country
                RouterHelper.navigate(activity, "/switch-country")
            }
            4 -> { // shipping address, login first if needed
                EventTracker.trackClick("ME:SETTING", "button:shippingAddress")
                if (LoginCache.isLoggedIn()) {
                    z4_2.h(activity, null)
                } else {
                    // VerifyEmailRouteCallback handles the login result; it is given -1, the value
                    // of Activity.RESULT_OK, as the result code to match.
                    Router.with(activity)
                        .host("feature_user")
                        .path(CountryVariant.loginActivityPathString)
                        .putInt("go_login_source_page", 513)
                        .requestCodeRandom()
                        .forwardForIntentAndResultCodeMatch(VerifyEmailRouteCallback(activity), -1)
                }
            }
            5 -> { // payment management, login first if needed
                EventTracker.trackClick("ME:SETTING", "button:bankCardManager")
                if (!LoginCache.isLoggedIn()) {
                    // Unlike the address branch, no result code is passed here;
                    // PaymentManageRouteCallback opens the same payment page that a signed-in user
                    // reaches directly below.
                    Router.with(activity)
                        .host("feature_user")
                        .path(CountryVariant.loginActivityPathString)
                        .putInt("go_login_source_page", 4101)
                        .requestCodeRandom()
                        .forwardForIntentAndResultCodeMatch(PaymentManageRouteCallback(activity))
                } else {
                    RouterHelper.navigate(activity, "/account/payment/manage")
                }
            }
            6 -> { // app version: update or show the current version
                if (UpdateConfig.hasUpdate) {
                    // binding!! throws if the activity has no binding at this point.
                    val binding = activity.binding!!
                    // The red point is cleared only once: storing latestVersionCode under
                    // app_last_update_version_code and clearing showTip record that this update
                    // was seen, while checkPlayUpdate below runs on every tap as long as an update
                    // exists.
                    if (binding.appVersionRedPoint.visibility == View.VISIBLE) {
                        binding.appVersionRedPoint.visibility = View.GONE
                        AppCacheHelper.putIntPref(
                            AppContext.getApplication(),
                            "app_last_update_version_code",
                            UpdateConfig.latestVersionCode,
                        )
                        UpdateConfig.showTip = false
                    }
                    UpdateConfig.checkPlayUpdate(activity)
                } else {
                    // With no update, the toast shows the version label and
                    // AppContext.versionName, then the already-newest text on a new line.
                    ToastUtils.showWithType(
                        1,
                        activity.getString(R.string.me_settings_sectitle_aboutVersion) + " " +
                            AppContext.versionName + "\n" +
                            activity.getString(R.string.me_settings_sectitle_aboutVersion_newest_toast),
                    )
                }
            }
            7 -> { // network diagnosis
                RouterHelper.navigate(activity, "/network-diagnosis")
            }
            else -> { // cookie settings
                H5Launcher.open(activity, "cookiesSetting?type=update&transparentBackground=true").forward()
            }
        }
    }
}
