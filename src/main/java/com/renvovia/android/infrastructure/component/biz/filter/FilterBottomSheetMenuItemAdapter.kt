/*
 * Shows OptionListBody entries in a layout chosen by the viewType given at construction, not per
 * item: matrix labels for 33 and 18, icons for 19, and flex labels otherwise. Each full bind sets
 * text or an image, sets selection from isChecked, and wires a FilterLabelClickListener with a
 * bean from createEventBean. The payload overload reapplies selection from Bundles carrying
 * filter_check. The bind code never reads labelClickListener.
 */
package com.renvovia.android.infrastructure.component.biz.filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.media3.common.a_2
import androidx.recyclerview.widget.RecyclerView
import androidx.work.b0_2

import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.biz.databinding.AdapterFilterBottomSheetMenuItemFlexLabelBrandBinding
import com.renvovia.android.infrastructure.component.biz.databinding.AdapterFilterBottomSheetMenuItemIconBrandBinding
import com.renvovia.android.infrastructure.component.biz.databinding.AdapterFilterBottomSheetMenuItemMatrixLabelBrandBinding
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.body.list.OptionListBody
import com.renvovia.library.bean.NbEventBean
import app.imageload.ImageRequest
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import imageloader.ImageLoader

class FilterBottomSheetMenuItemAdapter(
    private val context: Context,
    private val pager: Pager,
    private val scene: String,
    private val viewType: Int,
    private val dataList: ArrayList<OptionListBody>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var labelClickListener: View.OnClickListener? = null

    fun setOnLabelClickListener(listener: View.OnClickListener) {
        this.labelClickListener = listener
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Every position reports the same type, so the adapter only ever creates one kind of holder.
     * The when branches in create, bind and payload bind must agree on which binding class each
     * type uses.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    /**
     * uniqueType 0 picks the apply event code and spm btn:apply; any other value is an option
     * item. The constructor's extend map is then replaced by one with the same spm plus id, name
     * (falling back to sortName) and itemTrack.
     */
    private fun createEventBean(body: OptionListBody): NbEventBean {
        val isApply = body.uniqueType == 0
        val bean = if (isApply) {
            NbEventBean(eventType = "click", scene = scene, extend = mapOf<String, Any?>("spm" to "btn:apply"), code = "app-2093b95c")
        } else {
            NbEventBean(eventType = "click", scene = scene, extend = mapOf<String, Any?>("spm" to "option:item"), code = "app-38e4b232")
        }
        bean.extend = mapOf(
            "spm" to (if (isApply) "btn:apply" else "option:item"),
            "id" to body.uniqueOptionType,
            "name" to (body.name ?: body.sortName),
            "itemTrack" to body.itemTrack
        )
        return bean
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as OptionViewHolder
        val data = dataList[position]
        val pager = this.pager

        when (viewType) {
            // Type 33 shows sortName and type 18 shows name in the same matrix layout.
            33, 18 -> {
                val binding = holder.binding as AdapterFilterBottomSheetMenuItemMatrixLabelBrandBinding
                binding.tvLabel.text = if (viewType == 33) data.sortName else data.name
                // A null isChecked counts as unchecked here and in the other branches.
                binding.tvLabel.isSelected = data.isChecked == true
                
                val bean = createEventBean(data)
                // The listener keeps the position from bind time. If items move without a rebind,
                // it still holds the old position.
                val clickListener = FilterLabelClickListener(data, this, position)
                // The same bean and converter go to both the click listener and b0_2.b, so each
                // bind pairs them with one bean.
                val converter = a_2.g(pager, "pager", bean, "data")
                binding.tvLabel.setOnClickListener(BindClickListener(0, clickListener, converter, bean, pager))
                b0_2.b(binding.tvLabel, pager, bean, converter, null)
            }
            19 -> {
                val binding = holder.binding as AdapterFilterBottomSheetMenuItemIconBrandBinding
                val imageLoader = ImageLoader.getInstance()
                // The image URL is the item's imgKey. Binding a recycled holder starts a new load
                // into the same civLabel.
                val request = GlideLoadParams()
                request.url = data.imgKey
                request.imageView = binding.civLabel
                request.transition = GravityConfig(4, 2, 0)
                imageLoader.load(binding.civLabel, ImageRequest(request))
                binding.civLabel.isSelected = data.isChecked == true
                
                val bean = createEventBean(data)
                val clickListener = FilterLabelClickListener(data, this, position)
                val converter = a_2.g(pager, "pager", bean, "data")
                binding.civLabel.setOnClickListener(BindClickListener(0, clickListener, converter, bean, pager))
                b0_2.b(binding.civLabel, pager, bean, converter, null)
            }
            else -> {
                val binding = holder.binding as AdapterFilterBottomSheetMenuItemFlexLabelBrandBinding
                binding.tvLabel.text = data.name
                binding.tvLabel.isSelected = data.isChecked == true
                
                val bean = createEventBean(data)
                val clickListener = FilterLabelClickListener(data, this, position)
                val converter = a_2.g(pager, "pager", bean, "data")
                binding.tvLabel.setOnClickListener(BindClickListener(0, clickListener, converter, bean, pager))
                b0_2.b(binding.tvLabel, pager, bean, converter, null)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // Type 17 and any unlisted type get the flex layout, matching the else branch in
        // onBindViewHolder.
        val binding = when(viewType) {
            33, 18 -> {
                val binding = AdapterFilterBottomSheetMenuItemMatrixLabelBrandBinding.inflate(inflater, parent, false)
                // Matrix labels drop start and end padding but keep the inflated top and bottom
                // padding.
                binding.root.setPaddingRelative(0, binding.root.paddingTop, 0, binding.root.paddingBottom)
                binding
            }
            17 -> {
                AdapterFilterBottomSheetMenuItemFlexLabelBrandBinding.inflate(inflater, parent, false)
            }
            19 -> {
                AdapterFilterBottomSheetMenuItemIconBrandBinding.inflate(inflater, parent, false)
            }
            else -> {
                AdapterFilterBottomSheetMenuItemFlexLabelBrandBinding.inflate(inflater, parent, false)
            }
        }
        return OptionViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        holder as OptionViewHolder
        // The base version calls the two-argument onBindViewHolder, so the full bind runs on every
        // call. The loop below then applies selection from the payloads on top of it.
        super.onBindViewHolder(holder, position, payloads)

        val binding = holder.binding
        for (payload in payloads) {
            // The loop stops at the first payload that is not a Bundle, so any later payloads are
            // not applied. A Bundle without filter_check reads as false and deselects the view.
            if (payload !is Bundle) break
            val select = payload.getBoolean("filter_check")
            when(viewType) {
                33, 18 -> {
                    (binding as AdapterFilterBottomSheetMenuItemMatrixLabelBrandBinding).tvLabel.isSelected = select
                }
                19 -> {
                    (binding as AdapterFilterBottomSheetMenuItemIconBrandBinding).civLabel.isSelected = select
                }
                else -> {
                    (binding as AdapterFilterBottomSheetMenuItemFlexLabelBrandBinding).tvLabel.isSelected = select
                }
            }
        }
    }
}
