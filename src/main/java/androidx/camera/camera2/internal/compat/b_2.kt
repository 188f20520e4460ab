/*
 * Runs one of three UI tasks chosen by the selector `a`, using the values in `b` to `e`. Case 7
 * inserts a view into a container and reports a show event. Case 8 reveals a product section and
 * binds exposure tracking to its list. Case 9 expands a care-guide panel and wires click and
 * exposure tracking to it. Each case casts `b` to `e` to the types it expects, so callers must
 * pass matching objects. Any other selector value does nothing.
 */
package androidx.camera.camera2.internal.compat

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.b0_2
import com.renvovia.android.library.bee.BindClickListener as ClickTrackListener
import com.renvovia.android.library.bee.NBClient as EventTracker
import com.renvovia.android.library.bee.expose.ExposeConverters
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.basemodule.R
import com.renvovia.library.bean.NbEventBean
import app.detail.model.CareInstructionItemBean as CareGuideInfo
import detailsmodel.DetailsItem as ProductDetailModel

/**
 * Runs one of several small tasks, selected by [a], with up to four captured values.
 */
class b_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?
) : Runnable {

    override fun run() {
        when(a) {
            7 -> {
                val activity = b as Activity
                val lParams = e as ViewGroup.MarginLayoutParams
                // The view is added only while the activity is neither finishing nor destroyed.
                // When that check fails, no show event is dispatched either.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val advView = d as View
                    val itemView = c as ViewGroup
                    // The margin layout parameters passed in `e` decide where the inserted view
                    // sits inside the container.
                    itemView.addView(advView, lParams)
                    EventTracker.getInstance().dispatchEvent(
                        PageManager.pager,
                        NbEventBean(eventType = "show", extend = mapOf<String, Any?>("moduleName" to null, "pgName" to null), code = "app-bd9cfa94")
                    )
                }
            }
            8 -> {
                val productContainer = b as View
                val tvRTitle = c as TextView
                val rList = e as RecyclerView
                productContainer.visibility = View.VISIBLE
                // The title is revealed only when it has text. An empty title keeps whatever
                // visibility it already had, while the container is always shown.
                if (!TextUtils.isEmpty(tvRTitle.text)) {
                    tvRTitle.visibility = View.VISIBLE
                }
                // A null detail or a null `aboutProduct` leaves `record` null. For example, with
                // no detail the map still gets a "prdBrand" key, but its value is null.
                val detail = d as ProductDetailModel?
                var record: String? = null
                if (detail != null) {
                    val info = detail.aboutProduct
                    if (info != null) {
                        record = info.goodsId.toString()
                    }
                }
                val bean = NbEventBean(
                    eventType = "show",
                    extend = mapOf<String, Any?>("moduleName" to "productDetail", "pgName" to "productDetail", "prdBrand" to record),
                    code = "app-dc8e7486"
                )
                // Exposure is bound to the RecyclerView rather than to the container that was just
                // made visible.
                ExposeHelper.bindExpose(rList, PageManager.pager, bean, ExposeConverters.defaultConverter())
            }
            9 -> {
                val container = b as LinearLayout
                val arrowUp = c as ImageView
                val sb = e as StringBuilder
                container.visibility = View.VISIBLE
                arrowUp.setImageResource(R.drawable.arrow_filter_up)
                // When the care-guide value is null, `careGuideId` is null and "prdBrand" maps to
                // null.
                val materialInfo = d as CareGuideInfo?
                val careGuideId = if (materialInfo != null) materialInfo.goodsId.toString() else null
                // The `+` merges the two maps into a new one. Their keys differ here, so the bean
                // carries four entries, with "richContent" taken from the builder's current text.
                val bean = NbEventBean(
                    eventType = "show",
                    extend = mapOf<String, Any?>("moduleName" to "careGuide", "pgName" to "careGuide:detail", "prdBrand" to careGuideId) + mapOf("richContent" to sb.toString()),
                    code = "app-daa1c25b"
                )
                val pager = PageManager.pager
                // One converter instance is shared by the click listener and by the `b0_2.b` call
                // below, so both use the same pager and bean.
                val converter = androidx.media3.common.a_2.g(pager, "pager", bean, "data")
                container.setOnClickListener(ClickTrackListener(0, null, converter, bean, pager))
                b0_2.b(container, pager, bean, converter, null)
            }
        }
    }

}
