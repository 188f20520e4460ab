/*
 * Binds a horizontal list of SKU cards for an order-preview redemption card. Each card shows a
 * cover image, and a specification line built from the SKU value groups. It also has a checked
 * state, tracking, and a click listener on the goods image. The end margin depends on whether the
 * card is last in the list.
 */
package app.orderpreview

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.display.DensityUtils
import app.util.AppUtils as SpanUtils
import com.bumptech.glide.request.RequestOptions
import com.drake.spannable.span.d_2
import com.renvovia.android.infrastructure.component.biz.cs.MultiActionClickListener
import com.renvovia.business.util.CommonUtils
import com.renvovia.components.adapter.parseTracking
import com.renvovia.components.bean.preview.OrderPreviewRedemptionCardBean
import com.renvovia.components.databinding.LokiItemOrderPreviewRedemptionBinding
import com.renvovia.loki.LokiContext

class OrderPreviewAdapter(
    val context: Context,
    val lokiContext: LokiContext,
    val dataList: ArrayList<OrderPreviewRedemptionCardBean.SkuBean>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The layout is inflated with attachToRoot false because RecyclerView attaches the view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OrderPreviewViewHolder(
            LokiItemOrderPreviewRedemptionBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OrderPreviewViewHolder).apply {
            val bean = dataList[position]
            binding.setData(bean)
            binding.tgicGoods.loadImage(bean.coverImage?.data, null)
            // Null groups are dropped. If skuValues is null, tvSpecifications.text is cleared.
            bean.skuValues?.filterNotNull()
                ?.apply {
                    val list = this
                    SpannableStringBuilder().apply {
                        // Each group after the first is preceded by "/". A group with no pic and
                        // no value still gets its separator. For example, groups A, empty, C give
                        // "A//C".
                        list.forEachIndexed { index, skuValueGroup ->
                            if (index != 0) append("/")
                            val url = skuValueGroup.pic?.data
                            // A non-empty pic URL takes priority: that group's text value is then
                            // not appended.
                            if (url.isNullOrEmpty().not()) {
                                // A 12dp size is converted to pixels for the current screen
                                // density.
                                val size = DensityUtils.dpToPx(context, 12f)
                                d_2(
                                    binding.tvSpecifications,
                                    skuValueGroup.pic?.data!!
                                ).apply {
                                    d = size
                                    e = size
                                    i.set(null)
                                    // 圆形裁剪选项只创建一次，缓存在静态字段中
                                    h = RequestOptions.circleCropTransform()
                                }.also {
                                    SpanUtils.appendWithSpans(this, "placeholder", it)
                                }
                            } else {
                                val value = skuValueGroup.value?.data
                                if (value.isNullOrEmpty().not()) {
                                    SpanUtils.appendWithSpans(
                                        this,
                                        skuValueGroup.value?.data!!,
                                        null
                                    )
                                }
                            }
                        }
                    }.also {
                        binding.tvSpecifications.text = it
                    }
                } ?: run { binding.tvSpecifications.text = "" }
            // The state is read back from binding.data, which was set to bean above. It is
            // selected only for the string "true" in any case. A null or other value leaves it
            // unselected.
            binding.ivCheckable.isSelected = binding.data?.selected?.data.equals("true", ignoreCase = true)
            // This runs before the tracking and listener setup below, so a reused holder starts
            // from a cleared state for this bean.
            CommonUtils.clearClickListeners(binding.tgicGoods)
            parseTracking(
                binding.tgicGoods,
                lokiContext,
                bean.tracking?.filterNotNull()
            )
            CommonUtils.addClickListener(
                binding.tgicGoods,
                MultiActionClickListener(
                    bean,
                    19,
                    this@OrderPreviewAdapter, this@apply
                )
            )

            binding.root.apply {
                (layoutParams as RecyclerView.LayoutParams).apply {
                    // Only the last position gets a 20dp end margin; for example, with 5 items
                    // that is position 4. The else branch resets the margin to 0, so a recycled
                    // holder that was once last loses its old margin.
                    if (position == dataList.size - 1) {
                        marginEnd = DensityUtils.dpToPx(context, 20f)
                    } else {
                        marginEnd = DensityUtils.dpToPx(context, 0f)
                    }
                    // Reassigning layoutParams makes the view apply the changed margin.
                    layoutParams = this
                }
            }
        }
    }
}
