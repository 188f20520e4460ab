/*
 * Handles the good-rating popup. onHide binds its cancel button, confirm button and content image
 * with click tracking, and onDismiss closes RateAppActivity. isHandled is one Ref.BooleanRef
 * shared with RateGuideDismissClick and RateGuideSubmitClick, so any value they store is what
 * onDismiss reads when deciding whether to report a close click.
 */
package app.rate

import com.lxj.xpopup.core.BasePopupView
import com.renvovia.android.infrastructure.component.biz.rate.activity.RateAppActivity
import com.renvovia.android.infrastructure.component.biz.rate.view.RateAppPopView
import com.renvovia.android.library.bee.NBManager
import com.renvovia.library.bean.NbEventBean
import app.vessel.web2.VesselWebUtils
import kotlin.jvm.internal.Ref
import app.tracking.EventTracker

class RateAppPopListener(
    val isHandled: Ref.BooleanRef,
    val activity: RateAppActivity,
    val popView: RateAppPopView,
) : VesselWebUtils() {
    override fun onDismiss(basePopupView: BasePopupView?) {
        // Unlike the guide listener, this one finishes the activity on every dismissal; only the
        // close event depends on isHandled.
        activity.finish()
        if (!isHandled.element) {
            NBManager.getInstance()
                .dispatchEvent(
                    activity.pager,
                    NbEventBean(
                        eventType = "click",
                        extend = mapOf<String, Any?>("objAction" to "btn:close", "objId" to "rate:app:good", "commonExtend" to activity.commentExtend),
                        code = "app-98eaa226"
                    ),
                )
        }
    }

    override fun onHide() {
        // Each bind gets its own NbEventBean with eventType "show" and a distinct objAction, all
        // under objId rate:app:good.
        EventTracker.bindClickEvent(
            popView.getCancelButton(),
            activity.pager,
            NbEventBean(
                eventType = "show",
                extend = mapOf<String, Any?>("objAction" to "btn:cancel", "objId" to "rate:app:good", "commonExtend" to activity.commentExtend),
                code = "app-05817481"
            ),
            RateGuideDismissClick(isHandled, popView, 1),
        )
        // One instance is reused for the confirm button and the content image, so tapping either
        // one runs the same handler.
        val rateGuideSubmitClick =
            RateGuideSubmitClick(
                isHandled,
                activity,
                popView,
            )
        EventTracker.bindClickEvent(
            popView.getConfirmButton(),
            activity.pager,
            NbEventBean(
                eventType = "show",
                extend = mapOf<String, Any?>("objAction" to "btn:confirm", "objId" to "rate:app:good", "commonExtend" to activity.commentExtend),
                code = "app-7d65c846"
            ),
            rateGuideSubmitClick,
        )
        EventTracker.bindClickEvent(
            popView.getContentImage(),
            activity.pager,
            NbEventBean(
                eventType = "show",
                extend = mapOf<String, Any?>("objAction" to "btn:image", "objId" to "rate:app:good", "commonExtend" to activity.commentExtend),
                code = "app-2f1d6248"
            ),
            rateGuideSubmitClick,
        )
    }
}
