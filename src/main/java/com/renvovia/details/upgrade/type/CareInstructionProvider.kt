/*
 * Binds a collapsible care-instruction row in a product details list. convert optionally sets
 * margins, then loads the icon, adds a spacer and a rich-text guide view, applies the initial
 * expanded state, and attaches a click listener plus show and exposure tracking. The click
 * listener gets the info container, the arrow icon and the item data. convertPayloads handles
 * partial updates that collapse the row by hiding the container and showing the down arrow. The
 * expanded and emptySpaceShown fields belong to the provider instance, so every holder it binds
 * shares them, and once true they are never reset in this class.
 */
package com.renvovia.details.upgrade.type

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardActionListener
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.basemodule.R.drawable
import com.renvovia.details.R
import com.renvovia.library.bean.NbEventBean
import app.image2.MultiDelegate
import detailsmodel.DetailsItem
import app.sku.SkuViewState
import app.text.RichTextRenderer
import tracking.EventTracker

class CareInstructionProvider(
    val recyclerView: ParentNestedRecyclerView?,
    val detailsDataCache: SkuViewState,
    val applyMargins: Boolean
) : BaseItemProvider<DetailsItem, BaseViewHolder>() {
    /**
     * A fixed type of 706 is how the multi-type adapter routes DetailsItem rows to this provider,
     * so it must differ from the other providers' types.
     */
    override fun viewType(): Int = 706

    override fun layout(): Int = R.layout.details_item_care_instruction

    /**
     * Set only when an item arrives with expand true; from then on the initial-expand step in
     * convert is skipped for every later bind.
     */
    var expanded = false

    /**
     * Keeps the spacer to at most one per provider instance, across all holders it binds.
     */
    var emptySpaceShown = false

    override fun convert(holder: BaseViewHolder, data: DetailsItem?, position: Int) {
        val bean = data
        val iconView = holder.getView<ImageView>(R.id.care_instruction_image)
        val arrowIcon = holder.getView<ImageView>(R.id.care_instruction_icon)
        val infoContainer = holder.getView<LinearLayout>(R.id.care_instruction_info_container)
        val titleLayout = holder.getView<LinearLayout>(R.id.care_instruction_title_layout)
        val titleTextView = holder.getView<TextView>(R.id.care_instruction_title)
        val bottomLine = holder.getView<View>(R.id.care_instruction_bottom_line)
        // Only when applyMargins is true; otherwise the layout's own margins and title caps
        // setting are left as they are.
        if (applyMargins) {
            titleTextView.isAllCaps = false
            // Both values come from b_2.g and go to the title layout, the info container and the
            // bottom line alike. The LinearLayout.LayoutParams casts require each view's parent to
            // be a LinearLayout.
            val marginStartPx = com.google.firebase.b_2.g(mContext, 16f)
            val marginEndPx = com.google.firebase.b_2.g(mContext, 12f)

            (titleLayout.layoutParams as LinearLayout.LayoutParams).apply {
                marginStart = marginStartPx
                marginEnd = marginEndPx
            }
            (infoContainer.layoutParams as LinearLayout.LayoutParams).apply {
                marginStart = marginStartPx
                marginEnd = marginEndPx
            }
            (bottomLine.layoutParams as LinearLayout.LayoutParams).apply {
                marginStart = marginStartPx
                marginEnd = marginEndPx
            }
        }
        val careInstructionItemBean = bean?.careInstruction
        // Stays empty in this method; it is only handed to the click listener below.
        val descText = StringBuilder()
        careInstructionItemBean?.let { instructionBean ->
            instructionBean.emptySpace?.let { emptySpaceBean ->
                // The spacer view is appended to the item only once
                if (!emptySpaceShown) {
                    emptySpaceShown = true
                    val context = mContext
                    // The item layout's root must be a LinearLayout or this cast throws
                    // ClassCastException; the spacer is appended after the existing children.
                    val container = holder.itemView as LinearLayout
                    val spaceView = View(context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            com.google.firebase.b_2.h(context, emptySpaceBean.height)
                        )
                        // The colour is used only if d_2.m accepts it with a pattern of # plus six
                        // or eight hex digits. A null or rejected value falls back to LTGRAY, so
                        // parseColor never sees null.
                        setBackgroundColor(
                            emptySpaceBean.backgroundColor?.takeIf { color ->
                                com.bumptech.glide.d_2.m(color, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")
                            }?.let { Color.parseColor(it) } ?: Color.LTGRAY
                        )
                    }
                    container.addView(spaceView)
                    // While the spacer is present, the bottom divider is hidden.
                    bottomLine.visibility = View.GONE
                }
            }
            val icon = instructionBean.icon
            // Visibility is set in both branches so a reused holder does not keep the previous
            // item's icon state.
            if (!icon.isNullOrEmpty()) {
                iconView.visibility = View.VISIBLE
                MultiDelegate.getInstance().loadImageInto(iconView, icon)
            } else {
                iconView.visibility = View.GONE
            }
            instructionBean.careGuide?.let { careGuideBean ->
                val richContext = careGuideBean.richContext
                // The childCount check stops a rebind from stacking a second rich-text view; once
                // a view is present, a different richContext on a later bind is not shown.
                if (infoContainer.childCount == 0 && !richContext.isNullOrEmpty()) {
                    val context = mContext
                    val view = RichTextRenderer.createView(context, richContext, Color.parseColor("#666666"), false)
                    infoContainer.addView(view)
                }
            }
        }
        // goodsId becomes a string, or null when the item or id is missing. The show event is
        // bound to the title layout under the current page.
        val data = NbEventBean(
            "show", null, null, "careGuide", "careGuide:title", null, null, null,
            careInstructionItemBean?.goodsId?.toString(), null, null, null, null, "app-f6cb4d46"
        )
        EventTracker.bindTrack(
            titleLayout, PageManager.pager, data, null
        )
        // The item's expand flag is honoured only until the first true value. A false or null flag
        // leaves the container and arrow as the layout or an earlier bind set them.
        if (!expanded) {
            careInstructionItemBean?.expand?.let {
                if (it) {
                    expanded = true
                    (infoContainer).visibility = View.VISIBLE
                    arrowIcon.setImageResource(drawable.arrow_filter_up)
                }
            }
        }
        // A new listener replaces the previous one on every bind, carrying this provider, the
        // current item data and the still-empty descText.
        titleLayout.setOnClickListener(
            GoodsCardActionListener(infoContainer, this, arrowIcon, careInstructionItemBean, descText, 2)
        )
        // The exposure is bound to the whole item view, unlike the title-only show event above.
        val expId = EventTracker.buildExposeEvent(1, "careGuide", "app-45547e9c")
        expId.goodsId = careInstructionItemBean?.goodsId?.toString()
        ExposeHelper.bindExpose(
            holder.itemView,
            PageManager.pager,
            expId,
            ExposeConfig.defaultConfig()
        )
    }

    /**
     * Acts only on Bundle payloads whose collapse_key is 0. A missing key reads as -1 and, like
     * other values and non-Bundle payloads, does nothing. The expanded field is not cleared here.
     */
    override fun convertPayloads(helper: BaseViewHolder, data: DetailsItem?, position: Int, payloads: List<Any?>) {
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                if (payload is Bundle) {
                    when (payload.getInt("collapse_key", -1)) {
                        0 -> {
                            // iconView actually holds the info container; hiding it and setting
                            // the down arrow returns the row to its collapsed look.
                            val iconView = helper.getView<LinearLayout>(R.id.care_instruction_info_container)
                            val icon = helper.getView<ImageView>(R.id.care_instruction_icon)
                            iconView.visibility = View.GONE
                            icon.setImageResource(drawable.arrow_filter_down)
                        }
                    }
                }
            }
        }
    }
}
