/*
 * Shows the goods found by an image search in a 12-column grid with load-more paging, driven by
 * LiveData on SearchFilterViewModel. The host activity calls startImageSearch with a picture,
 * which stashes the current filter options, hides the filter bar and shows the loading state; the
 * state layout's handlers then upload or repeat the search. Observers in initViewObservable
 * replace the list, set the load-more footer, report result, empty and body states through the
 * callback fields, and restore the stashed filters once loading ends. onLoadRetry rebuilds a
 * first-page request on the io scheduler, and onDestroyView reports the crop rectangles of a
 * camera search.
 */
package com.renvovia.dynamic.image.search.fragment

import com.renvovia.business.body.search.SearchImageListResponseBody
import com.renvovia.dynamic.image.search.bean.SegformerResponseBody
import android.animation.Animator
import android.graphics.RectF
import app.goods.CopyableItemBean
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.annotation.CacheKey
import app.callback.SearchFilterConsumer
import app.callback.SearchFilterRunnable
import app.callback.SearchImageListObserver
import app.callback.SearchResponseMapper
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.base.RenvoviaBizFragment
import com.renvovia.dynamic.image.search.R
import com.renvovia.dynamic.image.search.activity.SearchImageListActivity
import com.renvovia.dynamic.image.search.adapter.SearchImageListAdapter
import com.renvovia.dynamic.image.search.databinding.FragmentImageSearchResultBinding
import com.renvovia.dynamic.image.search.databinding.SearchImageLoadingLayoutBinding
import com.renvovia.dynamic.image.search.viewmodel.SearchFilterViewModel
import com.renvovia.business.body.list.FilterListBody
import com.renvovia.goods.search.view.ConnectAction
import com.renvovia.library.bean.NbEventBean
import com.renvovia.business.util.CommonUtils as BusinessUtils
import app.splitinstall.HomePreloadSizeProvider
import app.context.AppContext
import com.bumptech.glide.RequestManager as ImageRequestManager
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.schedulers.Schedulers
import gm.LoadMoreFooterView as SearchLoadMoreView
import g6.ImagePreloadScrollListener
import java.io.File

/**
 * fromCamera decides in initData whether imageKey is passed to the view model or the camera flag
 * is set instead; the no-argument constructor uses false and null.
 */
@CacheKey("search-image-result")
class ImageSearchFragment(val fromCamera: Boolean, var imageKey: String?) : RenvoviaBizFragment<SearchFilterViewModel, FragmentImageSearchResultBinding>() {
    /**
     * A non-null file means a picture is waiting to be searched: initData shows loading, and a
     * state-layout refresh uploads it instead of repeating the last search.
     */
    var selectedFile: File? = null
    /**
     * Passed unchanged as the second argument each time loading finishes.
     */
    var originalFile: File? = null
    /**
     * The first argument is true only when the list is empty and the view model has no keyword.
     */
    var resultStateListener: ((Boolean, File?) -> Unit)? = null
    /**
     * Invoked with null on error statuses 3 and 4.
     */
    var loadingListener: ((Any?) -> Unit)? = null
    var bodyChangedListener: ((Boolean) -> Unit)? = null

    /** Told the picture id of each new camera image. */
    @set:JvmName("setBodyUpdateCallbackValue")
    var bodyUpdateCallback: ((String?) -> Unit)? = null
    var loadingLayoutBinding: SearchImageLoadingLayoutBinding? = null

    /**
     * Lets startImageSearch run even while results are shown; each accepted call resets it to
     * false.
     */
    var needRequest = false
    /**
     * Set by requestPendingReset and consumed once by the next startImageSearch.
     */
    var hasSourceTag = false
    /**
     * Together with a camera search and a non-empty filterList, a non-null id makes onDestroyView
     * dispatch the rectangle event.
     */
    var picId: String? = null
    /**
     * Holds the action given to the last accepted startImageSearch.
     */
    var actionFromImageResult: SearchImageListActivity.ImageAction = SearchImageListActivity.ImageAction.BASE
    @set:JvmName("setFilterListValue")
    var filterList: List<RectF> = ArrayList()
    var listRecyclerView: ParentNestedRecyclerView? = null

