/*
 * Connects image loading callbacks to the detail fragment's list and banner. onStart stops the
 * detail list from intercepting touches and from granting disallow requests, and onComplete lets
 * it grant them again. onProgress moves the banner to an image of the current colour, and a
 * successful load posts a FragmentActionRunnable carrying the drawable onto the add-to-bag button.
 */
package com.renvovia.details.upgrade.fragment

import android.graphics.drawable.Drawable
import app.callback3.LoadCallback
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener
import com.renvovia.common.util.VibrateUtils
import request.RequestTarget

class DetailsImageLoadListener(val detailFragment: GoodsDetailFragment) : LoadCallback, GlideLoadListener {

    override fun onStart() {
        val binding = GoodsDetailFragment.getBinding(detailFragment)
        binding.detailsRecyclerView.requestDisallowInterceptTouchEvent(true)
        binding.detailsRecyclerView.setCanRequestDisallow(false)
    }

    override fun onProgress(index: Int) {
        VibrateUtils.vibrateTap()
        val currentColor = detailFragment.colorId
        // The colour's first banner position is offset by index: with a first position of 4 and
        // index 2, the banner jumps to item 6. An unknown colour starts from 0.
        val startIndex = detailFragment.colorPairs[currentColor]?.first ?: 0
        detailFragment.banner.setCurrentItem(startIndex + index, false)
    }

    override fun onComplete() {
        val binding = GoodsDetailFragment.getBinding(detailFragment)
        binding.detailsRecyclerView.setCanRequestDisallow(true)
    }

    override fun onFail(e: GlideException?, model: Any?, target: RequestTarget<Drawable>?, isFirstResource: Boolean) {

    }

    override fun onSuccess(drawable: Drawable?, model: Any?, target: RequestTarget<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean) {
        val binding = GoodsDetailFragment.getBinding(detailFragment)
        // Nothing is posted if the binding or the button is absent; the runnable runs later from
        // the button's message queue.
        if (binding?.detailsBottomLayout?.addBagBtn != null) {
            binding.detailsBottomLayout.addBagBtn?.post(FragmentActionRunnable(detailFragment,drawable, 1))
        }
    }
}
