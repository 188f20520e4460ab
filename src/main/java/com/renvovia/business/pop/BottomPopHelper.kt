/*
 * Shows a dismissible bottom guide about personalization. It is driven by a personalization
 * response cached in memory and in preferences, and gated by a compliance switch read as JSON.
 * show reads that response through loadResponse, inflates the guide, wires its expandable
 * description and buttons, and records the container and view in two weak-reference maps keyed by
 * the container's hash code. It then attaches the view a second later, and removeAll uses the same
 * maps to detach guides still attached. requestPersonalization and updatePersonalization run
 * userMainModel calls on the IO scheduler and ignore errors.
 */
package com.renvovia.business.pop

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.context.AppContext
import app.cache.network.LottieCacheHelper
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.infrastructure.env.AndroidEnv
import com.renvovia.android.infrastructure.i18n.R as I18nR
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.R
import com.renvovia.business.body.login.PersonalizaitonResponse
import com.renvovia.business.body.user.PersonalizationUpdateRequest
import com.renvovia.business.locale.CountryConfig
import com.renvovia.business.remoteconfig.RemoteComplianceConfig
import com.renvovia.common.util.GsonUtils
import com.renvovia.library.bean.NbEventBean
import app.device.EnvManager
import io.reactivex.rxjava3.internal.functions.Functions
import java.lang.ref.WeakReference
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as RxMainScheduler
import tracking.EventTracker
import usermodel.UserMainModel
import util.DensityUtils

object BottomPopHelper {

    /**
     * Built on first use, so the model is only created once a request or update is made.
     */
    private val userMainModel by lazy {
        UserMainModel()
    }

    /**
     * In-memory copy of the response that other code can also replace; loadResponse only falls
     * back to preferences while this is null.
     */
    var cachedResponse: PersonalizaitonResponse? = null

    fun loadResponse(): PersonalizaitonResponse? {
        // Preferences are read only while nothing is cached; if the stored object is also absent,
        // every later call tries the read again.
        if (cachedResponse == null) {
            cachedResponse =
                AppCacheHelper.getObjectPref(AppContext.getContext(), "personalization_info") as PersonalizaitonResponse?
        }
        return cachedResponse
    }

    fun requestPersonalization() {
        // Subscribing and observing on IO keeps the handlers off the main thread; errors go to an
        // empty consumer and the subscription is not kept, so it cannot be cancelled here.
        userMainModel.personalization2
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .map(PersonalizationResponseHandler.VALID_FILTER)
            .doOnSuccess(PersonalizationResponseHandler.SUCCESS_CODE_FILTER)
            .subscribe(PersonalizationResponseHandler.MODE_TWO_INSTANCE, Functions.emptyConsumer())
    }

    /**
     * Each entry pairs with the viewRefs entry under the same container hash code, and weak
     * references keep the helper from holding finished screens alive.
     */
    private val containerRefs = mutableMapOf<Int, WeakReference<ViewGroup?>>()
    private val viewRefs = mutableMapOf<Int, WeakReference<View?>>()

    fun removeAll() {
        containerRefs.forEach { (key, value) ->
            val container = value.get()
            val viewRef = viewRefs[key]
            val view = viewRef?.get()

            // A view is removed only while both references are live and it is still a child of
            // that container, so a guide that is gone or was detached elsewhere is left alone.
            if (container != null && view != null && container.indexOfChild(view) != -1) {
                container.removeView(view)
            }
        }
        // Clearing the maps also makes a pending delayed attach from show find no matching view
        // and skip adding it.
        containerRefs.clear()
        viewRefs.clear()
    }

    fun showWithDefaultMargin(activity: Activity, mContainer: ViewGroup?) {
        // Passes 70 as the marginBottomDp argument of show.
        show(activity, mContainer, 70)
    }

