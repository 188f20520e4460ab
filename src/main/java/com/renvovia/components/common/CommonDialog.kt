/*
 * Builds a floating dialog from a JSON DOM block. applyDomBlock parses the JSON into dialogBean
 * and fills the title, the content as HTML or plain text, an optional icon and a list of action
 * buttons. onBind pads, sizes and fills the slot RecyclerView with the flattened child components.
 * dialogBean is shared state: isClosable and onAttachedToWindow read it, so the dialog counts as
 * not closable until applyDomBlock has parsed a bean.
 */
package com.renvovia.components.common

import android.content.Context
import android.text.Html
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.R
import com.renvovia.business.util.CommonUtils
import com.renvovia.components.adapter.performEvent
import com.renvovia.components.bean.common.CommonDialogBean
import com.renvovia.components.databinding.CompCommonDialogBinding
import com.renvovia.loki.Loki
import com.renvovia.loki.LokiContext
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.LokiViewAdapter
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.LokiDomComponent
import decoration.SpacingItemDecoration
import app.image2.MultiDelegate
import util.DensityUtils
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest

class CommonDialog(context: Context) : CommonFloatComponent<CompCommonDialogBinding>(context) {
    companion object {
        private const val DEFAULT_VALUE = 0
    }

    /**
     * Stays null when the JSON fails to parse. Every later binding.data?. step is then skipped,
     * and isClosable returns false.
     */
    var dialogBean: CommonDialogBean? = null

    init {
        // The 128dp top and bottom padding is applied to this overlay view, not to the dialog
        // card, so it keeps the card clear of the screen edges.
        val gap = DensityUtils.dp2px(context, 128f)
        setPaddingRelative(DEFAULT_VALUE, gap, DEFAULT_VALUE, gap)
        binding.rvSlot.layoutManager = LinearLayoutManager(context)

        binding.rvButtons.layoutManager = LinearLayoutManager(context)
        binding.rvButtons.addItemDecoration(SpacingItemDecoration(12f, DEFAULT_VALUE, 5))
        binding.rvButtons.setHasFixedSize(true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only a ConstraintLayout parent is handled. DEFAULT_VALUE is 0, which equals
        // ConstraintLayout.LayoutParams.PARENT_ID, so the root is pinned to the parent's top and
        // bottom and centred vertically. Assigning layoutParams back triggers the relayout.
        if (binding.root.layoutParams is ConstraintLayout.LayoutParams) {
            binding.root.layoutParams =
                (binding.root.layoutParams as ConstraintLayout.LayoutParams).also {
                    it.topToTop = DEFAULT_VALUE
                    it.bottomToBottom = DEFAULT_VALUE
                }
        }
        // Only a non-closable dialog registers itself with the Loki context by its DOM component
        // name.
        if (!isClosable()) {
            lokiContext?.backupInterceptComponent(domComponent?.name)
        }
    }

    override fun isClosable(): Boolean {
        // A null bean, closable or data gives false. Any letter case of "true", such as "TRUE",
        // gives true.
        return dialogBean?.closable?.data.equals("true", ignoreCase = true)
    }

    override fun applyDomBlock(block: DomBlock?, json: String?, version: Int) {
        super.applyDomBlock(block, json, version)
        // Any parse exception is swallowed here, and the view is still bound with null data.
        dialogBean = try {
            getGson.fromJson(json, CommonDialogBean::class.java)
        } catch (_: Exception) {
            null
        }

        binding.data = dialogBean

        // Null actions are dropped before the adapter is built. The click position therefore
        // indexes the same filtered list the adapter shows, and each tap runs that action title's
        // event list.
        binding.data?.actions?.filterNotNull()?.let {
            binding.rvButtons.adapter = CommonDialogButtonAdapter(context, it).apply {
                setOnItemClickListener { _, position ->
                    performEvent(it[position].title?.eventList, lokiContext, context, null)
                }
            }
        }

        binding.ibClose.setOnClickListener { dismiss() }

        binding.data?.title?.style?.let { LokiHelper.applyStyle(binding.tvTitle, it) }
        val content = binding.data?.content?.data
        // The type must be exactly "html", matched case-sensitively. A null content becomes an
        // empty string here, and trim removes the surrounding whitespace that Html.fromHtml can
        // leave.
        if (binding.data?.type?.data == "html") {
            binding.tvContent.text = Html.fromHtml(content.orEmpty(), Html.FROM_HTML_MODE_COMPACT).trim()
        } else {
            binding.tvContent.text = content
        }
        binding.data?.content?.style?.let { LokiHelper.applyStyle(binding.tvContent, it) }
        // The icon is hidden first, so rebinding a block without an icon does not leave an earlier
        // icon showing.
        binding.ivIconView.visibility = View.GONE
        dialogBean?.icon?.data?.let {
            binding.ivIconView.visibility = View.VISIBLE
            MultiDelegate.getInstance().loadImageIntoView(
                binding.ivIconView,
                ImageRequest(
                    GlideLoadParams().apply {
                        imageView = binding.ivIconView
                        url = it
                        transition = GravityConfig(2, 2, 0)
                    },
                ),
            )
        }

        binding.root.setBackgroundResource(R.drawable.ui_component_round_10_white)

        CommonUtils.addClickListener(this) { dismiss() }
    }

    override fun onBind(lokiContext: LokiContext, outerData: LokiDomComponent, version: Int) {
        super.onBind(lokiContext, outerData, version)

        // Horizontal padding on the root is cleared, while its top and bottom padding are kept.
        binding.root.setPadding(0, binding.root.paddingTop, 0, binding.root.paddingBottom)
        outerData.selfDomBlock?.style?.let {
            // Any exception while converting the style paddings is ignored, which leaves the
            // slot's earlier padding in place.
            runCatching {
                binding.rvSlot.setPaddingRelative(
                    b_2.h(context, it.paddingLeft?.toInt() ?: 0),
                    b_2.h(context, it.paddingTop?.toInt() ?: 0),
                    b_2.h(context, it.paddingRight?.toInt() ?: 0),
                    b_2.h(context, it.paddingBottom?.toInt() ?: 0),
                )
            }
        }

        val components = outerData.children
        if (components.isNotEmpty()) {
            binding.rvSlot.visibility = View.VISIBLE
            components.let {
                val newList = Loki.flatComponentTree(it)
                binding.rvSlot.adapter = LokiViewAdapter(lokiContext, newList, true)
                // Fixes the slot height when the first flattened component's name starts with
                // "list" and its first child's name starts with "common_goods". With one child the
                // height is 136 passed through b_2.h; with more children it is 161.
                if (newList.isNotEmpty() && newList[0].name.startsWith("list")) {
                    if (!newList[0].children.isNullOrEmpty() && newList[0].children[0].name.startsWith("common_goods")) {
                        val layoutParams = binding.rvSlot.layoutParams
                        if (newList[0].children.size == 1) {
                            layoutParams.height = b_2.h(context, 136)
                        } else {
                            layoutParams.height = b_2.h(context, 161)
                        }
                    }
                }

            }

            // This runs after the heuristic above, so an explicit height on the first top-level
            // "list" component overrides it. It searches the unflattened children.
            try {
                val listComponent = components.firstOrNull { it.name.startsWith("list") }
                val height = listComponent?.selfDomBlock?.style?.height?.toInt()
                if (height != null) {
                    binding.rvSlot.layoutParams.height = b_2.h(context, height)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            // With no child components the slot is hidden and no adapter is set.
            binding.rvSlot.visibility = View.GONE
        }
    }
}
