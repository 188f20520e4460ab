/*
 * Runs one of three deferred UI actions on a detail fragment, chosen by kind. Kind 0 closes the
 * banner guide, kind 1 sets the add-bag button icon on GoodsDetailFragment, and any other kind
 * does the same on GoodsDetailFragmentV2. target carries the guide container or the icon.
 */
package com.renvovia.details.upgrade.fragment

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import app.context.AppContext
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.base.RenvoviaBizFragment
import com.renvovia.details.databinding.DetailsGoodsDetailFragmentBinding
import com.renvovia.details.databinding.GoodsDetailFragmentV2Binding

class FragmentActionRunnable(
    private val fragment: RenvoviaBizFragment<*, *>,
    private val target: Any?,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val fragment = fragment as GoodsDetailFragment
                val guideContainer = target as FrameLayout
                // The runnable may fire after the fragment is detached or its activity is
                // finishing, so both cases return early without touching views or prefs.
                if (!fragment.isAdded) return
                val activity = fragment.activity
                if (activity == null || activity.isFinishing) return
                guideContainer.visibility = View.GONE
                fragment.disposableHolder?.dispose()
                AppCacheHelper.putBooleanPref(AppContext.getContext(), "detail_banner_guide", true)
            }
            1 -> {
                val f = fragment as GoodsDetailFragment
                (f.binding as DetailsGoodsDetailFragmentBinding?)
                    ?.detailsBottomLayout?.addBagBtn?.setIcon(target as Drawable?)
            }
            else -> {
                val f = fragment as GoodsDetailFragmentV2
                (f.binding as GoodsDetailFragmentV2Binding?)
                    ?.detailsBottomLayout?.addBagBtn?.setIcon(target as Drawable?)
            }
        }
    }
}
