/*
 * Builds a scrolling row of package items from a JSON block and keeps the row's scroll offset
 * across detach and re-bind. On detach the offset goes into lokiContext.extend. The next
 * applyDomBlock reads it back, removes it and applies it after the first layout pass. Each item
 * gets its own events, tracking and a click that scrolls it into view.
 */
package com.renvovia.components.order.details

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.google.firebase.b_2
import com.renvovia.business.util.CommonUtils
import com.renvovia.components.adapter.actEvent
import com.renvovia.components.adapter.parseTracking
import com.renvovia.components.base.Component
import com.renvovia.components.bean.details.OrderPackageSelectBean
import com.renvovia.components.databinding.CompPackageSelectCardBinding
import com.renvovia.components.databinding.LokiItemPackageSelectBinding
import com.renvovia.loki.lopt.component.DomBlock
import app.image2.MultiDelegate

class PackageSelectCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Component<CompPackageSelectCardBinding>(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The position is written only when lokiContext and its extend map exist; otherwise
        // nothing survives the detach.
        lokiContext?.extend?.let {
            it["KEY_PACKAGE_SELECT_CARD_SCROLL_POS"] = binding.scrollView.scrollX
        }
    }

    override fun applyDomBlock(block: DomBlock?, json: String?, position: Int) {
        super.applyDomBlock(block, json, position)
        // Cleared first so that re-binding the same view does not append a second set of items.
        binding.llPackages.removeAllViews()
        val bean = try {
            getGson.fromJson(
                json,
                OrderPackageSelectBean::class.java
            )
        } catch (e: Exception) {
            null
        }
        // A null bean, from missing or malformed JSON, leaves the row empty because it was already
        // cleared.
        if (bean != null) {
            binding.tvTitle.text = bean.title.data
            bean.packages.forEach {
                val itemBinding = LokiItemPackageSelectBinding.inflate(
                    LayoutInflater.from(context),
                    binding.llPackages, false
                )
                itemBinding.tvTitle.text = it.title.data
                itemBinding.tvDesc.text = it.description.data
                // Selection is a string flag: only the exact text "true" marks the item selected,
                // so "True" or "1" do not.
                itemBinding.root.isSelected = it.selected.data == "true"
                it.images.forEach {
                    // Every image gets a fresh fixed-size params object with an end margin, so no
                    // params are shared between views.
                    val marginParams = ViewGroup.MarginLayoutParams(
                        b_2.h(context, 36),
                        b_2.h(context, 48)
                    ).apply {
                        marginEnd = b_2.h(context, 6)
                    }
                    itemBinding.llImg.addView(ImageView(context).apply {
                        layoutParams =
                            marginParams
                        MultiDelegate.getInstance().loadImageInto(this, it.data)
                    })
                }
                // The item is added before its handlers are attached; its left, used by the click
                // scroll, is read only at click time, after layout.
                binding.llPackages.addView(itemBinding.root)

                actEvent(itemBinding.root, it.eventList, lokiContext, null)
                parseTracking(itemBinding.root, lokiContext, it.tracking)
                CommonUtils.addClickListener(itemBinding.root) {
                    //主动滚动到点击的包裹
                    binding.scrollView.smoothScrollTo(itemBinding.root.left, 0)
                }
            }
            // Only an Int above DEFAULT_VALUE is restored, so an unscrolled row (0) does nothing;
            // removing the key makes each saved position restore once.
            lokiContext?.extend?.let {
                (it["KEY_PACKAGE_SELECT_CARD_SCROLL_POS"] as? Int)?.takeIf { it > DEFAULT_VALUE }
                    ?.also {
                        lokiContext?.extend?.remove("KEY_PACKAGE_SELECT_CARD_SCROLL_POS")
                        // The scroll waits for a global layout because the new children have no
                        // size to scroll across until then; the listener unregisters itself so it
                        // fires once.
                        binding.scrollView.getViewTreeObserver()
                            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    binding.scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                    // restore the scroll position saved on detach
                                    binding.scrollView.scrollTo(it, 0)
                                }
                            })
                    }
            }

        }

    }
}
