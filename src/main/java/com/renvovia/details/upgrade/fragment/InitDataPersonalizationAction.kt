/*
 * Once personalization is ready, shows the personalization modal over the root view if a refresh
 * is in progress, then clears isRefreshing.
 */
package com.renvovia.details.upgrade.fragment

import com.renvovia.business.pop.BottomPopHelper

/**
 * Data: Personalization
 */
internal class InitDataPersonalizationAction(private val fragment: GoodsDetailFragmentV2) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        if (fragment.viewModel.isPersonalizationReady) {
            if (!fragment.isRefreshing) {
                // Do nothing
            } else {
                BottomPopHelper.showPersonalizationModal(fragment.requireActivity(), fragment.binding.getRoot())
            }
        }
        // The flag is cleared even when personalization is not ready, so a later call shows
        // nothing until isRefreshing is set again.
        fragment.isRefreshing = false
    }
}
