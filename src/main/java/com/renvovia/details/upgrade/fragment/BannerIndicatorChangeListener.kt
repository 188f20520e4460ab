package com.renvovia.details.upgrade.fragment

import app.callback3.LoadCallback

/**
 * Lets the banner indicator be dragged: each index it reports moves the banner to that image
 * within the selected colour's slice of the banner.
 */
class BannerIndicatorChangeListener(private val fragment: GoodsDetailFragmentV2) : LoadCallback {

    override fun onStart() {
    }

    override fun onProgress(progress: Int) {
        // The slice starts at the first banner position of the selected colour, or 0 when the
        // colour has none.
        val start = fragment.pagePositions.get(fragment.selectedColorId)?.first ?: 0
        fragment.banner.setCurrentItem(start + progress, false)
    }

    override fun onComplete() {
    }
}