    /**
     * Filter options taken from the view model by startImageSearch; restored once when loading
     * finishes, then cleared, so a new search runs unfiltered but the earlier selection comes back
     * afterwards.
     */
    private var savedFilterOptions: List<FilterListBody>? = null
    /**
     * Supplied from outside and toggled by the filter sheet's show and dismiss listeners.
     */
    var filterSheetBehavior: BottomSheetBehavior<*>? = null
        private set
    val itemCountLimit = com.google.firebase.b_2.h(AppContext.getAppContext(), 20) * 2

    /**
     * Assigned in initData; the observers, handleLoadMoreStatus and startImageSearch read it, so
     * none of them may run before initData.
     */
    lateinit var mBaseGoodsAdapter: SearchImageListAdapter<CopyableItemBean>

    constructor() : this(false, null)

    override fun needCheckDataTimeout(): Boolean {
        return true
    }


    /**
     * Values other than these three leave the footer unchanged.
     */
    override fun handleLoadMoreStatus(status: Int) {
        when (status) {
            LOAD_MORE_SUCCESS_COMPLETE -> mBaseGoodsAdapter.loadMoreComplete()
            LOAD_MORE_SUCCESS_EMPTY -> mBaseGoodsAdapter.loadMoreEnd()
            LOAD_MORE_ERROR -> mBaseGoodsAdapter.loadMoreFail()
        }
    }

    /**
     * Statuses 3 and 4 both show the error view, 4 with an argument instead of null, and notify
     * loadingListener; any other status not listed changes nothing.
     */
    override fun showLoadingStatus(status: Int) {
        when (status) {
            2, 7 -> binding.stateLayout.showContent()
            3 -> {
                binding.stateLayout.showError(null)
                loadingListener?.invoke(null)
            }
            4 -> {
                binding.stateLayout.showError(androidx.credentials.f_2.p(null))
                loadingListener?.invoke(null)
            }
        }
    }

    /**
     * The state layout is configured first so the loading layout exists before showLoading at the
     * end; the adapter must be assigned before it becomes the recycler view's adapter.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        initStateLayout()
        listRecyclerView = binding.recyclerView
        binding.recyclerView.layoutManager = GridLayoutManager(context, 12)

        val adapter = SearchImageListAdapter(pager, emptyList())
        adapter.finishInitialize()
        mBaseGoodsAdapter = adapter
        val viewModel = viewModel
        adapter.setLoadMoreView(SearchLoadMoreView())
        // Scrolling near the footer asks the view model to load the next page into this adapter.
        adapter.setOnLoadMoreListener({ viewModel.loadMore(adapter) }, binding.recyclerView)
        adapter.setSpanSizeLookup(SearchImageSpanSizeLookup(adapter))
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = mBaseGoodsAdapter

        val scrollListener = ImagePreloadScrollListener(
            Glide.with(this) as ImageRequestManager,
            ExposureTracker(this, 0),
            HomePreloadSizeProvider(22, false)
        )
        binding.recyclerView.addOnScrollListener(scrollListener)
        // Non-camera searches hand the key to the view model; camera searches leave it unset and
        // flag the camera path.
        if (!fromCamera) {
            viewModel.imageKey = imageKey
        } else {
            viewModel.imageSearchFromCameraToAPI = true
        }

        // A picture chosen before the view existed gets its loading state as soon as the view is
        // set up.
        if (selectedFile != null) {
            binding.stateLayout.showLoading()
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // The animator stored in the loading text's tag is cancelled and the tag cleared, so a
        // later finish finds nothing to cancel.
        viewModel.loadingLiveData.observe(this) {
            viewModel.searchFinished = true
            val loadingView = loadingLayoutBinding?.searchImageLoadingTextView
            loadingView?.tag?.takeIf { it is Animator }?.let {
                (it as Animator).cancel()
                loadingView.tag = null
            }
            if (mBaseGoodsAdapter.itemCount > 0) {
                resultStateListener?.invoke(false, originalFile)
                binding.stateLayout.showContent()
            } else {
                // No results: report true only when there is no keyword
                resultStateListener?.invoke(viewModel.keyword.isNullOrEmpty(), originalFile)
                binding.stateLayout.showEmpty()
            }
            binding.includeTabFilter.updateVisibility()
            // Puts back the options stashed by startImageSearch, after the new results have
            // arrived.
            savedFilterOptions?.let { viewModel.filterOptions = it }
            savedFilterOptions = null
        }

        // The objects found on the uploaded picture become the crop frames and recommended crops.
        viewModel.resultLiveData.observe(this) { SegformerResultHandler(this).invoke(it as SegformerResponseBody?) }
        // A search's goods replace the list; then its page state (1 more pages, 2 the last), posted
        // before them, sets the load-more footer.
        viewModel.loadState.observe(this) {
            GoodsListReplaceHandler(this).invoke(it as List<CopyableItemBean>?)
            (viewModel.stateLiveData.value as Int?)?.let { state -> handleLoadMoreStatus(state) }
        }
        viewModel.filterLiveData.observe(this) { SearchImageResponseHandler(this).invoke(it as Pair<String?, SearchImageListResponseBody?>?) }
        viewModel.resultState.observe(this) {
            // True when the posted list has items; null and empty both give false.
            bodyChangedListener?.invoke(!(it as List<*>?).isNullOrEmpty())
        }
        viewModel.filterList.observe(this) { FilterListObserver(this).invoke(it as List<FilterListBody>?) }
        viewModel.pictureIdLiveData.observe(this) { PictureIdChangeHandler(this).invoke(it) }
        viewModel.scrollTopEvent.observe(this) {
            scrollToTop()
        }
    }

    /**
     * Requires the fragment to be hosted by SearchImageListActivity; any other context makes the
     * cast throw.
     */
    fun getCropImageView(): ImageView {
        return (context as SearchImageListActivity).binding.flCrop.imageView
    }

