package androidx.camera.core.impl.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.user.login.brand.fragment.PolicyLinkListener
import com.renvovia.user.login.brand.view.LinkClickableSpan
import com.renvovia.android.infrastructure.component.biz.coupon.impl.UbcCouponInstanceImpl

/**
 * The activity behind a context, and the terms and privacy text with its two links.
 */
object q_2 {

    /** The activity that [context] wraps, or null when there is none. */
    @JvmStatic
    fun c(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    /**
     * "Agree ... terms and conditions ... and ... privacy policy", with the terms (link 0) and the
     * privacy policy (link 1) clickable and underlined.
     */
    @JvmStatic
    fun o(context: Context): CharSequence {
        val agree = context.getString(R.string.login_third_policy_agree_remind_title_agree)
        val terms = " " + context.getString(R.string.login_third_policy_agree_remind_title_t_c) + " "
        val and = context.getString(R.string.login_third_policy_agree_remind_title_and)
        val privacy = " " + context.getString(R.string.login_third_policy_agree_remind_title_policy_privacy)
        val text = SpannableString(agree + terms + and + privacy)
        val termsStart = agree.length
        val termsEnd = termsStart + terms.length
        val privacyStart = termsEnd + and.length
        val privacyEnd = privacyStart + privacy.length
        text.setSpan(LinkClickableSpan(PolicyLinkListener(context, 0)), termsStart, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(UnderlineSpan(), termsStart, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(LinkClickableSpan(PolicyLinkListener(context, 1)), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(UnderlineSpan(), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }

    /** Lets the coupon engine show popups while its page is visible, and stops it otherwise. */
    @JvmStatic
    internal fun x(engine: UbcCouponInstanceImpl, visible: Boolean) {
        engine.isPopupEnabled = visible
    }
}
