/*
 * Renders a pop-up pinned to the bottom of its host and configured from a DomBlock. applyDomBlock
 * binds events and tracking, styles the root's background, padding, size and font, then parses
 * rawStyle into popBean to set up the content constraints, title, close icon and action icon.
 * onBind fills flContent with the view built from the component's flattened children. popBean is
 * state shared with isClosable, which onAttachedToWindow calls, so applyDomBlock should run before
 * attachment for the closable flag to be seen there.
 */
package com.renvovia.components.common

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.image2.MultiDelegate
import com.renvovia.business.util.CommonUtils
import com.renvovia.components.adapter.actEvent
import com.renvovia.components.adapter.parseTracking
import com.renvovia.components.bean.common.CommonPopBean
import com.renvovia.components.databinding.CompCommonPopBinding
import com.renvovia.loki.Loki
import com.renvovia.loki.LokiContext
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.LokiDomComponent
import com.renvovia.loki.lopt.component.RenderPosition

class CommonPop(context: Context) : CommonFloatComponent<CompCommonPopBinding>(context) {

    /**
     * Replaced on each applyDomBlock. It is null when rawStyle is null or fails to parse; the
     * title is then cleared, the close icon hidden and isClosable returns false.
     */
    var popBean: CommonPopBean ? = null


    /**
     * Only the bottom offset is set, to 0, so the float sits on the bottom edge of its host.
     */
    override fun getFloatPosition(): RenderPosition.FLOAT {
        return RenderPosition.FLOAT().apply {
            bottom = 0
        }
    }

    override fun applyDomBlock(
        domBlock: DomBlock?,
        rawStyle: String?,
        layer: Int
    ) {

        // actEvent is called only for a non-empty list; a null or empty list skips binding
        // entirely.
        domBlock?.eventList?.let {
            if (it.isNotEmpty()){
                binding.root.actEvent(
                    it,
                    lokiContext,
                    eventCallback
                )
            }
        }

        val baseStyle = domBlock?.style
        // Without any style, none of the LokiHelper style helpers run, and only the two heights
        // are reset.
        if (baseStyle == null) {
            // 恢复默认 WRAP_CONTENT
            binding.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.flContent.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            val finalStyle = baseStyle
            finalStyle?.let { currentStyle ->
                // ====================================================
                // 样式应用逻辑
                // ====================================================
                val hasAnyRadius = currentStyle.borderRadius != null ||
                        currentStyle.borderTopLeftRadius != null ||
                        currentStyle.borderTopRightRadius != null ||
                        currentStyle.borderBottomLeftRadius != null ||
                        currentStyle.borderBottomRightRadius != null

                // Example: a style with none of the five radius fields is copied with top-left and
                // top-right set to "10", giving rounded top corners. Setting any one radius, even
                // only borderBottomLeftRadius, drops both defaults.
                if (!hasAnyRadius) {
                    val defaultStyle = currentStyle.copy(
                        borderTopLeftRadius = "10",
                        borderTopRightRadius = "10"
                    )
                    LokiHelper.applyBgStyle(defaultStyle, binding.root)
                } else {
                    LokiHelper.applyBgStyle(currentStyle, binding.root)
                }

                // Padding, size and font use the original style, not the copy that carries the
                // default radii.
                LokiHelper.applyPaddingStyle(currentStyle, binding.root)
                LokiHelper.applySizeStyle(currentStyle, binding.root)

                // 指定了高度时，内容区高度置 0，由约束撑满
                val containerHeight = currentStyle.height
                // isBlank also treats a whitespace-only height such as "  " as unspecified, which
                // isNullOrEmpty alone would not.
                if (containerHeight.isNullOrEmpty() || containerHeight.isBlank()) {
                    // 未指定高度：根布局与内容区均自适应
                    val rootParams = binding.root.layoutParams
                    rootParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    binding.flContent.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    binding.flContent.layoutParams.height = 0
                }

                LokiHelper.applyFontStyle(currentStyle, binding.root)
            }
        }

        // Tracking is parsed even when domBlock is null, in which case a null tracking value is
        // passed.
        binding.root.parseTracking(
            lokiContext,
            domBlock?.tracking,
            false
        )

        // Malformed JSON is swallowed and yields null instead of throwing.
        popBean = try {
            getGson.fromJson(rawStyle, CommonPopBean::class.java)
        }catch (_:Exception){
            null
        }

        // 根据 layoutChildrenFromTopMost 调整内容区的约束
        val set = ConstraintSet()
        // Cloning copies every existing constraint, so only flContent's top and bottom are
        // rewritten before applyTo.
        set.clone(binding.root)

        // Only the exact lowercase string "true" selects the full-height layout; "TRUE" falls to
        // the separator branch, whereas isClosable ignores case.
        if (popBean?.layoutChildrenFromTopMost?.data == "true") {
            // 内容区从父布局顶部开始铺满
            set.connect(binding.flContent.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            set.connect(binding.flContent.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        } else {
            // 内容区位于分隔线下方
            set.connect(binding.flContent.id, ConstraintSet.TOP, binding.separator.id, ConstraintSet.BOTTOM)
            set.connect(binding.flContent.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        }
        set.applyTo(binding.root)
        // PopClickListener receives this pop together with index 0 for the close icon and 1 for a
        // click on the pop view itself.
        CommonUtils.addClickListener(
            binding.ivClose,
            PopClickListener(
                this,
                0
            ))
        CommonUtils.addClickListener(
            this,
            PopClickListener(
                this,
                1
            ))

        binding.tvTitle.text = popBean?.title?.data

        // This comparison is case-sensitive, so "True" hides the icon while isClosable reports
        // true.
        binding.ivClose.visibility = if (popBean?.closable?.data == "true") View.VISIBLE else View.GONE


        // INVISIBLE rather than GONE keeps the separator's space, so the default constraint
        // placing flContent below it still holds.
        binding.separator.visibility = View.INVISIBLE
        binding.ibAction.visibility =
            if (popBean?.icon?.data.isNullOrEmpty()) View.GONE else View.VISIBLE


        // Icon events are bound even when the icon is hidden; only the image load is skipped then.
        binding.ibAction.actEvent(popBean?.icon?.eventList, lokiContext, null)
        if (binding.ibAction.visibility == View.VISIBLE){
            MultiDelegate.getInstance().loadImageInto(binding.ibAction, popBean?.icon?.data)
        }


    }

    override fun isClosable(): Boolean {
        // A null popBean or a missing flag gives false.
        return popBean?.closable?.data?.equals("true",ignoreCase = true) == true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // When the parent is a ConstraintLayout, the root's bottom is tied to the parent's bottom
        // and its top constraint cleared, so it extends upward from the bottom edge; any other
        // parent keeps its params.
        if (binding.root.layoutParams is ConstraintLayout.LayoutParams) {
            binding.root.run {
                layoutParams = binding.root.layoutParams.apply {
                    this as ConstraintLayout.LayoutParams
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.UNSET
                }
            }
        }

        // Pops that are not closable, including those whose popBean never parsed, pass their
        // component name to backupInterceptComponent.
        if (!isClosable()){
            lokiContext?.backupInterceptComponent(domComponent?.name)
        }
    }


    override fun onBind(lokiContext: LokiContext,outerData: LokiDomComponent,layer: Int) {
        super.onBind(lokiContext, outerData,layer)

        // Clearing first keeps repeated binds from stacking children; when generateView returns
        // null, flContent stays empty.
        binding.flContent.removeAllViews()
        lokiContext.loki.generateView(
            Loki.flatComponentTree(outerData.children)
        )?.let {
            binding.flContent.addView(it)
        }



    }



}
