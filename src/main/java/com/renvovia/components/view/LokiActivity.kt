/*
 * Base activity that owns one LokiContext built from the subclass's container, view model and
 * lifecycle scope. When rendering finishes, it strips click listeners from the container before
 * reattaching tracking from the root DOM block.
 */
package com.renvovia.components.view

import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.renvovia.business.util.CommonUtils
import com.renvovia.common.mvvm.MvvmBaseActivity
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.components.adapter.parseTracking
import com.renvovia.loki.LokiContext
import androidx.viewbinding.ViewBinding as ViewBindingHolder

abstract class LokiActivity<VM : MvvmBaseViewModel<*>, B : ViewBindingHolder> : MvvmBaseActivity<VM, B>() {
    /**
     * Lazy, so the abstract containerLayout is called on first use rather than while this base class
     * is being built.
     */
    val lokiContext: LokiContext by lazy {
        LokiContext(this, getContainerLayout(), viewModel, lifecycleScope)
    }

    abstract fun getContainerLayout(): FrameLayout

    open fun onRenderFinished() {
        val rootLayout = getContainerLayout()
        // Without a root, null tracking is passed on to parseTracking.
        val rootDomBlock = lokiContext.root?.selfDomBlock
        CommonUtils.clearClickListeners(rootLayout)
        parseTracking(rootLayout, lokiContext, rootDomBlock?.tracking)
    }
}
