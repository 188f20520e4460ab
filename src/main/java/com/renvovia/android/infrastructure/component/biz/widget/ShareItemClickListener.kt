/*
 * Turns a tap on a share list item into a share call on the popup, passing the tapped adapter
 * position and the open flag fixed at construction.
 */
package com.renvovia.android.infrastructure.component.biz.widget

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ShareItemClickListener(
    private val popupView: SharePopupView,
    private val openOnClick: Boolean
) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // GlobalScope ties this coroutine to no view lifecycle; it runs on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            popupView.shareShortenAndReport(position, openOnClick)
        }
    }
}
