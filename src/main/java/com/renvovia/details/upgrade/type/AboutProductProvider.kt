/*
 * Binds the collapsible "about this product" row of a details list. Each bind sends an exposure
 * event and shows the optional icon with a fixed title. It fills a three-column material grid and
 * a one-per-row grading list, and makes the more-info text copy itself to the clipboard. Tapping
 * the title row opens or closes the info container and swaps the arrow icon, and convertPayloads
 * can fold it from outside. isExpanded and isEmptySpaceAdded belong to the provider, not the
 * holder, so the data-driven expand and the spacer each happen at most once for the provider's
 * lifetime.
 */
package com.renvovia.details.upgrade.type

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.d_2
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView
import com.renvovia.android.infrastructure.i18n.R as I18nR
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.basemodule.R as BaseModuleR
import com.renvovia.details.R
import com.renvovia.details.upgrade.adapter.MaterialAdapter
import com.renvovia.details.upgrade.adapter.ProductPropertyAdapter
import com.renvovia.library.bean.NbEventBean
import detailsmodel.DetailsItem
import app.image2.MultiDelegate
import app.sku.SkuViewState

class AboutProductProvider(
    val parentRecycler: ParentNestedRecyclerView?,
    val detailsDataCache: SkuViewState,
) : BaseItemProvider<DetailsItem, BaseViewHolder>() {
    /**
     * Set the first time the data asks for expansion; after that the expand flag is ignored, so
     * later binds no longer force the container open over the user's toggles.
     */
    private var isExpanded = false
    /**
     * Guards the spacer so at most one is appended; as a provider field, a holder bound later for
     * another item gets none.
     */
    private var isEmptySpaceAdded = false

    override fun layout() = R.layout.details_item_about_product_v2
    override fun viewType() = 702

    override fun convert(holder: BaseViewHolder, data: DetailsItem?, position: Int) {
        val item = data
        val infoImage = holder.getView<ImageView>(R.id.common_info_image)
        val infoTitle = holder.getView<TextView>(R.id.common_info_title)
        val infoIcon = holder.getView<ImageView>(R.id.common_info_icon)
        val infoContainer = holder.getView<View>(R.id.common_info_container)
        val moreInfoView = holder.getView<TextView>(R.id.common_more_info)
        val titleLayout = holder.getView<LinearLayout>(R.id.common_info_title_layout)
        val propertyInfoRecycler = holder.getView<RecyclerView>(R.id.common_info_recycler)
        val materialRecycler = holder.getView<RecyclerView>(R.id.common_info_recycler_2)
        val eventBean = NbEventBean(
            "show",
            null,
            null,
            null,
            extend = mapOf<String, Any?>("content" to "aboutProduct"),
            code = "app-45547e9c"
        ).apply {
            // Stays null when aboutProduct or its goodsId is missing; the event is still bound.
            this.goodsId = item?.aboutProduct?.goodsId?.toString()
        }
        val itemView = holder.itemView
        ExposeHelper.bindExpose(
            itemView,
            PageManager.pager,
            eventBean,
            ExposeConfig.defaultConfig()
        )
        val aboutBean = item?.aboutProduct
        val aboutProduct = aboutBean?.aboutProduct
        val imageUrl = aboutBean?.icon
        // A null or empty icon URL hides the image rather than loading nothing into it.
        if (imageUrl.isNullOrEmpty()) {
            infoImage.visibility = View.GONE
        } else {
            infoImage.visibility = View.VISIBLE
            val manager = MultiDelegate.getInstance()
            manager.loadImageInto(infoImage, imageUrl)
        }
        infoTitle.setText(I18nR.string.detail_page_aboutThisProduct_title_default)
        val emptySpaceBean = aboutBean?.emptySpace
        // The spacer goes at the end of the item view's children, after the layout's own views.
        if (emptySpaceBean != null && !isEmptySpaceAdded) {
            isEmptySpaceAdded = true
            // append a spacer view with the configured height and background color
            val container = holder.itemView as LinearLayout
            val emptySpaceView = View(mContext)
            val height = b_2.h(mContext, emptySpaceBean.height)
            emptySpaceView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            val backgroundColor = emptySpaceBean.backgroundColor
            emptySpaceView.setBackgroundColor(
                if (backgroundColor != null && d_2.m(backgroundColor, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")) {
                    Color.parseColor(backgroundColor)
                } else {
                    Color.LTGRAY
                }
            )
            container.addView(emptySpaceView)
            // The bottom divider is hidden only when a spacer was added.
            holder.getView<View>(R.id.common_info_bottom_line).visibility = View.GONE
        }
        aboutProduct?.apply {
            // With a null or empty list the grid's visibility is left as the layout or an earlier
            // bind set it.
            if (!aboutProductDetail.isNullOrEmpty()) {
                materialRecycler.visibility = View.VISIBLE

                materialRecycler.layoutManager = GridLayoutManager(mContext, 3)
                materialRecycler.adapter = MaterialAdapter(aboutProductDetail!!)
            }
            if (moreInfo?.title != null) {
                val content: String = moreInfo!!.title
                val spannableString = SpannableString(content)
                // The underline covers the whole title, from index 0 to its length.
                spannableString.setSpan(
                    UnderlineSpan(), 0, moreInfo!!.title.length, (Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                )
                // 将 SpannableString 设置给 TextView
                moreInfoView.text = spannableString
                moreInfoView.setOnClickListener {
                    val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The title is the clip label and the underlined text is the copied content.
                    clipboard.setPrimaryClip(ClipData.newPlainText(moreInfo?.title, spannableString))
                }
            }

            if (!gradingScales.isNullOrEmpty()) {
                propertyInfoRecycler.visibility = View.VISIBLE
                // Twelve spans with every item taking all twelve gives one item per row, so three
                // grading scales take three rows.
                val gridLayoutManager = GridLayoutManager(mContext, 12)
                propertyInfoRecycler.layoutManager = gridLayoutManager
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() { override fun getSpanSize(position: Int) = 12 }
                propertyInfoRecycler.adapter = ProductPropertyAdapter(gradingScales!!)
            }
        }
        // Only opens the container; a false or null expand flag never closes it here.
        if (!isExpanded && item?.aboutProduct?.expand == true) {
            isExpanded = true
            infoContainer.visibility = View.VISIBLE
            infoIcon.setImageResource(BaseModuleR.drawable.arrow_filter_up)
        }
        // The toggle reads the current visibility, so it works whatever state a bind or payload
        // left behind.
        titleLayout.setOnClickListener {
            if (infoContainer.visibility == View.VISIBLE) {
                infoContainer.visibility = View.GONE
                infoIcon.setImageResource(BaseModuleR.drawable.arrow_filter_down)
            } else {
                infoContainer.visibility = View.VISIBLE
                infoIcon.setImageResource(BaseModuleR.drawable.arrow_filter_up)
            }
        }
    }

    /**
     * Payloads that are not a Bundle, or lack collapse_key (read as -1), are ignored; only an
     * explicit 0 folds the section, and isExpanded is not reset.
     */
    override fun convertPayloads(holder: BaseViewHolder, data: DetailsItem?, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) return
        for (payload in payloads) {
            // a bundle with collapse_key 0 folds the info section
            if (payload is Bundle && payload.getInt("collapse_key", -1) == 0) {
                val infoContainer: View = holder.getView<View>(R.id.common_info_container)
                val infoIcon: ImageView = holder.getView<ImageView>(R.id.common_info_icon)
                infoContainer.visibility = View.GONE
                infoIcon.setImageResource(BaseModuleR.drawable.arrow_filter_down)
            }
        }
    }
}
