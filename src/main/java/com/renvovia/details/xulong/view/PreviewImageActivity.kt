/*
 * Shows a full-screen, horizontally paged gallery of image URLs from the launching intent,
 * starting at a chosen index. initData relies on handleIntent having already filled imageList and
 * position. It wires the adapter, one-page snapping, a scroll listener and the page counter.
 * Tapping an image or the close button finishes the activity.
 */
package com.renvovia.details.xulong.view

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import app.annotation.CacheKey
import com.gyf.immersionbar.ImmersionBar
import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.details.R
import com.renvovia.details.databinding.DetailsImagePreviewActivityBinding
import com.renvovia.details.xulong.adapter.PreviewImageAdapter
import viewmodel.CategoryListViewModel
import preview.PreviewScrollListener
import com.renvovia.android.infrastructure.i18n.R as I18nR
import com.renvovia.common.R as CommonR

@CacheKey("details/preview/image")
open class PreviewImageActivity : RenvoviaBizActivity<MvvmBaseViewModel<CategoryListViewModel>, DetailsImagePreviewActivityBinding>() {

    companion object {

        /**
         * This index is used when the intent carries no start position, so the gallery opens on
         * the first image.
         */
        private const val DEFAULT_POSITION = 0
    }

    var layoutManager: LinearLayoutManager? = null
    var imageList: ArrayList<String>? = null
    var position: Int = 0

    override fun setupImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarView(binding.statusBar)
            .statusBarDarkFont(true)
            .navigationBarColor(CommonR.color.common_white)
            .navigationBarDarkIcon(true)
            .init()
    }

    override fun handleIntent(intent: Intent) {
        imageList = intent.getStringArrayListExtra("image_preview_list_data")
        position = intent.getIntExtra("image_preview_position", DEFAULT_POSITION)
    }

    override fun initData(savedInstanceState: Bundle?) {
        val images = imageList
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        val adapter = PreviewImageAdapter(R.layout.details_image_preview_item, images)
        binding.recyclerView.adapter = adapter
        (PagerSnapHelper()).attachToRecyclerView(binding.recyclerView)
        // A tap on the image closes the preview.
        adapter.setOnItemClickListener { _, _, _ -> finish() }
        // The scroll listener receives this activity and the same image list that the adapter
        // shows.
        binding.recyclerView.addOnScrollListener(PreviewScrollListener(this, images))

        // Jumps without animation to the start image that was passed in the intent.
        binding.recyclerView.scrollToPosition(position)
        // The counter is one-based: with position 2 and five images, the format string receives 3
        // and 5. The list is read again here and dereferenced with !!, so it must be non-null at
        // this point.
        binding.tvCount.text = getString(I18nR.string.ubc_format_divide, (position + 1), imageList!!.size)
    }

    override fun initListener() {
        binding.ivClose.setOnClickListener {
            finish()
        }
    }
}
