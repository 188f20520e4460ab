/*
 * Tracks one persisted order-guide step and decides when a configured click guide may be shown.
 * currentStep is loaded from preferences, and setCurrentStep advances it and writes it back.
 * findGuideItem uses it to allow only the next step, or any step from 4 once step 3 is reached.
 * The guide config is parsed from JSON on each lookup, and a show count stored per key caps
 * repeats. showClickGuide builds and shows the popup, and trackGuideScene sends an event.
 */
package app.welrevio

import android.content.Context
import android.view.View
import androidx.media3.common.a_2
import app.context.AppContext
import app.storage.Helpers
import app.tracking.EventTracker
import page.BizPage
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupPosition
import com.renvovia.android.infrastructure.component.biz.coupon.impl.CouponPopupListener
import com.renvovia.android.infrastructure.component.biz.pop.ClickGuidePop
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.common.bean.WelreVioBean
import com.renvovia.common.bean.WelreVioItemBean
import com.renvovia.common.util.GsonUtils
import util.DensityUtils
import login.LoginCache

class WelreVioHelper {
    companion object {
        // Highest order step reached, persisted under "current_order_step"
        @JvmField
        var currentStep = AppCacheHelper.getIntPref(AppContext.getApplication(), "current_order_step")

        /**
         * Returns the configured guide for [targetScene] when [step] directly follows the current step
         * and the per-key show count is below the scene's threshold; optionally counts this show.
         */
        @JvmStatic
        fun findGuideItem(
            step: Int,
            targetScene: String,
            sceneKey: String,
            context: Context,
            isShow: Boolean
        ): WelreVioItemBean? {
            // Logged-in users not flagged as new never get a guide; logged-out or new users
            // continue.
            if (LoginCache.isLoggedIn() && !AppCacheHelper.getBooleanPref(
                    AppContext.getApplication(),
                    "is_new_user",
                    false
                )
            ) return null

            // With currentStep 2, steps 1 and 2 fail here, step 3 passes as currentStep + 1, and
            // step 4 fails the next check; once currentStep is 3, any step of 4 or more passes.
            if (currentStep >= step) return null
            if (step < 4) if (currentStep != step - 1) return null
            if (step >= 4) if (currentStep < 3) return null
            if (DensityUtils.welreVioEnabled) {
                var application = ""
                // A missing entry or value leaves application empty, which leads to the null
                // return below.
                a_2.h(
                    "place_order_guide_config",
                    "key",
                    "place_order_guide_config"
                )?.value?.let { config ->
                    application = config
                }

                val guideBean = if (application.isNotEmpty()) {
                    GsonUtils.gson.fromJson(application, WelreVioBean::class.java)
                } else null

                if (guideBean == null || guideBean.scenes.isEmpty()) return null

                // Only the first scene matching targetScene counts; a disabled match returns null,
                // and no match falls through to null.
                guideBean.scenes.firstOrNull { it.scene == targetScene }?.let { item ->
                    if (!item.enable) return null
                    val dateSuffix = DensityUtils.getDateSuffix()
                    val timesKey_ = "${sceneKey}${dateSuffix}"
                    val realShowTimes =
                        AppCacheHelper.getIntPref(AppContext.getApplication(), timesKey_)

                    // With dayThreshold 2 and a stored count of 1 the guide is returned, and the
                    // count becomes 2 if isShow is set; a count of 2 returns null.
                    if (realShowTimes < item.dayThreshold) {
                        // A BizPage context gets no guide unless its activity is resumed, and the
                        // cast requires such a context to be a RenvoviaBizActivity.
                        if (context is BizPage && !(context as RenvoviaBizActivity<*, *>).isResumed) {
                            return null
                        }

                        // Records the count before this show on the freshly parsed item.
                        item.todayShowTimes = realShowTimes
                        // A lookup with isShow false leaves the stored count unchanged.
                        if (isShow) {
                            AppCacheHelper.putIntPref(
                                AppContext.getApplication(),
                                Helpers.concat2(sceneKey, dateSuffix),
                                realShowTimes + 1
                            )
                        }

                        return item
                    }
                }
            }
            return null
        }

        /** [findGuideItem] for a button: type is the step, componentName the show-count key. */
        @JvmStatic
        fun getGuide(type: Int, primaryButtonKey: String, componentName: String, context: Context, isShow: Boolean) =
            findGuideItem(type, primaryButtonKey, componentName, context, isShow)

        // Advances the stored step only when it directly follows the current one
        @JvmStatic
        fun setCurrentStep(step: Int) {
            if (LoginCache.isLoggedIn() && !AppCacheHelper.getBooleanPref(
                    AppContext.getApplication(),
                    "is_new_user",
                    false
                )
            ) return
            // Same rule as the lookup: from 0, setCurrentStep(2) is ignored and setCurrentStep(1)
            // stores 1; from 3, setCurrentStep(6) stores 6, after which only larger steps are
            // accepted.
            if (currentStep < step) {
                if (step < 4) {
                    if (currentStep != step - 1) return
                }
                if (step >= 4) {
                    if (currentStep < 3) return
                }
                currentStep = step
                AppCacheHelper.putIntPref(
                    AppContext.getApplication(),
                    "current_order_step",
                    currentStep
                )
            }
        }

        /**
         * Anchors a ClickGuidePop to anchor, gives it the configured PopupInfo, schedules its
         * dismissal and returns the popup after showing it.
         */
        @JvmStatic
        fun showClickGuide(
            context: Context,
            anchor: View,
            arrowPosition: Int,
            arrowHeight: Int,
            arrowWidth: Int,
            content: String,
            delayCloseTime: Int,
            offsetY: Int,
            onClick: () -> Unit
        ): BasePopupView {
            val clickGuidePop = ClickGuidePop(
                context,
                anchor,
                arrowPosition,
                arrowHeight,
                arrowWidth,
                content
            )

            // The assignments after this block override several of these values, so the later
            // lines decide them.
            val popupInfo = PopupInfo().apply {
                a = true
                b = true
                c = true
                d = null
                e = null
                h = 15f
                i = false
                k = null
                m = true
                n = true
                o = false
                p = false
                q = false
                r = false
            }
            popupInfo.d = anchor
            // An arrowPosition of 1 places the popup on top; any other value places it at the
            // bottom.
            popupInfo.k = if (arrowPosition == 1) PopupPosition.Top else {
                PopupPosition.Bottom
            }
            popupInfo.c = false
            popupInfo.l = offsetY
            popupInfo.r = true
            popupInfo.b = false
            popupInfo.p = true
            // The onClick callback is handed to a CouponPopupListener together with the context.
            popupInfo.j = CouponPopupListener(1, context, onClick)

            return clickGuidePop.apply {
                this.popupInfo = popupInfo
                // delayCloseTime is in seconds, so 5 schedules dismissal after 5000 ms.
                delayDismiss(delayCloseTime * 1000L)
            }.show()
        }

        /**
         * Sends the scene for pager through EventTracker.sendCallbackLite with fixed arguments
         * around it.
         */
        @JvmStatic
        fun trackGuideScene(pager: Pager, scene: String) {
            EventTracker.sendCallbackLite(
                pager,
                null,
                scene,
                null,
                "app-3e33da06",
                null,
                null,
                3578
            )
        }
    }
}