    fun show(activity: Activity, mContainer: ViewGroup?, marginBottomDp: Int) {
        val personalizaitonResponse = loadResponse()

        personalizaitonResponse?.personalizationGuideInfo?.let { pk ->
            if (!pk.enable) {
                return@show
            }

            // Until the flag is set the JSON stays empty, and Gson parses an empty string to null,
            // so nothing is shown; otherwise the value field of what a_2.h returns is used, or
            // empty if that is null.
            val json = if (DensityUtils.remoteConfigReady) {
                val config = androidx.media3.common.a_2.h(
                    "data_compliance",
                    "key",
                    "data_compliance"
                )
                config?.value ?: ""
            } else {
                ""
            }

            // Stops unless a config was parsed and its enable is exactly true; a null enable also
            // stops here.
            GsonUtils.gson.fromJson(json, RemoteComplianceConfig::class.java)?.takeIf { remoteConfig -> remoteConfig.enable == true }
                ?: return@show
            if (mContainer == null) {
                return@show
            }

            // Skip when the guide is already attached to this container
            val key = mContainer.hashCode()
            val existContainer = containerRefs[key]?.get()
            // Identity comparison, so another container with the same hash code or a cleared
            // reference does not count as already showing.
            val hasContainer = existContainer === mContainer
            if (hasContainer && viewRefs[key]?.get() != null) {
                return@show
            }

            // Either text being empty stops the guide, but a null text does not, because
            // null?.isEmpty() == true is false.
            if (loadResponse()?.personalizationGuideInfo?.contentLess?.isEmpty() == true || loadResponse()?.personalizationGuideInfo?.contentMore?.isEmpty() == true) {
                return@show
            }

            val itemView = LayoutInflater.from(activity).inflate(R.layout.business_bottom_pop_helper, mContainer, false)
            val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
            val tvDesc = itemView.findViewById<TextView>(R.id.tvDesc)

            CountryConfig.run {
                // Sites other than Savana get 1.5 px of extra line spacing with a multiplier of 1.
                if (EnvManager.site != AndroidEnv.Site.SITE_SAVANA) {
                    tvDesc.setLineSpacing(1.5f, 1f)
                }
            }

            val btnEnable = itemView.findViewById<TextView>(R.id.btnEnable)
            val ivClose = itemView.findViewById<ImageView>(R.id.ivClose)

            // Registered before the delay, so a second show on the same container within that
            // second returns at the check above.
            containerRefs[key] = WeakReference(mContainer)
            viewRefs[key] = WeakReference(itemView)

            tvTitle?.text = activity.getString(I18nR.string.personalization_guide_info_title)

            // Collapsed text: the short content, a space, then the "view more" label, for example
            // "We use your data view more"; this is what tvDesc shows first.
            var moreText = "${loadResponse()?.personalizationGuideInfo?.contentLess} ${
                activity.getString(
                    I18nR.string.personalization_guide_info_view_more
                )
            }"

            val moreSS = SpannableString(moreText)
            var lessText = "${loadResponse()?.personalizationGuideInfo?.contentMore} ${
                activity.getString(
                    I18nR.string.personalization_guide_info_view_less
                )
            }"

            // Both spannables exist before any span is set so each swap span can hold a reference
            // to the other; spans added afterwards still land in those same objects.
            val lessSS = SpannableString(lessText)

