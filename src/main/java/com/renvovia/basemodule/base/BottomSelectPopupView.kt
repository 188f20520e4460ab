/*
 * A bottom sheet that shows caller-supplied items in a vertical RecyclerView, with a close button
 * that dismisses it. Callers set items and itemSelectListener before the popup is created, because
 * onCreate hands both to a new SelectItemAdapter. Reassigning either field after that does not
 * reach the adapter.
 */
package com.renvovia.basemodule.base

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.renvovia.basemodule.R
import ui.listener.SelectItemListener
import ui.picker.SelectItemAdapter

class BottomSelectPopupView(context: Context) : BottomPopupView(context) {


    var items: ArrayList<ui.bottomselect.BottomSelectItemBean>? = null
    var itemSelectListener: SelectItemListener? = null
    private lateinit var closeView: ImageView
    private lateinit var recyclerView: RecyclerView

    override fun getImplLayoutId(): Int {
        return R.layout.base_module_bottom_select_pop
    }

    /**
     * Looks up the close button and the list in the inflated layout, so the lateinit fields must
     * not be read before this runs.
     */
    override fun onCreate() {
        closeView = findViewById(R.id.bottom_select_close)
        recyclerView = findViewById(R.id.bottom_select_recycler)

        closeView.setOnClickListener{
            dismiss()
        }

        // A null items list shows an empty list.
        val adapter = SelectItemAdapter(items ?: arrayListOf())
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter.listener = itemSelectListener
        recyclerView.adapter = adapter

    }

    companion object{
        const val DEFAULT_SELECTED_POSITION = 0
    }

}
