package app.rate

import android.view.View
import com.lxj.xpopup.core.PopupInfo
import com.renvovia.android.infrastructure.component.biz.rate.activity.RateAppActivity
import com.renvovia.android.infrastructure.component.biz.rate.view.RateAppGuidePopView
import com.renvovia.android.infrastructure.component.biz.rate.view.RateAppPopView
import kotlin.jvm.internal.Ref

/**
 * A button of the rating guide: closes the guide and opens the rate pop with the template's sure
 * page. Kind 1 (bad) asks for a comment, kind 0 (good) shows the content image.
 */
class RateGuideClick(
    private val activity: RateAppActivity,
    private val guideView: RateAppGuidePopView,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Set before dismissing, so the guide's dismiss keeps the activity open for the rate pop.
        activity.hasCommented = true
        guideView.dismiss()
        val popView = RateAppPopView(activity, if (kind == 1) 0 else 1, activity.popTemplate?.surePop)
        popView.popupInfo = PopupInfo().apply {
            j = RateAppPopListener(Ref.BooleanRef(), activity, popView)
        }
        popView.show()
    }
}
