package app.rate

import android.view.View
import com.renvovia.android.infrastructure.component.biz.rate.view.RateAppPopView
import kotlin.jvm.internal.Ref

/**
 * The rate pop's cancel button: closes the pop as handled, so no close event is reported.
 */
class RateGuideDismissClick(
    private val isHandled: Ref.BooleanRef,
    private val popView: RateAppPopView,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        isHandled.element = true
        popView.dismiss()
    }
}
