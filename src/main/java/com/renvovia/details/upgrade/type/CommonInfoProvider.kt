/*
 * Binds one product-detail item into a collapsible section with an optional icon, a fixed title, a
 * "key: value" text block, an underlined more-info link and an optional grading-scale list. Open
 * and closed state is kept in three provider fields, not in the item, so every item this provider
 * binds shares it, and `convert` re-applies it on each bind. `convert` fills the views, then calls
 * `updateExpandState` to choose between the list and the plain text, and opens the section once
 * when the item asks for it. A `Bundle` payload with `collapse_key` 0 reaches `convertPayloads`,
 * which closes the section and resets the stored state without a full rebind.
 */
package com.renvovia.details.upgrade.type

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView
import com.renvovia.business.body.details.DetailsMainDataResponseNew
import com.renvovia.details.R
import com.renvovia.details.upgrade.adapter.ProductPropertyAdapter
import com.renvovia.details.upgrade.fragment.MultiClickListener
import app.image2.MultiDelegate
import detailsmodel.DetailsItem
import app.sku.SkuViewState

class CommonInfoProvider(
    val parentRecyclerView: ParentNestedRecyclerView?,
    val detailsDataCache: SkuViewState
) : BaseItemProvider<DetailsItem, BaseViewHolder>() {

    /**
     * Becomes true the first time an item with `commonInfo.expand` is bound, and nothing here sets
     * it back, so the auto-open happens at most once for each provider instance.
     */
    var expanded = false
    /**
     * Re-applied to the container on every bind, so a recycled holder shows the last stored open
     * or closed state. It is set to VISIBLE by the auto-open and to GONE by the collapse payload.
     */
    var containerVisibility = View.GONE
    /**
     * Passed as `targetVisibility` on every bind. `updateExpandState` only writes it when called
     * with null.
     */
    var contentVisibility = View.GONE

    override fun layout(): Int = R.layout.details_item_common_info_new
    override fun viewType(): Int = 702

    override fun convert(
        viewHolder: BaseViewHolder,
        item: DetailsItem?,
        position: Int
    ) {
        val ivCommonInfo = viewHolder.getView<ImageView>(R.id.common_info_image)
        val tvTitle = viewHolder.getView<TextView>(R.id.common_info_title)
        val ivExpandCollapse = viewHolder.getView<ImageView>(R.id.common_info_icon)
        val commonInfoContainer = viewHolder.getView<View>(R.id.common_info_container)
        val contentContainer = viewHolder.getView<View>(R.id.common_info_content_container)
        val tvContent = viewHolder.getView<TextView>(R.id.common_info_desc)
        val moreInfoTv = viewHolder.getView<TextView>(R.id.common_more_info)
        val titleLayout = viewHolder.getView<LinearLayout>(R.id.common_info_title_layout)
        val recyclerView = viewHolder.getView<RecyclerView>(R.id.common_info_recycler)
        val moreText = viewHolder.getView<TextView>(R.id.common_extend_view)
        val aboutProduct = item?.commonInfo?.aboutProduct

        val commonInfoIconUrl = item?.commonInfo?.icon
        // The icon is hidden explicitly when absent, so a recycled holder does not keep an image
        // from an earlier item.
        if (commonInfoIconUrl.isNullOrEmpty()) {
            ivCommonInfo.visibility = View.GONE
        } else {
            ivCommonInfo.visibility = View.VISIBLE
            MultiDelegate.getInstance()
                .loadImageInto(ivCommonInfo, item?.commonInfo?.icon)
        }

        tvTitle.setText(com.renvovia.android.infrastructure.i18n.R.string.detail_page_aboutThisProduct_title_default)

        commonInfoContainer?.visibility = containerVisibility

        // 初始化 content 扩展
        if (null != aboutProduct) {
            if (null != aboutProduct.aboutProductDetail) {

                // Entries are joined one per line, with no newline after the last one. A value is
                // added only when it is non-empty. For example, [(Color, Red), (Size, "")] gives
                // "Color: Red\nSize".
                val stringBuilder = StringBuilder()
                for (i in aboutProduct.aboutProductDetail!!.indices) {
                    val detail = aboutProduct.aboutProductDetail!![i]
                    stringBuilder.append(detail.key)
                    if (!TextUtils.isEmpty(detail.value)) {
                        stringBuilder.append(": ").append(detail.value)
                    }
                    if (i < aboutProduct.aboutProductDetail!!.size - 1) {
                        stringBuilder.append("\n")
                    }
                }
                tvContent.text = stringBuilder
            }

            if (aboutProduct.moreInfo != null && aboutProduct.moreInfo?.title != null) {
                val moreInfo = aboutProduct.moreInfo!!
                val title = moreInfo.title
                var span: SpannableString? = null

                span = SpannableString(title)
                // The underline covers the whole title. INCLUSIVE_EXCLUSIVE means text inserted at
                // the start of the range would also be underlined.
                span.setSpan(UnderlineSpan(), 0, moreInfo.title.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                moreInfoTv.text = span
                val finalSpan: SpannableString = span
                moreInfoTv.setOnClickListener(MultiClickListener(1, this, aboutProduct, item, finalSpan))
            }

            // The stored content visibility is passed rather than null, so a rebind keeps the
            // content's last state instead of resetting it to the default.
            updateExpandState(
                recyclerView,
                contentContainer,
                moreText,
                aboutProduct,
                contentVisibility
            )

            val gradingScales = aboutProduct.gradingScales
            if (gradingScales != null && gradingScales.isNotEmpty()) {
                recyclerView.visibility = View.VISIBLE
                val layoutManager = GridLayoutManager(
                    mContext,
                    12
                )
                recyclerView.layoutManager = layoutManager
                // With 12 spans and every item taking 12, the grid lays out exactly one
                // grading-scale row per line.
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() { override fun getSpanSize(position: Int) = 12 }
                recyclerView.adapter =
                    ProductPropertyAdapter(aboutProduct.gradingScales!!)
            }
        }
        // 是否展开
        if (!expanded && item?.commonInfo?.expand == true) {
            expanded = true
            commonInfoContainer.visibility = View.VISIBLE
            containerVisibility = View.VISIBLE
            if (!TextUtils.isEmpty(moreInfoTv.text)) moreInfoTv.visibility = View.VISIBLE
            ivExpandCollapse.setImageResource(com.renvovia.basemodule.R.drawable.arrow_filter_up)
            updateExpandState(
                recyclerView,
                contentContainer,
                moreText,
                aboutProduct,
                null
            )
        }

        // Listeners are set again on each bind so they capture this holder's views and the current
        // `aboutProduct`.
        moreText.setOnClickListener(MultiClickListener(2, contentContainer, this, moreText, aboutProduct))

        titleLayout.setOnClickListener(
            ExpandToggleListener(
                commonInfoContainer,
                this@CommonInfoProvider,
                ivExpandCollapse,
                recyclerView,
                contentContainer,
                moreText,
                aboutProduct,
                moreInfoTv,
                item,
                tvContent
            )
        )
    }

    override fun convertPayloads(
        holder: BaseViewHolder,
        item: DetailsItem?,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            for (item in payloads) {
                if (item is Bundle) {
                    // The default -1 means a bundle without the key is ignored. Only 0 collapses
                    // the section, and `expanded` is left as it is.
                    if (item.getInt("collapse_key", -1) == 0) {
                        val commonInfoContainer = holder.getView<View>(R.id.common_info_container)
                        val contentContainer =
                            holder.getView<View>(R.id.common_info_content_container)
                        val ivExpandCollapse = holder.getView<ImageView>(R.id.common_info_icon)
                        commonInfoContainer.visibility = View.GONE
                        contentContainer.visibility = View.GONE
                        // The shared fields are reset as well as the views, so the next full
                        // `convert` keeps the section closed.
                        containerVisibility = View.GONE
                        contentVisibility = View.GONE
                        ivExpandCollapse.setImageResource(com.renvovia.basemodule.R.drawable.arrow_filter_down)
                    }
                }
            }
        }
    }

    /**
     * With null `targetVisibility`, content is reset to its default. Otherwise the given
     * visibility is applied and the label matches it. With grading scales, null or GONE gives
     * `viewMoreText` and a down arrow, and VISIBLE gives `packUpText` and an up arrow. INVISIBLE
     * leaves the label unchanged. Without grading scales, the list and label are hidden. A null
     * bean changes nothing.
     */
    fun updateExpandState(
        recyclerView: RecyclerView,
        contentContainer: View,
        moreText: TextView,
        aboutProductBean: DetailsMainDataResponseNew.AboutProductBean?,
        targetVisibility: Int?
    ) {
        aboutProductBean?.let {
            val gradingScales = it.gradingScales
            if (gradingScales?.isNotEmpty() == true) {
                recyclerView.visibility = View.VISIBLE
                if (targetVisibility == null) {
                    contentContainer?.visibility = View.GONE
                    contentVisibility = View.GONE
                }
                moreText.visibility = View.VISIBLE
                if (targetVisibility == null || targetVisibility == View.GONE) {
                    moreText.text = aboutProductBean.viewMoreText
                    moreText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0,
                        R.drawable.base_module_arrow_down_10, 0
                    )
                } else if (targetVisibility == View.VISIBLE) {
                    moreText.text = aboutProductBean.packUpText
                    moreText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0, R.drawable.base_module_arrow_up_10, 0
                    )
                }
            } else {
                recyclerView.visibility = View.GONE
                if (targetVisibility == null) {
                    contentContainer?.visibility = View.VISIBLE
                    contentVisibility = View.VISIBLE
                }

                moreText.visibility = View.GONE
            }

            // This runs after both branches, so an explicit target always overrides the default
            // visibility set above.
            targetVisibility?.let {
                contentContainer?.visibility = it
            }
        }
    }

    /**
     * When the section opens: the more-info link shows only when it has text, and the content text
     * keeps at most [maxLines] lines (all of them when null).
     */
    fun updateTextExpandState(moreInfoText: TextView, maxLines: Int?, contentText: TextView) {
        moreInfoText.visibility = if (TextUtils.isEmpty(moreInfoText.text)) View.GONE else View.VISIBLE
        contentText.maxLines = maxLines ?: Int.MAX_VALUE
    }
}
