/*
 * Applies values from the similar-recommendations flows to the activity, and action chooses how
 * each value is read. 0 and 1 take load states and end the pull-to-refresh or the adapter's
 * load-more footer. 2 takes filter definitions and binds them to the filter bar. 3 and 4 take item
 * lists that replace or extend the adapter data. Any other action takes the main image URL. Every
 * branch reaches the views through the activity's binding, adapter and view model, so these must
 * be set before values arrive.
 */
package com.renvovia.goods.search.view

import android.view.View
import com.renvovia.android.libray.paging.LoadStateError
import com.renvovia.android.libray.paging.LoadStateNamed
import com.renvovia.android.libray.paging.LoadStates
import com.renvovia.business.util.CommonUtils
import com.renvovia.goods.databinding.RecommendSimilarPageBinding
import com.renvovia.goods.search.viewmodel.RecommendSimilarViewModel
import com.renvovia.theme.ThemeHolder
import app.goods.MultiItemBean
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import app.imageload.Padding2
import imageloader.ImageLoader
import kotlinx.coroutines.flow.FlowCollector

class RecommendSimilarCollector(
    val activity: RecommendSimilarActivity,
    val action: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (action) {
            0 -> {
                // Any value that is not a LoadStates throws ClassCastException, in this branch and
                // in the next one.
                val loadStates = value as LoadStates
                // An error ends the refresh with the success flag false. A named state ends it
                // normally. Any other LoadStates subtype leaves the refresh indicator running.
                if (loadStates is LoadStateError) {
                    RecommendSimilarActivity.INITIAL_PAGE
                    val recommendSimilarPageBinding =
                        this.activity.binding as RecommendSimilarPageBinding
                    recommendSimilarPageBinding.refreshLayout.finishRefresh(0, false, null)
                } else if (loadStates is LoadStateNamed) {
                    RecommendSimilarActivity.INITIAL_PAGE
                    val recommendSimilarPageBinding2 =
                        this.activity.binding as RecommendSimilarPageBinding
                    recommendSimilarPageBinding2.refreshLayout.finishRefresh()
                }
            }
            1 -> {
                val loadStates2 = value as LoadStates
                if (loadStates2 is LoadStateError) {
                    // Each adapter call in this branch is skipped while the activity has no
                    // adapter.
                    val mAdapter = this.activity.adapter
                    if (mAdapter != null) {
                        mAdapter.loadMoreFail()
                    }
                } else if (loadStates2 is LoadStateNamed) {
                    // Equality with loadedPageEnd marks the last page, so the footer shows its end
                    // state. Any other named state just completes this load.
                    if (loadStates2 == LoadStates.loadedPageEnd) {
                        val mAdapter2 = this.activity.adapter
                        if (mAdapter2 != null) {
                            mAdapter2.loadMoreEnd()
                        }
                    } else {
                        val mAdapter3 = this.activity.adapter
                        if (mAdapter3 != null) {
                            mAdapter3.loadMoreComplete()
                        }
                    }
                }
            }
            2 -> {
                val list = value as List<com.renvovia.business.body.list.FilterListBody>?
                RecommendSimilarActivity.INITIAL_PAGE
                val viewModel =
                    this.activity.viewModel as RecommendSimilarViewModel
                val followFilterPath = viewModel.followFilterPath
                // A follow filter path takes priority over the activity's origin params. Both
                // calls run even when the list is null.
                if (followFilterPath != null) {
                    CommonUtils.applyFilterParams(list, followFilterPath)
                } else {
                    CommonUtils.applySelectedFilters(list, this.activity.originParams)
                }
                if (list != null) {
                    // Only the showable filters go to the bar. A null result is bound as an empty
                    // list, so the bar is cleared rather than left stale.
                    val copyShowableFilters = CommonUtils.copyShowableFilters(
                        list
                    )
                    val recommendSimilarPageBinding3 =
                        this.activity.binding as RecommendSimilarPageBinding

                    val ubcFilterBar = recommendSimilarPageBinding3.ubcFilterBar
                    val list2 = copyShowableFilters ?: emptyList()

                    ubcFilterBar.bindFilterList(
                        this.activity.pager,
                        list2
                    )
                }
            }
            3 -> {
                val list2 = value as List<MultiItemBean>
                // An empty first page is ignored, so the adapter keeps its old data and no data
                // end is reported. A non-empty page reports data end before the adapter data is
                // replaced.
                if (!list2.isEmpty()) {
                    val activity = this.activity
                    val pager = activity.pager
                    pager.reportDataEnd()
                    val mAdapter4 = this.activity.adapter
                    if (mAdapter4 != null) {
                        mAdapter4.setNewData(list2)
                    }
                }
            }
            4 -> {
                val list3 = value as List<MultiItemBean>
                // Later pages are appended, and an empty page leaves the adapter untouched.
                if (!list3.isEmpty()) {
                    val mAdapter5 = this.activity.adapter
                    if (mAdapter5 != null) {
                        mAdapter5.addData(list3)
                    }
                }
            }
            else -> {
                // A null or empty URL hides the main image row. Otherwise the URL
                // is stored as sourceTag, which the image click later sends as originalPic.
                val value2 = value as String?
                if (value2 == null || value2.length == 0) {
                    RecommendSimilarActivity.INITIAL_PAGE
                    val recommendSimilarPageBinding4 =
                        this.activity.binding as RecommendSimilarPageBinding
                    recommendSimilarPageBinding4.similarMainImageLinear.visibility = View.GONE
                } else {
                    this.activity.sourceTag = value2
                    val recommendSimilarPageBinding5 =
                        this.activity.binding as RecommendSimilarPageBinding
                    recommendSimilarPageBinding5.similarMainImageLinear.visibility = View.VISIBLE
                    // The value computed here from 10 pads all four sides of the loading
                    // placeholder below.
                    val dp = com.google.firebase.b_2.h(this.activity, 10)
                    val imageRequest = ImageRequest(GlideLoadParams().apply {
                        // The same main goods image view is set in the load params and is also
                        // passed to load() below.
                        this@apply.imageView =
                            (this@RecommendSimilarCollector.activity.binding as RecommendSimilarPageBinding).similarMainGoodsImage
                        this@apply.url = value2
                        // The transformation comes from the current brand theme's image style, so
                        // the main image follows the active theme.
                        this@apply.transformation = ThemeHolder.brandTheme.imageStyle.transformation()
                        this@apply.transition = GravityConfig(3, 2, 0)
                        this@apply.loadingPlaceholder = Padding2(dp, dp, dp, dp)
                    })
                    ImageLoader.getInstance().load(
                        (this@RecommendSimilarCollector.activity.binding as RecommendSimilarPageBinding).similarMainGoodsImage,
                        imageRequest
                    )
                }
            }
        }
    }

}