    fun getResultRecyclerView(): RecyclerView? {
        return listRecyclerView
    }

    fun dismissFilterPopups() {
        binding?.includeTabFilter?.dismissFilterSheet()
    }

    private fun initStateLayout() {
        binding.stateLayout.setLoadingLayout(R.layout.search_image_loading_layout)
        binding.stateLayout.b = { LoadingStateHandler(this@ImageSearchFragment).invoke(this, it) }
        // Returning true consumes every touch so it does not pass through the state layout.
        binding.stateLayout.setOnTouchListener { _, _ -> true }
        // A picture chosen for this search is uploaded and searched; without one the search repeats.
        binding.stateLayout.c = {
            if (selectedFile != null) RefreshStateHandler(this@ImageSearchFragment).invoke(this, it) else onLoadRetry()
        }
    }

    /**
     * The keyword is cleared first so the base refresh searches by the image alone.
     */
    override fun onAutoRefresh() {
        viewModel.keyword = null
        super.onAutoRefresh()
    }


    /**
     * Each rectangle becomes top, bottom, left, right with three decimals, and the list is wrapped
     * once more: one rectangle of 0.1, 0.5, 0.2, 0.8 gives [[0.100,0.500,0.200,0.800]].
     */
    override fun onDestroyView() {
        picId?.let {
            if (filterList.isNotEmpty() && fromCamera) {
                val rectList = filterList.joinToString(",") {
                    "[${"%.3f".format(it.top)},${"%.3f".format(it.bottom)},${"%.3f".format(it.left)},${"%.3f".format(it.right)}]"
                }
                NBManager.getInstance().dispatchEvent(PageManager.pager, NbEventBean("callback").apply {
                    code = "app-31960566"
                    extend = mapOf("picId" to it, "rectList" to "[${rectList}]")
                })
            }
        }
        // The filter repository reports the current page before the base class tears the view
        // down.
        viewModel?.filterRepository?.report(PageManager.pager)
        super.onDestroyView()
    }


