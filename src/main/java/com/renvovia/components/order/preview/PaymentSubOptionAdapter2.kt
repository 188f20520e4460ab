/*
 * Adapts a list of payment sub-option beans to a RecyclerView, showing each bean as either a
 * selectable option tile or a "more" tile, chosen by the bean's type. Option tiles are sized to a
 * quarter of the screen width and bind check state, icon, name and tracking. The more tile takes
 * its label from the action whose key is "more". Clicks go through listener objects that are
 * handed this adapter, which holds the item and more click callbacks set by the caller. Every call
 * reads filterSubOptionDataList directly, so the caller must notify the adapter after changing
 * that list.
 */
package com.renvovia.components.order.preview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image2.MultiDelegate
import com.google.firebase.b_2
import com.renvovia.business.util.CommonUtils
import com.renvovia.android.infrastructure.component.biz.filter.FilterItemClickListener
import com.renvovia.components.adapter.parseTracking
import com.renvovia.components.bean.common.ActionBean
import com.renvovia.components.bean.preview.OrderPreviewPaymentSubOptionItemBean
import com.renvovia.components.databinding.CompOrderPreviewPaymentSubMoreItemBinding
import com.renvovia.components.databinding.CompOrderPreviewPaymentSubOptionItemBinding
import com.renvovia.loki.LokiContext

class PaymentSubOptionAdapter2(
    val context: Context,
    val filterSubOptionDataList: ArrayList<OrderPreviewPaymentSubOptionItemBean>,
    val popupDataList: ArrayList<OrderPreviewPaymentSubOptionItemBean>,
    val actionList: ArrayList<ActionBean>,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @set:JvmName("setOnItemClickListenerValue")
    var onItemClickListener: OrderPreviewPaymentMarker? = null

    /**
     * Renamed for the same reason, to avoid clashing with setOnMoreClickListener.
     */
    @set:JvmName("setOnMoreClickListenerValue")
    var onMoreClickListener: OrderPreviewMarker? = null

    /**
     * Computed on first use as a quarter of the screen width in pixels, e.g. a 1080 px screen
     * gives 270f, which is truncated to Int when applied in onCreateViewHolder.
     */
    private val itemWidth by lazy {
        (context.resources.displayMetrics.widthPixels / 4f)
    }

    /**
     * The same height is applied to both tile kinds and is computed once per adapter.
     */
    private val itemHeight = b_2.h(context, 70)

    /**
     * Passed to parseTracking for each option tile and left null unless the caller sets it.
     */
    public var lokiContext: LokiContext? = null

    override fun getItemCount(): Int {
        return filterSubOptionDataList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The bean's type doubles as the view type: 1 creates the more tile in onCreateViewHolder,
        // and any other value creates an option tile.
        return filterSubOptionDataList[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OrderPreviewPaymentSubOptionViewHolder) {
            val data = filterSubOptionDataList[position]

            holder.binding.apply {
                this.data = data
                // The check mark and the content area both take the checked state, so their
                // selectors change together.
                ivCheckable.isSelected = data.checked
                payContent.isSelected = data.checked
                MultiDelegate.getInstance().loadImageInto(ivIcon, data.icon?.data)
                tvName.text = data.name?.data

                // Listeners are cleared before a new one is added, so a recycled view does not
                // keep the listener bound to its earlier position.
                CommonUtils.clearClickListeners(root)
                CommonUtils.addClickListener(root, FilterItemClickListener(data, this@PaymentSubOptionAdapter2, position, 3))

                root.parseTracking(lokiContext, data.tracking)
            }
        } else if (holder is OrderPreviewPaymentSubMoreViewHolder) {
            // Uses the title of the first action keyed "more"; if no action matches, the label is
            // set to null.
            val moreText =
                actionList?.firstOrNull { it.key.data == "more" }?.title?.data
            holder.binding.apply {
                tvName.text = moreText

                CommonUtils.clearClickListeners(root)
                CommonUtils.addClickListener(root, OrderPreviewClickListener(OrderPreviewClickListener.K_MORE_CLICK, this@PaymentSubOptionAdapter2, holder))
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val height = itemHeight
        val inflater = LayoutInflater.from(context)
        // The more tile gets only the fixed height and keeps its layout width, while option tiles
        // also get the quarter-screen width.
        return if (viewType == 1) {
            CompOrderPreviewPaymentSubMoreItemBinding.inflate(
                inflater,
                parent,
                false
            ).apply {
                root.layoutParams = root.layoutParams.apply {
                    this.height = height
                }
            }.let {
                OrderPreviewPaymentSubMoreViewHolder(it)
            }
        } else {
            CompOrderPreviewPaymentSubOptionItemBinding.inflate(
                inflater,
                parent,
                false
            ).apply {
                root.layoutParams = root.layoutParams.apply {
                    this.height = height
                    this.width = itemWidth.toInt()
                }
            }.let {
                OrderPreviewPaymentSubOptionViewHolder(it)
            }
        }
    }

    fun setOnItemClickListener(listener: OrderPreviewPaymentMarker) {
        onItemClickListener = listener
    }

    fun setOnMoreClickListener(listener: OrderPreviewMarker) {
        onMoreClickListener = listener
    }
}
