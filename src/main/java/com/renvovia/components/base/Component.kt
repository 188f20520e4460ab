/*
 * A ConstraintLayout base class that inflates a view binding into itself and redraws it from a
 * LokiDomComponent on each full bind. At construction it pins the binding root to the parent's top
 * and bottom. It then snapshots the root's background, layout params and padding. The
 * four-argument onBind restores that snapshot, sets visibility, then applies the DOM block's
 * events, style and tracking, so state from a previously bound item is overwritten. The payload
 * onBind skips that reset: it records the context and data and passes the payloads to
 * applyPayloads, which subclasses override along with applyDomBlock.
 */
package com.renvovia.components.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import callback.EventCallback
import com.google.gson.Gson
import com.renvovia.business.util.CommonUtils
import com.renvovia.components.adapter.actEvent
import com.renvovia.components.adapter.parseTracking
import com.renvovia.components.cart.CheckoutBar
import com.renvovia.components.util.BindingFactory
import com.renvovia.loki.LokiContext
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.LokiDomComponent
import com.renvovia.loki.protocol.RenderComponent
import java.io.Serializable
import androidx.viewbinding.ViewBinding as ViewBindingHolder

abstract class Component<V : ViewBindingHolder> : ConstraintLayout, RenderComponent {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Defaults to null; applyDomBlock hands this to actEvent, so subclasses override it to receive
     * the DOM block's events.
     */
    open val eventCallback: EventCallback?
        get() = null
    var lokiContext: LokiContext? = null

    var domComponent: LokiDomComponent? = null

    /**
     * Must stay declared before viewState, whose initializer reads binding.root; Kotlin runs
     * property initializers in declaration order. The unchecked cast relies on BindingFactory
     * returning this subclass's binding type.
     */
    val binding: V = BindingFactory.inflate(this, this) as V

    /**
     * Built on first use and then shared by every later reader of this instance.
     */
    val gson: Gson by lazy {
        Gson()
    }

    @PublishedApi
    internal val getGson: Gson
        get() = gson

    // The initial state of the root view; every read hands out a fresh copy of the background and layout params
    private val viewState: ComponentViewState = binding.root.run {
        (layoutParams as ConstraintLayout.LayoutParams).apply {
            // The root is pinned to the parent's top and bottom. This edits
            // the live params too, not only the snapshot. A root whose params are not
            // ConstraintLayout.LayoutParams fails this cast at construction.
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        // newDrawable().mutate() yields an independent drawable, so later edits to the live
        // background leave the snapshot unchanged; null when there is no background or no constant
        // state.
        val background = background?.constantState?.newDrawable()?.mutate()
        return@run ComponentViewState(
            background = background,
            layoutParams = copyLayoutParams(layoutParams as ConstraintLayout.LayoutParams),
            paddingTop = paddingTop,
            paddingRight = paddingRight,
            paddingBottom = paddingBottom,
            paddingLeft = paddingLeft,
        )
    }
        get() = field.copy(
            background = field.background?.constantState?.newDrawable()?.mutate(),
            layoutParams = copyLayoutParams(field.layoutParams)
        )

    /**
     * Events are attached only for a non-empty list and style only when present. parseTracking
     * runs even when tracking is null, with the last flag true only for CheckoutBar. domBlocks and
     * position go unused here and are left for overrides.
     */
    open fun applyDomBlock(selfDomBlock: DomBlock?, domBlocks: String?, position: Int) {
        val eventList = selfDomBlock?.eventList
        if (!eventList.isNullOrEmpty()) {
            actEvent(binding.root, eventList, lokiContext, eventCallback)
        }
        selfDomBlock?.style?.let {
            LokiHelper.applyStyle(binding.root, it)
        }
        parseTracking(binding.root, lokiContext, selfDomBlock?.tracking, this is CheckoutBar)
    }

    open fun applyPayloads(payloads: List<Any>) {
    }

    /**
     * The order matters: the restored defaults are written first, so the style applied in
     * applyDomBlock at the end wins over them.
     */
    override fun onBind(
        lokiContext: LokiContext,
        outerData: LokiDomComponent,
        position: Int,
    ) {
        this.lokiContext = lokiContext
        domComponent = outerData
        // Drops listeners that an earlier bind's actEvent attached, before applyDomBlock may add
        // new ones.
        CommonUtils.clearClickListeners(binding.root)
        binding.root.run {
            // Each read of viewState returns fresh copies, so the view never holds the snapshot's
            // own params or drawable.
            val state = viewState
            layoutParams = state.layoutParams
            background = state.background
            setPadding(
                state.paddingLeft,
                state.paddingTop,
                state.paddingRight,
                state.paddingBottom
            )
            visibility = if (outerData.visible) {
                VISIBLE
            } else {
                GONE
            }
        }
        applyDomBlock(outerData.selfDomBlock, outerData.domBlocks, position)
    }

    /**
     * Showing also redraws the whole subtree through invalidateTree, while hiding only sets GONE.
     */
    override fun onVisibleChanged(visible: Boolean) {
        binding.root.visibility = if (visible) {
            VISIBLE
        } else {
            GONE
        }
        if (visible) {
            invalidateTree(this)
        }
    }

    /**
     * Final, so payload updates always bypass the reset and applyDomBlock and reach only
     * applyPayloads.
     */
    final override fun onBind(
        lokiContext: LokiContext,
        outerData: LokiDomComponent,
        position: Int,
        payloads: List<Any>,
    ) {
        this.lokiContext = lokiContext
        domComponent = outerData
        applyPayloads(payloads)
    }

    override fun showError(componentName: String, message: String?) {
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    override fun validate(componentName: String): Boolean {
        return false
    }

    companion object {
        /**
         * The copy constructor duplicates the constraint fields, so the copy and the source can
         * change independently.
         */
        fun copyLayoutParams(layoutParams: ConstraintLayout.LayoutParams): ConstraintLayout.LayoutParams {
            return ConstraintLayout.LayoutParams(layoutParams)
        }

        /**
         * Children are handled depth first: a child group's subtree is processed before that
         * child's own postInvalidate and requestLayout. The group passed in gets postInvalidate
         * only. For root→A→B, the calls run root invalidate, A invalidate, B invalidate and
         * layout, then A invalidate and layout again.
         */
        fun invalidateTree(viewGroup: ViewGroup) {
            viewGroup.run {
                postInvalidate()
                for (i in 0 until childCount) {
                    getChildAt(i).run {
                        if (this is ViewGroup) {
                            invalidateTree(this)
                        }
                        postInvalidate()
                        requestLayout()
                    }
                }
            }
        }
    }

    /**
     * The viewState getter copies this state, replacing background and layoutParams with new
     * instances; the padding ints carry over by value.
     */
    data class ComponentViewState(
        val background: Drawable?,
        val layoutParams: ConstraintLayout.LayoutParams,
        val paddingTop: Int,
        val paddingRight: Int,
        val paddingBottom: Int,
        val paddingLeft: Int,
    ) : Serializable {
        companion object {
            private const val serialVersionUID = -1L
        }
    }
}
