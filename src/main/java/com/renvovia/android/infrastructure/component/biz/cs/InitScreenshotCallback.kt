/*
 * Turns a captured screenshot into a clickable entrance view and shows it. This happens only when
 * the remote chat config has an entry whose bizName matches the "screenshot" CsParam. The view
 * gets a click listener that wraps MultiActionClickListener together with click-event data built
 * from the activity's pager, and it is given the bitmap. Activities that are Refreshable are then
 * refreshed. Any other activity shows the view in a CsScreenshotPop popup that dismisses itself
 * after 5000 ms.
 */
package com.renvovia.android.infrastructure.component.biz.cs

import android.graphics.Bitmap
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.expose.ExposeConverter
import com.renvovia.business.entrance.CsParam
import com.renvovia.business.entrance.EntranceHelper
import com.renvovia.common.base.AbstractBaseActivity
import refresh.Refreshable
import util.DensityUtils

class InitScreenshotCallback(private val activity: AbstractBaseActivity) : (Bitmap?) -> Unit {

    override fun invoke(bitmap: Bitmap?) {
        // A null bitmap makes the whole call do nothing.
        bitmap?.apply {
            val pager = activity.pager
            val csParam = CsParam("screenshot")
            // If chatConfig is null, its list is null, or no entry matches, config stays null and
            // nothing is built or shown.
            val config = DensityUtils.chatConfig?.aichat_entry_list?.firstOrNull {
                it.bizName == csParam.bizName
            }
            var showEntranceView: CsScreenshotEntranceView? = null
            if (config != null) {
                showEntranceView = CsScreenshotEntranceView(activity, null)
                val nbEventBean = EntranceHelper.buildClickEvent("screenshot", null)
                // The matched config entry goes to the click action, which is how that entry
                // reaches a tap on the view.
                val clickAction = MultiActionClickListener(showEntranceView, 0, csParam, config)
                val converter: ExposeConverter =
                    androidx.media3.common.a_2.g(pager, "pager", nbEventBean, "data")
                showEntranceView.setOnClickListener(
                    BindClickListener(0, clickAction, converter, nbEventBean, pager)
                )
                androidx.work.b0_2.b(showEntranceView, pager, nbEventBean, converter, null)
                // Inside apply, this is the captured bitmap.
                showEntranceView.setScreenshot(this)
            }
            // showEntranceView is non-null only when a config entry matched.
            showEntranceView?.apply {
                // The type check on the activity decides between a refresh and a popup.
                if (activity is Refreshable) {
                    activity.refresh()
                } else {
                    // Centered popup holding the screenshot entrance, dismissed after five seconds
                    val popupInfo = PopupInfo()
                    popupInfo.a = true
                    popupInfo.b = true
                    popupInfo.c = true
                    popupInfo.d = null
                    popupInfo.e = null
                    popupInfo.h = 15.0f
                    popupInfo.i = false
                    popupInfo.k = null
                    popupInfo.m = true
                    popupInfo.n = true
                    popupInfo.o = false
                    popupInfo.p = false
                    popupInfo.q = false
                    popupInfo.r = false
                    popupInfo.a = true
                    popupInfo.b = true
                    popupInfo.c = false
                    popupInfo.f = com.google.firebase.b_2.l()
                    // Inside this apply, this is the entrance view, not the bitmap.
                    val popup: BasePopupView = CsScreenshotPop(activity, this)
                    popup.popupInfo = popupInfo
                    // The five-second dismiss delay is set before show is called.
                    popup.delayDismiss(5000L)
                    popup.show()
                }
            }
        }
    }
}