            // The span starts where the label is found and spans exactly its length, so only the
            // label is clickable and underlined; tapping it gives tvDesc the expanded text with
            // flag 1.
            moreText.indexOf(activity.getString(I18nR.string.personalization_guide_info_view_more)).let { start ->
                moreSS.setSpan(SwapTextClickableSpan(tvDesc, lessSS, 1), start, start + activity.getString(I18nR.string.personalization_guide_info_view_more).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                moreSS.setSpan(UnderlineSpan(), start, start + activity.getString(I18nR.string.personalization_guide_info_view_more).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // Mirror of the block above: the "view less" label swaps back to the collapsed text
            // with flag 0.
            lessText.indexOf(activity.getString(I18nR.string.personalization_guide_info_view_less)).let { start ->
                lessSS.setSpan(SwapTextClickableSpan(tvDesc, moreSS, 0), start, start + activity.getString(
                    I18nR.string.personalization_guide_info_view_less
                ).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                lessSS.setSpan(UnderlineSpan(), start, start + activity.getString(
                    I18nR.string.personalization_guide_info_view_less
                ).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            tvDesc.text = moreSS
            // LinkMovementMethod is what routes taps to the clickable spans, and the transparent
            // highlight hides the tint a tapped span would otherwise get.
            tvDesc.movementMethod = LinkMovementMethod.getInstance()
            tvDesc.highlightColor = android.graphics.Color.TRANSPARENT

            // Taps on the enable button and close icon are tracked under the "compliance" module
            // and passed to their listeners.
            EventTracker.bindClick(
                btnEnable!!,
                PageManager.pager,
                NbEventBean(extend = mapOf<String, Any?>("module" to "compliance"), code = "app-f352ed24"),
                PersonalizationConfirmListener(activity)
            )
            EventTracker.bindClick(
                ivClose!!,
                PageManager.pager,
                NbEventBean(extend = mapOf<String, Any?>("module" to "compliance"), code = "app-ccd5bcce"),
                PersonalizationCloseListener(0)
            )
            // Taps on the guide body also go to a close listener, built with 1 where the close
            // icon's uses 0.
            itemView.setOnClickListener(PersonalizationCloseListener(1))

            // Params must match the container type to pin the guide to the bottom with the given
            // margin; any other container type throws here, after the refs were already stored.
            var layoutParams: ViewGroup.MarginLayoutParams = when (mContainer) {
                is FrameLayout -> {
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        this.gravity = Gravity.BOTTOM
                        bottomMargin = com.google.firebase.b_2.h(activity, marginBottomDp)
                    }
                }

                is RelativeLayout -> {
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        bottomMargin = com.google.firebase.b_2.h(activity, marginBottomDp)
                    }
                }

                is androidx.constraintlayout.widget.ConstraintLayout -> {
                    ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        bottomToBottom = ConstraintSet.PARENT_ID
                        bottomMargin = com.google.firebase.b_2.h(activity, marginBottomDp)
                    }
                }

                else -> throw UnsupportedOperationException("Not Support layout")
            }

            // 12 is passed for both side margins.
            layoutParams.marginStart = com.google.firebase.b_2.h(activity, 12)
            layoutParams.marginEnd = com.google.firebase.b_2.h(activity, 12)

            // Attach the guide after a short delay
            mContainer.postDelayed({
                // Skips attaching when removeAll cleared this entry, or it now holds a different
                // view, during the one-second delay.
                if (viewRefs[key]?.get() !== itemView) {
                    return@postDelayed
                }
                // Each cast matches the params type built above for the same container type.
                if (mContainer is FrameLayout) {
                    mContainer.addView(itemView, layoutParams as FrameLayout.LayoutParams)
                } else if (mContainer is RelativeLayout) {
                    mContainer.addView(itemView, layoutParams as RelativeLayout.LayoutParams)
                } else if (mContainer is androidx.constraintlayout.widget.ConstraintLayout) {
                    mContainer.addView(itemView, layoutParams as ConstraintLayout.LayoutParams)
                }
            }, 1000)
        }
    }
    fun updatePersonalization(
        body: PersonalizationUpdateRequest,
        onSuccess: () -> Unit
    ) {
        // The result is mapped on IO and delivered on the main thread to a LottieCacheHelper built
        // with onSuccess; errors go to an empty consumer, so a failed update reaches no callback
        // here.
        userMainModel.updatePersonalization(body)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .map(PersonalizationResponseHandler.MODE_THREE_INSTANCE)
            .observeOn(RxMainScheduler.mainThread())
            .subscribe(
                LottieCacheHelper(onSuccess), Functions.emptyConsumer()
            )
    }
}
