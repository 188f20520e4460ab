/*
 * Binds the service-and-policy section of a details page: a fixed title, an optional icon, rich
 * text with clickable links, and a collapsible content area toggled by tapping the title row.
 * convert registers exposure, applies optional title margins, adds a one-off spacer, loads the
 * icon and renders the text through bindRichContent. convertPayloads reuses bindRichContent for
 * partial updates carried in a Bundle. The expanded and emptySpaceAdded flags live on the provider
 * rather than the holder, and the provider instance is passed to ExpandToggleClickListener and
 * ItemServiceAndPolicyLinkClick.
 */
package com.renvovia.details.upgrade.type

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.d_2
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.details.R
import com.renvovia.details.upgrade.bean.ServiceAndPolicyItemBean
import com.renvovia.library.bean.NbEventBean
import app.sku.SkuViewState
import detailsmodel.DetailsItem
import app.image2.MultiDelegate
import app.text.RichTextRenderer
import app.span.TextViewImageGetter

/**
 * titleMarginEnabled decides whether convert turns off title capitalisation and overrides the
 * horizontal margins of the container, title row and bottom line.
 */
class ServicePolicyProvider(
    val parentRecyclerView: ParentNestedRecyclerView?,
    val detailsDataCache: SkuViewState,
    val titleMarginEnabled: Boolean,
) : BaseItemProvider<DetailsItem, BaseViewHolder>() {

    override fun viewType(): Int {
        return 701
    }

    override fun layout(): Int {
        return R.layout.details_item_common_info_new
    }

    override fun convert(helper: BaseViewHolder, item: DetailsItem?, position: Int) {
        val infoImage = helper.getView<ImageView>(R.id.common_info_image)
        val infoTitle = helper.getView<TextView>(R.id.common_info_title)
        val infoIcon = helper.getView<ImageView>(R.id.common_info_icon)
        val infoContainer = helper.getView<View>(R.id.common_info_container)
        val infoContentContainer = helper.getView<View>(R.id.common_info_content_container)
        val contentText = helper.getView<TextView>(R.id.common_info_desc)
        val titleLayout = helper.getView<LinearLayout>(R.id.common_info_title_layout)
        val bottomLine = helper.getView<View>(R.id.common_info_bottom_line)

        val infoItem = item?.serviceAndPolicy
        // The title is always the default localised string; nothing in the item replaces it.
        infoTitle.setText(com.renvovia.android.infrastructure.i18n.R.string.detail_page_servicePolicy_title_default)

        //曝光
        val bean = NbEventBean(
            eventType = "show",
            extend = mapOf<String, Any?>("page_spm" to null, "from_Module" to "servicePolicy"),
            code = "app-45547e9c"
        )
        // Unlike the string templates in the selling-point providers, ?.toString() keeps a missing
        // goodsId as null.
        bean.goodsId = infoItem?.goodsId?.toString()
        ExposeHelper.bindExpose(
            helper.itemView, PageManager.pager, bean,
            ExposeConfig.defaultConfig()
        )

        // The casts assume all three views sit in a LinearLayout; each gets the same start value
        // from b_2.g(mContext, 16f) and end value from b_2.g(mContext, 12f).
        if (titleMarginEnabled) {
            infoTitle.isAllCaps = false
            val defaultTitleMarginStart = b_2.g(mContext, 16f)
            val defaultTitleMarginEnd = b_2.g(mContext, 12f)
            (infoContainer.layoutParams as LinearLayout.LayoutParams).apply {
                marginStart = defaultTitleMarginStart
                marginEnd = defaultTitleMarginEnd
            }
            (titleLayout.layoutParams as LinearLayout.LayoutParams).apply {
                marginStart = defaultTitleMarginStart
                marginEnd = defaultTitleMarginEnd
            }
            (bottomLine.layoutParams as LinearLayout.LayoutParams).apply {
                marginStart = defaultTitleMarginStart
                marginEnd = defaultTitleMarginEnd
            }
        }

        // Without serviceAndPolicy data, no spacer, icon or text is set on this holder.
        infoItem?.let { dataBean ->
            dataBean.emptySpace?.let { emptyData ->
                if (!emptySpaceAdded) {
                    emptySpaceAdded = true
                    val contentLayout = helper.itemView as LinearLayout
                    val emptyView = View(mContext).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            b_2.h(mContext, emptyData.height)
                        )
                        setBackgroundColor(
                            emptyData.backgroundColor?.takeIf { d_2.m(it, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$") }
                                ?.let { Color.parseColor(it) }
                                ?: Color.LTGRAY
                        )
                    }
                    contentLayout.addView(emptyView)
                    // Hides the divider only in the bind that adds the spacer; convert never makes
                    // it visible again.
                    bottomLine.visibility = View.GONE
                }
            }
            // A null or empty icon hides the image view, so a recycled holder does not show a
            // stale icon.
            if (dataBean.icon?.isNotEmpty() == true) {
                infoImage.visibility = View.VISIBLE
                MultiDelegate.getInstance().loadImageInto(infoImage, dataBean.icon)
            } else {
                infoImage.visibility = View.GONE
            }
            bindRichContent(dataBean, contentText)
        }
        // Expanded-by-default is honoured once per provider. The first item with expand true opens
        // its content and sets the shared flag, so later binds skip this step even for other
        // holders; convert itself never collapses the content.
        if (!expanded && infoItem?.expand == true) {
            expanded = true
            infoContentContainer.visibility = View.VISIBLE
            infoIcon?.setImageResource(com.renvovia.basemodule.R.drawable.arrow_filter_up)
        }
        // A new listener replaces the old one on every bind, carrying this holder's views and
        // current item.
        titleLayout?.setOnClickListener(
            ExpandToggleClickListener(
                infoContentContainer, this, infoIcon, contentText, helper, infoItem, 1
            )
        )
    }

    /**
     * Handles partial updates: each Bundle payload may collapse the content and may carry a
     * replacement item, while payloads of other types are ignored.
     */
    override fun convertPayloads(helper: BaseViewHolder, item: DetailsItem?, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                if (payload is Bundle) {
                    val infoContentContainer = helper.getView<View>(R.id.common_info_content_container)
                    val contentText = helper.getView<TextView>(R.id.common_info_desc)
                    val infoIcon = helper.getView<ImageView>(R.id.common_info_icon)
                    // collapse_key equal to 0 makes the local named expand true, and that case
                    // hides the content and shows the down arrow. A missing key reads as -1 and
                    // changes nothing.
                    val expand = payload.getInt("collapse_key", -1) == 0
                    if (expand) {
                        infoContentContainer.visibility = View.GONE
                        infoIcon?.setImageResource(com.renvovia.basemodule.R.drawable.arrow_filter_down)
                    }
                    // Android 13 (TIRAMISU) and later use the typed getSerializable overload;
                    // earlier versions use the untyped one with a safe cast, so a value of another
                    // type yields null.
                    val updateItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        payload.getSerializable("collapse_item_value", ServiceAndPolicyItemBean::class.java)
                    } else {
                        payload.getSerializable("collapse_item_value") as? ServiceAndPolicyItemBean
                    }
                    // The text is rebound only when the Bundle carried a ServiceAndPolicyItemBean.
                    if (updateItem is ServiceAndPolicyItemBean) {
                        bindRichContent(updateItem, contentText)
                    }
                }
            }
        }
    }

    /**
     * Provider-wide: set by the first bind whose item asks to start expanded, after which no bind
     * re-applies that default.
     */
    var expanded = false
    /**
     * Shared by every holder of this provider; convert sets it when it adds a spacer and never
     * clears it.
     */
    var emptySpaceAdded = false

    fun bindRichContent(data: ServiceAndPolicyItemBean, contentText: TextView) {
        // LinkMovementMethod is needed for the clickable spans built below to receive taps.
        contentText.movementMethod = LinkMovementMethod.getInstance()
        // Renders richContent with #999999 passed as the colour argument, an image getter bound to
        // this TextView, and a click handler built from returnDialog, this provider and the item.
        // The bottom margin is then set again on every call.
        contentText.text = RichTextRenderer.buildSpannable(
            data.richContent,
            Color.parseColor("#999999"),
            TextViewImageGetter(contentText, b_2.h(mContext, 14),2),
            false,
            ItemServiceAndPolicyLinkClick(data.returnDialog,this,data)
        )
        (contentText.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = b_2.h(mContext, 5)
    }


}
