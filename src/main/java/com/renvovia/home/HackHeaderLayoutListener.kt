/*
 * Runs once, after the header's first layout, to size a spacer and to install scroll-driven hiding
 * of the search entrance and status bar. It detaches itself and the entrance's earlier layout
 * listener kept in the entrance's tag, then sets the spacer height. Next it builds a
 * PeldeTecController tied to the recycler view and the coordinator layout, and swaps it in as the
 * recycler's scroll listener.
 */
package com.renvovia.home

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.peldetec.PeldeTecController
import app.peldetec.PeldeTecListener
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.renvovia.android.infrastructure.component.ui.R as UiR
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView

/**
 * 设置顶部导航栏和状态栏适配滑动隐藏动画
 */
class HackHeaderLayoutListener(private val fragment: NewBrandHomeFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        headerView: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first means later layout passes of the header repeat none of this setup.
        headerView.removeOnLayoutChangeListener(this)

        val fab = fragment.binding.searchEntrance
        fab.removeOnLayoutChangeListener(fab.tag as View.OnLayoutChangeListener?)

        val hackView = fragment.binding.hackHeader
        // For example, a header of 120 px and a status bar of 60 px give a spacer of 180 px.
        hackView.layoutParams.height =
            headerView.height + fragment.binding.statusBar.height
        hackView.requestLayout()

        val recyclerView: ParentNestedRecyclerView = fragment.binding.recyclerView

        val myPeldeTecController =
            PeldeTecController(
                recyclerView,
                fab.height + fragment.binding.statusBar.height,
                listOf(fab, fragment.binding.statusBar)
            )
        val contentParent: CoordinatorLayout = fragment.binding.contentParent
        TrackInstrument.trackViewOnClick(PeldeTecController::class.java, contentParent)
        myPeldeTecController.coordinatorLayout = contentParent
        // The previous scroll listener is kept under this view tag so it can be found and removed
        // here. Without this step, each run would stack one more listener on the recycler.
        val tag = recyclerView.getTag(UiR.id.ui_component_recycler_anim_tag) as RecyclerView.OnScrollListener?
        if (tag != null) {
            recyclerView.removeOnScrollListener(tag)
        }
        val peldeTecListener = PeldeTecListener(myPeldeTecController)
        recyclerView.setTag(UiR.id.ui_component_recycler_anim_tag, peldeTecListener)
        recyclerView.addOnScrollListener(peldeTecListener)

    }

}
