/*
 * Provides a vertical card with a white background and corners rounded by b_2.g(context, 4f),
 * holding the DetailsStlLayoutBinding content. Click handling and exposure reporting are attached
 * lazily: each time the view reports itself visible while exposeData is set, clickListener and
 * exposeData are bound with the current pager and the default converter. For either to take
 * effect, exposeData and clickListener must be assigned before the view turns visible.
 */
package com.renvovia.details.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.work.b0_2
import com.google.firebase.b_2
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.details.databinding.DetailsStlLayoutBinding
import com.renvovia.details.upgrade.fragment.GoodsDetailClickListener
import com.renvovia.library.bean.NbEventBean

class ShopTheLookView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var exposeData: NbEventBean? = null
    var items : ArrayList<*>? = null
    var clickListener: View.OnClickListener? = null

    /**
     * Property initializers run before init, so the layout is inflated into this view before
     * orientation and background are set.
     */
    val binding = DetailsStlLayoutBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL

        background = GradientDrawable().apply {
            cornerRadius = b_2.g(context, 4f).toFloat()
            setColor(Color.WHITE)
        }

    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // This runs whenever this view or an ancestor becomes visible, rebinding each time; with
        // exposeData null nothing is bound and any earlier listener stays in place.
        if (visibility == VISIBLE) {
            exposeData?.let {
                // Click tracking and exposure reporting for the whole view
                val pager = PageManager.pager
                val converter = ExposeConfig.defaultConverter()
                // clickListener is read at this moment, so a listener assigned after the view
                // became visible only takes effect on the next change to visible.
                setOnClickListener(BindClickListener(0, clickListener, converter, it, pager))
                b0_2.b(this, pager, it, converter, null)
            }
        }
    }
}
