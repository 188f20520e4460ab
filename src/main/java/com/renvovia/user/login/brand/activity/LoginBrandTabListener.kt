package com.renvovia.user.login.brand.activity

import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.renvovia.user.R
import com.renvovia.user.login.brand.fragment.LoginMvvmBaseFragment
import com.renvovia.user.login.brand.type.OtpChannel
import albedor.PageTracker
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener as OnTabChangeListener
import tracking.EventTracker
import com.renvovia.theme.R as ThemeR

/**
 * kind 0: register/login tab bar of [LoginBrandActivity]; any other kind: target is a [ViewPager].
 */
class LoginBrandTabListener(@JvmField val target: KeyEvent.Callback, @JvmField val kind: Int) : OnTabChangeListener {

    private fun applySelectedStyle(tab: TabLayout.Tab) = Unit
    private fun applyUnselectedStyle(tab: TabLayout.Tab) = Unit

    override fun onTabReselected(tab: TabLayout.Tab) {
        when (kind) {
            0 -> Unit
            else -> Unit
        }
    }

    /**
     * For kind 0, the tracked page name, page type, event code and channel are all read before
     * showLoginFragment runs.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        // For any kind other than 0, the tab index only moves the ViewPager; target must be a
        // ViewPager or the cast throws.
        when (kind) {
            0 -> {
                val position = tab.position
                val activity = target as LoginBrandActivity
                // Only positions 0 and 1 update pageIndex. Any other position keeps the previous
                // pageIndex and tracks an empty value.
                val value = if (position == 0) {
                    activity.pageIndex = 0
                    "REGISTER"
                } else {
                    if (position != 1) {
                        ""
                    } else {
                        activity.pageIndex = 1
                        "LOGIN"
                    }
                }
                albedor.EventTracker.trackClick(value, "btn:switch")
                val currentFragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                // The channel falls back to WhatsApp when the container is empty or holds some
                // other fragment.
                val value2 = if (currentFragment is LoginMvvmBaseFragment<*, *>) {
                    val loginMvvmBaseFragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                    (loginMvvmBaseFragment as LoginMvvmBaseFragment<*, *>).getOtpChannel()
                } else {
                    OtpChannel.WHATSAPP.value
                }
                // This reads pageIndex after the update above, so the page type and event code
                // describe the tab being switched to.
                val isLoginPage = activity.pageIndex == 1
                val currentPageType = if (isLoginPage) "login" else "register"
                val eventId = if (isLoginPage) "app-648f2f3b" else "app-0e230caa"
                val extData = mapOf("channel" to value2.toString())
                EventTracker.sendClick(
                    activity.pager,
                    "btn:switch",
                    currentPageType,
                    eventCode = eventId,
                    extends = extData
                )
                activity.showLoginFragment()
                // This throws if the tab has no view or no tv_top_item, unlike onTabUnselected,
                // which skips a missing view.
                val textView = tab.customView?.findViewById<TextView>(R.id.tv_top_item)!!
                textView.setTextAppearance(ThemeR.style.thm_text_semi_bold)
                textView.invalidate()
                val customView = tab.customView
                if (customView != null) {
                    val divider = customView.findViewById<View>(R.id.divider_line)
                    if (divider != null) {
                        val color = android.graphics.Color.parseColor("#979797")
                        divider.setBackgroundColor(color)
                    }
                }
            }
            else -> {
                (target as ViewPager).setCurrentItem(tab.position)
            }
        }
    }

    /**
     * For kind 0, this undoes the selected styling: regular text and the other divider colour.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
        when (kind) {
            0 -> {
                val view = tab.customView
                if (view != null) {
                    val textView = view.findViewById<TextView>(R.id.tv_top_item)
                    if (textView != null) {
                        textView.setTextAppearance(ThemeR.style.thm_text_regular)
                        textView.invalidate()
                    }
                }
                val customView = tab.customView
                if (customView != null) {
                    val divider = customView.findViewById<View>(R.id.divider_line)
                    if (divider != null) {
                        val color = Color.parseColor("#D8D8D8")
                        divider.setBackgroundColor(color)
                    }
                }
            }
            else -> Unit
        }
    }
}
