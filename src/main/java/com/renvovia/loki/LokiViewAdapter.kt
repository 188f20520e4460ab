/*
 * Shows a main item list followed by an extension list in a RecyclerView, reading every position
 * from innerDataList, which is rebuilt after each change. View types above -10 get a view from
 * instanceView, with an empty FrameLayout when that returns null; lower types are looked up in
 * lokiContext.itemProviders and inflated from the provider's layout. Binding follows the same
 * split: a LokiHolder with LokiDomComponent data binds itself, and anything else goes to its
 * provider.
 */
package com.renvovia.loki

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.loki.lopt.component.ILokiItemData
import com.renvovia.loki.lopt.component.LokiDomComponent
import com.renvovia.loki.provider.LokiViewItemProvider

/**
 * append是包括拓展数据一起得
 */

class LokiViewAdapter(
    private val lokiContext: LokiContext,
    private val dataList: List<ILokiItemData>,
    private val isWidthMatchParent:Boolean = false
) : RecyclerView.Adapter<LokiBaseHolder>() {
    val mainData: MutableList<ILokiItemData> = ArrayList()
    private val extensionData: MutableList<ILokiItemData> = ArrayList()
    /**
     * Right after init this is mainData itself, so direct edits to mainData show through until the
     * first rebuild replaces it with a new combined list.
     */
    private var innerDataList: List<ILokiItemData>

    init {
        mainData.addAll(dataList)
        innerDataList = mainData
    }

    fun appendData(list: List<ILokiItemData>) {
        // The start is taken before adding, so new items land right after the main items. With 3
        // main and 2 extension items, appending 2 inserts at positions 3–4, and the extension
        // items shift to 5–6.
        val size =  mainData.size
        mainData.addAll(list)
        innerDataList = mainData + extensionData
        notifyItemRangeInserted(size, list.size)
    }

    fun appendExtensionData(list: List<ILokiItemData>) {
        // Extension items always go after everything, so the insert starts at the current total
        // count.
        val size = innerDataList.size
        extensionData.addAll(list)
        innerDataList = mainData + extensionData
        notifyItemRangeInserted(size, list.size)
    }

    val dataSet: List<ILokiItemData> get() = innerDataList.toList()

    override fun getItemCount(): Int {
        return innerDataList.size
    }

    override fun getItemViewType(position: Int): Int {
        return innerDataList[position].getViewType()
    }

    /**
     * No change notification is sent here.
     */
    fun setNewData(list: List<ILokiItemData>) {
        mainData.clear()
        mainData.addAll(list)
        innerDataList = mainData + extensionData
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LokiBaseHolder {
        // For example, type -5 goes down this branch and type -10 goes to the provider lookup.
        return if (viewType > -10) {
            val lokiView: View? = instanceView(lokiContext,viewType)

            if(lokiView == null){
                return DefaultHolder(FrameLayout(lokiContext.context).apply {
                    if(isWidthMatchParent){
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                }
                , lokiContext)
            }else{
                lokiView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                LokiHolder(lokiView, lokiContext)
            }
        } else {
            val provider = lokiContext.itemProviders[viewType]
            if (provider == null) {
                // An unknown provider type gets a blank view.
                return LokiBaseHolder(View(lokiContext.context))
            }
            // onInit runs each time a holder of this type is created.
            provider.onInit(this)
            val layoutId = provider.layoutId

            val view = LayoutInflater.from(lokiContext.context).inflate(layoutId, parent, false)
            LokiBaseHolder(view)
        }
    }

    override fun onBindViewHolder(holder: LokiBaseHolder, position: Int, payloads: MutableList<Any>) {

        // With no payloads, super falls through to the full two-argument bind below.
        if (payloads.isNullOrEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val data = innerDataList[position]
            if (holder is LokiHolder && data is LokiDomComponent) {
                holder.bindDataPayload(position, data, payloads)
            } else {
                // A type with no provider leaves the holder unbound.
                val provider = lokiContext.itemProviders[data.getViewType()]
                provider?.onBindViewHolder(holder, data, position, payloads)
            }
        }
    }

    override fun onBindViewHolder(holder: LokiBaseHolder, position: Int) {

        val data = innerDataList[position]

        if (holder is LokiHolder && data is LokiDomComponent) {
            holder.bindData(data)
        } else {
            val provider = lokiContext.itemProviders[data.getViewType()]
            provider?.convert(holder, data, position)
        }
    }

}
