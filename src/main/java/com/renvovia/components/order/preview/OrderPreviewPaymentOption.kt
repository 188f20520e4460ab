/*
 * Renders one payment option row in an order preview from JSON dom-block data and hosts nested
 * sub-option components beneath it. applyDomBlock parses the data into a PaymentOptionBean and
 * sets the row's enabled and checked state, icon, name, discount, description, rich text and bank
 * icons. onBind builds a view for children with a BODY render position, appends their float parts
 * in a coroutine, and wires an "other" action from the UPI sub-options block. subOptionsView, set
 * in onBind, is the state showError and validate search for a named child; before it is set they
 * do nothing and validate returns false.
 */
package com.renvovia.components.order.preview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.google.firebase.b_2
import com.google.gson.reflect.TypeToken
import com.renvovia.business.util.CommonUtils
import com.renvovia.components.adapter.parseTracking
import com.renvovia.components.adapter.performEvent
import com.renvovia.components.base.Component
import com.renvovia.components.bean.common.ActionBean
import com.renvovia.components.bean.preview.PaymentOptionBean
import com.renvovia.components.databinding.CompOrderPreviewPaymentOptionBinding
import com.renvovia.loki.Loki
import com.renvovia.loki.LokiContext
import com.renvovia.loki.LokiHelper
import com.renvovia.loki.LokiViewAdapter
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.LokiDomComponent
import com.renvovia.loki.lopt.component.RenderPosition
import com.renvovia.loki.protocol.RenderComponent
import com.renvovia.loki.view.ParentNestedRecyclerView
import app.device.EnvManager
import app.image2.MultiDelegate
import app.span.TextViewImageGetter
import app.text.RichTextRenderer
import kotlinx.coroutines.launch
import org.json.JSONObject

class OrderPreviewPaymentOption @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Component<CompOrderPreviewPaymentOptionBinding>(context, attrs, defStyleAttr) {

    /**
     * Children of the bound component whose render position is BODY, replaced on each onBind;
     * reading it before the first onBind throws because it is lateinit.
     */
    lateinit var options: ArrayList<LokiDomComponent>

    init {
        // The name text must be a direct child of the flow layout it is attached to
        val flowLayout = binding.flowLayout
        val name = binding.name
        // Construction fails here if the layout places the name view anywhere but directly inside
        // the flow layout.
        if (name.parent != flowLayout) {
            throw IllegalStateException("attached view's parent is not FlowLayout")
        }
        flowLayout.baseTextView = name

        val params = binding.discount.layoutParams as ViewGroup.MarginLayoutParams
        // The discount's top margin is built from 6 when EnvManager.isSavana() is true and 15
        // otherwise, passed with the context to b_2.h.
        params.topMargin = b_2.h(context, if (EnvManager.isSavana()) 6 else 15)
        binding.discount.layoutParams = params
    }

    // Depth-first search for the dom blocks of the UPI sub-options component
    fun findUpiSubOptions(components: List<LokiDomComponent>): String? {
        // Each component is checked before its children, so the first match in pre-order wins; an
        // empty list or no match returns null, and the returned string is parsed as JSON in
        // onBind.
        for (component in components) {
            if (component.name == "payment_upi_sub_options_IN_UPI") {
                return component.domBlocks
            }
            val nestedDom = component.children
            if (nestedDom != null && nestedDom.isNotEmpty()) {
                val children = findUpiSubOptions(nestedDom)
                if (children != null) {
                    return children
                }
            }
        }
        return null
    }

    override fun applyDomBlock(domBlock: DomBlock?, domBlockData: String?, position: Int) {
        super.applyDomBlock(domBlock, domBlockData, position)
        // Null or malformed data yields a null bean, so every branch below falls to its default:
        // enabled, unchecked, clickable, name empty and all optional views hidden.
        val bean = try {
            getGson.fromJson(domBlockData, PaymentOptionBean::class.java)
        } catch (e: Exception) {
            null
        }
        // Only the exact string "false" marks the option unavailable; null or any other value
        // counts as available.
        if (bean?.available?.data == "false") {
            binding.checkbox.isEnabled = false
            binding.payContent.alpha = 0.5f
            binding.root.isClickable = false
        } else {
            binding.checkbox.isEnabled = true
            binding.payContent.alpha = 1.0f
            binding.root.isClickable = true
        }
        // This check runs after the availability check and keeps an unavailable option
        // unclickable. A selected option is never clickable.
        if (bean?.selected?.data == "true") {
            binding.checkbox.isChecked = true
            binding.root.isClickable = false
        } else {
            binding.checkbox.isChecked = false
            // For example, available "false" and selected "false" gives a non-clickable row,
            // matching the dimmed state set above.
            binding.root.isClickable = bean?.available?.data != "false"
        }

        MultiDelegate.getInstance().loadImageInto(binding.icon, bean?.icon?.data)

        binding.name.text = bean?.name?.data ?: ""

        // Each optional view is hidden first and shown only when its data is present, so a second
        // call with less data does not leave earlier content visible.
        binding.discount.visibility = View.GONE
        // Unlike the description below, the discount is shown even when its text is empty.
        bean?.discount?.text?.data?.let { discount ->
            binding.discount.visibility = View.VISIBLE
            binding.discount.text = discount
        }

        binding.desc.visibility = View.GONE
        bean?.text?.data?.let {
            if (!TextUtils.isEmpty(it)) {
                binding.desc.visibility = View.VISIBLE
                binding.desc.text = it
            }
        }

        binding.richText.visibility = View.GONE
        bean?.description?.let {
            // Null data leaves the rich text hidden and unstyled; empty data still gets the style
            // applied but stays hidden.
            val data = it.data ?: return@let
            it.style?.let { s -> LokiHelper.applyStyle(binding.richText, s) }
            if (!TextUtils.isEmpty(data)) {
                binding.richText.visibility = View.VISIBLE

                binding.richText.text = RichTextRenderer.buildSpannableWithDefaults(
                    data,
                    TextViewImageGetter(binding.richText),
                    true,
                    null
                )
            }

        }


        binding.llBankCards.visibility = View.GONE
        bean?.bankIconList?.let {
            if (it.isNotEmpty()) {
                binding.llBankCards.visibility = View.VISIBLE
                // Old icons are removed before adding, so repeated calls do not stack them; a null
                // or empty list only hides the container and leaves its old children in place.
                binding.llBankCards.removeAllViews()
                it.forEach { block ->
                    val imageView = ImageView(context).apply {
                        layoutParams =
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        scaleType = ImageView.ScaleType.FIT_XY
                        block.style?.let { s -> LokiHelper.applyStyle(this, s) }
                        // Tracking is attached per icon, using that icon's own block.
                        block.tracking?.let { parseTracking(this, lokiContext, it) }
                    }
                    MultiDelegate.getInstance().loadImageInto(imageView, block.data)
                    binding.llBankCards.addView(imageView)
                }
            }
        }
    }