    /**
     * Resets paging to the first page, then searches again with the stored path, the key or an
     * empty string, the keyword and the current filter selection, with subscription and delivery
     * on the io scheduler.
     */
    override fun onLoadRetry() {
        super.onLoadRetry()
        val viewModel = viewModel
        val resultList = ArrayList<Any>()
        viewModel.page = 1
        viewModel.offset = 0
        val repository = viewModel
        val scheduler = Schedulers.io()
        repository.searchByImage(
            viewModel.imagePath,
            viewModel.imageKey ?: "",
            viewModel.keyword,
            1,
            BusinessUtils.buildFilterSelectionMap(viewModel.filterOptions as List<FilterListBody>?)
        )
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .filter(ConnectAction(viewModel, 29))
            .map(SearchResponseMapper.searchListAltMapper)
            .doOnSubscribe(SearchFilterConsumer(viewModel, 1))
            .doFinally(SearchFilterRunnable(viewModel, 0))
            .subscribe(
                SearchImageListObserver(viewModel, resultList, AppContext.getGlobalConfig(), 1)
            )
    }

    /**
     * The view model keeps the full list while the bar shows only the showable copy; a null list
     * binds as empty.
     */
    fun initTopTabFilter(filters: List<FilterListBody>?) {
        viewModel.filterOptions = filters
        val validFilters = BusinessUtils.copyShowableFilters(filters)
        binding.includeTabFilter.bindFilterList(pager, validFilters ?: emptyList())
        binding.includeTabFilter.onFilterListBodyUpdatedListener = {
            bodyChangedListener?.invoke(mBaseGoodsAdapter.itemCount > 0)
        }
        binding.includeTabFilter.setOnFilterBarItemClickedListener {
            // Clicking the first bar item only dismisses the sheet, and only while results are
            // shown.
            if (it.adapterPosition == 0 && mBaseGoodsAdapter.itemCount > 0) {
                refreshFilterBar()
            }
        }
        // While the sheet dialog is open the bottom sheet stays fully expanded and cannot be
        // dragged; dismissing restores dragging at half height.
        binding.includeTabFilter.onFilterSheetDialogShowListener = {
            filterSheetBehavior?.apply {
                isDraggable = false
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        binding.includeTabFilter.onFilterSheetDialogDismissListener = {
            filterSheetBehavior?.apply {
                isDraggable = true
                state = BottomSheetBehavior.STATE_HALF_EXPANDED
            }
        }
    }

    fun refreshFilterBar() {
        binding.includeTabFilter.dismissFilterSheet()
    }

    fun scrollToTop() {
        listRecyclerView?.scrollToPosition(0)
    }

    /**
     * Ignored while results are shown unless needRequest is set: with 10 items and needRequest
     * false, nothing happens.
     */
    fun startImageSearch(file: File, imageAction: SearchImageListActivity.ImageAction) {
        if (mBaseGoodsAdapter.itemCount > 0 && !needRequest) return
        needRequest = false
        selectedFile = file
        binding?.includeTabFilter?.visibility = View.GONE
        binding?.includeTabFilter?.dismissFilterSheet()
        val viewModel = viewModel
        // The stash is restored by the loading observer, so the new search starts with no filter
        // options.
        savedFilterOptions = viewModel.filterOptions as List<FilterListBody>?
        viewModel.filterOptions = null
        // A pending source tag marks the repository's page time as pending once and is then
        // cleared.
        if (hasSourceTag) {
            viewModel.filterRepository.pageTimePending = true
            hasSourceTag = false
        }
        actionFromImageResult = imageAction
        binding.stateLayout.showLoading()
    }

    fun setFilterList(list: List<RectF>) {
        this.filterList = list
    }

    fun setFilterSheetBehavior(behavior: BottomSheetBehavior<*>?) {
        this.filterSheetBehavior = behavior
    }

    fun setResultStateCallback(callback: ((Boolean, File?) -> Unit)?) {
        this.resultStateListener = callback
    }

    fun setLoadingStatusCallback(callback: ((Any?) -> Unit)?) {
        this.loadingListener = callback
    }

    fun setBodyUpdateCallback(callback: ((String?) -> Unit)?) {
        this.bodyUpdateCallback = callback
    }

    /**
     * The view model's state values that handleLoadMoreStatus matches.
     */
    companion object {
        private const val LOAD_MORE_SUCCESS_COMPLETE = 1
        private const val LOAD_MORE_SUCCESS_EMPTY = 2
        private const val LOAD_MORE_ERROR = 3
    }

    /**
     * The flag is read by the next startImageSearch.
     */
    fun requestPendingReset() {
        this.hasSourceTag = true
    }


}
