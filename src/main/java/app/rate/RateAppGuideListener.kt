/*
 * Handles the rate-app guide popup's callbacks. If the popup is dismissed without a comment, it
 * finishes RateAppActivity and reports a close click. In onHide it wires the bad and good buttons,
 * each with its own NbEventBean, a RateGuideClick carrying 1 for bad or 0 for good, and a
 * BindClickListener.
 */
package app.rate

import com.lxj.xpopup.core.BasePopupView
import com.renvovia.android.infrastructure.component.biz.rate.activity.RateAppActivity
import com.renvovia.android.infrastructure.component.biz.rate.view.RateAppGuidePopView
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.NBManager
import com.renvovia.library.bean.NbEventBean
import androidx.work.b0_2
import androidx.media3.common.a_2
import app.vessel.web2.VesselWebUtils

class RateAppGuideListener(
    val activity: RateAppActivity,
    val guideView: RateAppGuidePopView,
) : VesselWebUtils() {
    override fun onDismiss(basePopupView: BasePopupView?) {
        // hasCommented is read at dismissal time, so an activity that already has a comment stays
        // open and no close event is sent.
        if (!activity.hasCommented) {
            activity.finish()
            NBManager.getInstance().dispatchEvent(
                activity.pager,
                NbEventBean(
                    eventType = "click",
                    extend = mapOf<String, Any?>("objAction" to "btn:close", "objId" to "rate:app", "commonExtend" to activity.commentExtend),
                    code = "app-d023bf1a"
                ),
            )
        }
    }

    override fun onHide() {
        val pager = activity.pager
        val badButton = guideView.getBadButton()
        val badBean = NbEventBean(
            eventType = "show",
            extend = mapOf<String, Any?>("objAction" to "btn:bad", "objId" to "rate:app", "commonExtend" to activity.commentExtend),
            code = "app-205edf88"
        )
        val badClick = RateGuideClick(activity, guideView, 1)
        // The bean must exist before a_2.g is called with it. That same bean and the returned
        // value are then handed to both BindClickListener and b0_2.b.
        val badConverter = a_2.g(pager, "pager", badBean, "data")
        badButton.setOnClickListener(BindClickListener(0, badClick, badConverter, badBean, pager))
        b0_2.b(badButton, pager, badBean, badConverter, null)

        val goodButton = guideView.getGoodButton()
        val goodBean = NbEventBean(
            eventType = "show",
            extend = mapOf<String, Any?>("objAction" to "btn:good", "objId" to "rate:app", "commonExtend" to activity.commentExtend),
            code = "app-c7911784"
        )
        // Mirrors the bad-button wiring and differs only in the objAction, the code and the 0
        // passed to RateGuideClick.
        val goodClick = RateGuideClick(activity, guideView, 0)
        val goodConverter = a_2.g(pager, "pager", goodBean, "data")
        goodButton.setOnClickListener(BindClickListener(0, goodClick, goodConverter, goodBean, pager))
        b0_2.b(goodButton, pager, goodBean, goodConverter, null)
    }
}