    override fun onBind(
        lokiContext: LokiContext,
        outerData: LokiDomComponent,
        position: Int
    ) {
        super.onBind(lokiContext, outerData, position)
        // The float components below are built from this same filtered list.
        options = outerData.children.filterTo(ArrayList()) {
            it.renderPosition is RenderPosition.BODY
        }

        if (options.isNotEmpty()) {
            binding.flSubOptions.visibility = View.VISIBLE
            val loki = lokiContext.loki
            val bodyLopt = Loki.flatComponentTreeForBody(options)
            subOptionsView = loki.generateView(bodyLopt)
            // The body view is generated and attached at once, while float components are appended
            // later in the context's scope; with a null scope no float components are added.
            lokiContext.scope?.launch {
                val floatLopt = Loki.flatComponentTreeForFloat(options)
                lokiContext.loki.appendFloat(floatLopt, lokiContext.lokiContainer)
            }
            // Replaces any view left from an earlier bind.
            binding.flSubOptions.removeAllViews()
            binding.flSubOptions.addView(subOptionsView)
        } else {
            binding.flSubOptions.visibility = View.GONE
        }

        // While true the action text stays hidden; it becomes false only when the UPI block has an
        // action whose key is "other".
        var mark = true
        findUpiSubOptions(outerData.children)?.let {
            // A missing "actions" array gives null text, which the guarded parse below turns into
            // no action.
            val actions = JSONObject(it).optJSONArray("actions")
            val actionsText = actions?.toString()
            // Any Gson failure becomes null, leaving the action text hidden.
            kotlin.runCatching {
                gson.fromJson<List<ActionBean>>(
                    actionsText,
                    TypeToken.getParameterized(MutableList::class.java, ActionBean::class.java).type
                )
            }.getOrNull()?.firstOrNull { action ->
                action.key.data == "other"
            }?.let { other ->
                mark = false
                binding.tvAction.text = other.title?.data
                // Clearing first keeps rebinds from stacking click listeners.
                CommonUtils.clearClickListeners(binding.tvAction)
                CommonUtils.addClickListener(binding.tvAction) {
                    performEvent(other.title?.eventList, lokiContext, context, null)
                }
                // The layout request is queued on the text view's message queue so it runs after
                // the new text is applied.
                binding.tvAction.post {
                    requestLayout()
                }
            }

        }
        binding.tvAction.isVisible = !mark
    }

    override fun onVisibleChanged(visible: Boolean) {
        super.onVisibleChanged(visible)
        if (visible) {
            // Height WRAP_CONTENT restores the sub-options; height 0 keeps the container attached
            // but takes no space.
            val llp = binding.flSubOptions.layoutParams
            llp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.flSubOptions.layoutParams = llp
        } else {
            val llp = binding.flSubOptions.layoutParams
            llp.height = 0
            binding.flSubOptions.layoutParams = llp
        }
    }

    /**
     * Set in onBind when BODY children exist; a later bind with none leaves the previous view
     * here.
     */
    @JvmField
    var subOptionsView: View? = null

    override fun showError(componentName: String, errorMessage: String?) {
        val recycler = subOptionsView as? ParentNestedRecyclerView ?: return
        val mainData = (recycler.adapter as LokiViewAdapter).mainData
        // Linear scan for the first adapter item that is a LokiDomComponent with the given name;
        // an unmatched name returns silently.
        val targetIndex = mainData.indices.firstOrNull { index ->
            val item = mainData[index]
            item is LokiDomComponent && item.name == componentName
        } ?: return
        // findViewByPosition returns null for a position with no laid-out view, so errors for
        // off-screen children are not shown.
        val lm = recycler.layoutManager
        (lm?.findViewByPosition(targetIndex) as? RenderComponent)?.showError(componentName, errorMessage)
    }

    /**
     * Returns false when there is no recycler, no matching item, no laid-out view at that
     * position, or the view is not a RenderComponent.
     */
    override fun validate(componentName: String): Boolean =
        (subOptionsView as? ParentNestedRecyclerView)?.let { recycler ->
            val mainData = (recycler.adapter as LokiViewAdapter).mainData
            val targetIndex = mainData.indices.firstOrNull { index ->
                val item = mainData[index]
                item is LokiDomComponent && item.name == componentName
            } ?: return@let false
            val lm = recycler.layoutManager
            (lm?.findViewByPosition(targetIndex) as? RenderComponent)?.validate(componentName) ?: false
        } ?: false

}
