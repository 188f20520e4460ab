/*
 * Shows the wish list in a 12-column grid. onLoadRetry loads the first page, onLoadMoreRequested
 * loads later pages, and the view model's listState and loadMoreState observers replace or append
 * the adapter data. Deleting an item and adding it to the bag both remove it through
 * viewModel.removeWishList. The removal callback then drops the row, recomputes the layout and
 * posts EventBusWishCount. It then reloads from the stored cursor when few rows remain, or inserts
 * a full-width placeholder row. The back icon, cart entrance and their click listeners exist only
 * if openToolbarLeft ran before handleArguments and setOnClickListener. Integer statuses from the
 * base class are mapped onto the state layout, refresh layout and adapter load-more footer.
 */
package com.renvovia.goods.list.fragment

import goods.RecommendStateCursor
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import app.animation.FlyToCartAnimation
import app.callback.DispatchingCallback as CompletableCallback
import app.callback2.VoidAction
import domain.CartDomain
import com.chad.library.adapter.base.BaseQuickAdapter
import com.drake.statelayout.StateLayout
import com.renvovia.android.domain.cart.impl.CartDomainImpl
import com.renvovia.android.infrastructure.component.biz.cart.CartEntranceView
import com.renvovia.android.library.bee.NBClient
import com.renvovia.base.ToolbarLeftOpenable
import com.renvovia.base.RenvoviaBizFragment
import com.renvovia.basemodule.multiLayout.MultiLayoutHelper
import com.renvovia.business.bean.eventBus.EventBusWishCount
import com.renvovia.business.bean.eventBus.EventUpdateRestock
import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.business.bean.sku.SkuGroupBean
import com.renvovia.details.upgrade.fragment.CartAnimationListener2
import com.renvovia.goods.databinding.WishListFragmentBinding
import com.renvovia.goods.list.adapter.AddWishListAdapter
import com.renvovia.goods.list.api.ListApi
import com.renvovia.goods.list.viewmodel.AddWishListViewModel
import com.renvovia.library.bean.NbEventBean
import com.xiaojinzi.component.anno.FragmentAnno
import app.context.AppContext
import android.text.TextUtils as TextHelper
import androidx.core.content.ContextCompat as ColorCompat
import wishlist.WishListFilter as WishListErrorHandler
import app.imageload2.GlideImageLoader as ImageLoader
import app.image2.MultiDelegate
import app.imageload.ImageRequest
import app.imageload.GlideLoadParams as ImageRequestBuilder
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import app.goods.CopyableItemBean
import func.IndexedFunction as ResponseMapper
import apiclient.ApiClientHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.annotation.CacheKey
import albedor.EventTracker as ActionRecorder
import gm.LoadMoreFooterView as GoodsLoadMoreView
import refresh.SmartRefreshUtils
import jp.RouterHelper as Router
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainSchedulers
import app.goods.CopyableItemBean as PlaceholderItemBean
import tracking.EventTracker as NavTracker
import com.renvovia.common.util.GsonUtils as ListTextHelper
import wishlist.WishListConsumer
import wishlist.WishListLoadingAction
import wishlist.WishListObserver
import wishlist.WishListReloadAction

@FragmentAnno("wish_list_fragment")
@CacheKey(value = "wishlist")
class WishListFragment :
    RenvoviaBizFragment<AddWishListViewModel, WishListFragmentBinding>(),
    ToolbarLeftOpenable {

    /**
     * Built at construction with an empty list. The span lookup reads each row's spanSize, so 12
     * fills a whole row of the 12-column grid.
     */
    val mBaseGoodsAdapter: AddWishListAdapter<CopyableItemBean> =
        AddWishListAdapter<CopyableItemBean>(pager, ArrayList()).apply { finishInitialize() }
    var cartEntranceView: CartEntranceView? = null
    /**
     * Set by onWishCountChanged and consumed once by the next invokePageAppear.
     */
    private var needRefresh = false
    /**
     * Only openToolbarLeft sets this. It must be true before handleArguments and
     * setOnClickListener run, or neither the back icon nor the cart entrance is set up.
     */
    private var showBackBtn = false
    private val mCartDomain: CartDomain = CartDomainImpl
    private var mSmartRefreshUtils: SmartRefreshUtils? = null
    /**
     * Read from the arguments and passed unchanged to the first-page request, load-more calls and
     * every reload.
     */
    private var previewTime: String? = null

    /**
     * Loads the product image into the animation view, then flies it from its on-screen position
     * toward the cart entrance. The cart count goes to the animation listener. Returns early when
     * the binding is gone.
     */
    private fun addToCart(cartCount: Int, imageUrl: String?) {
        binding ?: return
        val imageLoader = MultiDelegate.getInstance()
        val ivAddCartAnim = binding!!.ivAddCartAnim
        val requestBuilder = ImageRequestBuilder()
        requestBuilder.url = imageUrl
        requestBuilder.imageView = ivAddCartAnim
        requestBuilder.placeholderId = com.renvovia.business.R.drawable.business_place_holder_add_cart_icon
        (imageLoader.loader as ImageLoader).load(ivAddCartAnim.context, ImageRequest(requestBuilder))
        val fromLocation = IntArray(2)
        binding!!.ivAddCartAnim.getLocationOnScreen(fromLocation)
        val toLocation = IntArray(2)
        // Without a cart entrance, toLocation stays (0, 0), so the image flies toward the window's
        // top-left corner.
        cartEntranceView?.getLocationInWindow(toLocation)
        val animation = FlyToCartAnimation(fromLocation, toLocation, 0.5f, false)
        binding!!.ivAddCartAnim.startAnimation(animation)
        animation.setAnimationListener(CartAnimationListener2(this, cartCount, 1))
    }

    /**
     * Only row 0 is checked. For example, [A with config, B] becomes [P, A, B], and an empty list
     * becomes [P]. A list whose row 0 has a null config is left unchanged.
     */
    fun addEmptyPlaceholder() {
        mBaseGoodsAdapter.run {
            if (data.size == 0 || data[0].config != null) {
                // The placeholder is not a CopyableItemBean, so it goes in through the raw adapter type
                (this as BaseQuickAdapter<Any, *>).addData(
                    0,
                    PlaceholderItemBean(1).apply { spanSize = 12 })
            }
        }
    }

    /**
     * The cases are tried in order and the first match wins. [] becomes [P]. [A with config]
     * becomes [P, A]. [X with callback, Y with config] becomes [X, P, Y]. A single row with a null
     * config gets nothing.
     */
    fun checkEmptyData() {
        mBaseGoodsAdapter.run {
            when {
                data.size == 0 -> addData(
                    0,
                    CopyableItemBean(1).apply { spanSize = 12 })
                data[0].config != null -> addData(
                    0,
                    CopyableItemBean(1).apply { spanSize = 12 })
                data.size > 1 && data[0].callback != null && data[1].config != null -> addData(
                    1,
                    CopyableItemBean(1).apply { spanSize = 12 })
            }
        }
    }

    /**
     * Order matters here. initRefreshLayout must run before any status arrives, because
     * handleLoadMoreStatus and showLoadingStatus dereference mSmartRefreshUtils with !!.
     */
    override fun handleArguments(argumentsBundle: Bundle) {
        previewTime = argumentsBundle.getString("previewTime")
        binding.rlToolbarList.run {
            setTitle(com.renvovia.android.infrastructure.i18n.R.string.wishlist_text_tittle)
            setTitleColor(
                ColorCompat.getColor(requireContext(), com.renvovia.theme.R.color.thm_brand_color_69113D)
            )
            if (showBackBtn) {
                setBackIconVisible(true)
                // The null check keeps repeated calls from adding a second cart entrance to the
                // toolbar.
                if (cartEntranceView == null) {
                    cartEntranceView = CartEntranceView(requireContext())
                    val iconSize = com.google.firebase.b_2.g(requireContext(), 42f)
                    cartEntranceView!!.layoutParams = ViewGroup.LayoutParams(
                        iconSize,
                        iconSize
                    )
                    showRightIcon()
                    addContentView(cartEntranceView!!, cartEntranceView!!.layoutParams)
                }
            } else {
                setBackIconVisible(false)
            }
        }
        initRecyclerView()
        initRefreshLayout()
        // The loading callback is registered before showLoading, so showing the loading state runs
        // the first request through onLoadRetry.
        binding.stateLayout.onLoading { onLoadRetry() }
        binding.stateLayout.showLoading()
        binding.scrollAwareView.bindScrollTarget(
            binding.recyclerView,
            com.google.firebase.b_2.k() * 2,
            pager
        )
    }

    /**
     * 1 means a page arrived and more may follow, 2 means no more pages, and 3 means the load
     * failed. Any other value is ignored.
     */
    override fun handleLoadMoreStatus(status: Int) {
        when (status) {
            1 -> {
                mBaseGoodsAdapter.loadMoreComplete()
                mSmartRefreshUtils!!.finishLoading()
            }
            2 -> {
                mBaseGoodsAdapter.loadMoreEnd()
                mSmartRefreshUtils!!.finishLoading()
            }
            3 -> {
                mBaseGoodsAdapter.loadMoreFail()
                val refreshLayout = mSmartRefreshUtils!!.refreshLayout
                // The request failed, so the pull-to-refresh is ended at once as unsuccessful, and
                // any load-more is also ended as failed.
                refreshLayout.finishRefresh(0, false, null)
                refreshLayout.finishLoadMore(false)
            }
        }
    }

    private fun initRecyclerView() {
        val gridLayoutManager = GridLayoutManager(context, 12)
        binding!!.recyclerView.layoutManager = gridLayoutManager
        mBaseGoodsAdapter.setOnAddCartListener { goods, sku, position, imageUrl, count -> onAddToBagClicked(goods, sku, position, imageUrl, count) }
        // position is captured at click time and used when the removal callback runs. At fewer
        // than 7 rows afterwards (for example 7 before, 6 after), the current page is reloaded
        // with the stored cursor on an IO thread, then checkEmptyData runs on the main thread.
        // With 7 or more rows left, checkEmptyData runs directly.
        mBaseGoodsAdapter.onDeleteListener = { goodsId: Int, position: Int, _: Boolean ->
            viewModel!!.removeWishList(goodsId) {
                mBaseGoodsAdapter.data.removeAt(position)
                MultiLayoutHelper.updateLayout(mBaseGoodsAdapter.data)
                mBaseGoodsAdapter.notifyDataSetChanged()
                EventBus.getDefault().post(EventBusWishCount())
                if (mBaseGoodsAdapter.itemCount < 7) {
                    val model = viewModel!!
                    val reloadAction = WishListReloadAction(model, model.cursor, model.currentPage, previewTime)
                    io.reactivex.rxjava3.core.Completable.fromAction(reloadAction)
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                            .observeOn(
                        MainSchedulers.mainThread()
                    ).subscribe(CompletableCallback(model, 16, VoidAction { checkEmptyData() }, false))
                } else {
                    checkEmptyData()
                }
            }
        }
        mBaseGoodsAdapter.setSpanSizeLookup { _, pos: Int ->
            mBaseGoodsAdapter.data[pos].spanSize
        }
        mBaseGoodsAdapter.setLoadMoreView(GoodsLoadMoreView())
        // Load-more stays off until the first list arrives. The listState observer switches it
        // back on.
        mBaseGoodsAdapter.setEnableLoadMore(false)
        mBaseGoodsAdapter.setOnLoadMoreListener({ onLoadMoreRequested() }, binding!!.recyclerView)
        binding!!.recyclerView.setHasFixedSize(true)
        binding!!.recyclerView.setAdapter(mBaseGoodsAdapter)
        binding!!.recyclerView.addOnScrollListener(WishListScrollListener(this, gridLayoutManager))
    }

    /**
     * Always reports the click as handled.
     */
    fun onAddToBagClicked(goodsItemBean: GoodsItemBean, skuGroupBean: SkuGroupBean, position: Int,
                          imageUrl: String?, cartCount: Int): Boolean {
        onAddedItemToBag(goodsItemBean.goodsId, position, skuGroupBean, imageUrl, cartCount)
        return true
    }

    /**
     * Example: with currentPage 1 and an empty nextPageSign, the footer ends. With currentPage 2,
     * loadMore is called with the stored cursor and previewTime. Nothing happens while viewModel
     * is null.
     */
    fun onLoadMoreRequested() {
        val model = viewModel
        if (model != null) {
            // The first page without a cursor has nothing more to load
            if (model.currentPage <= 1 && TextHelper.isEmpty(model.cursor.nextPageSign)) {
                mBaseGoodsAdapter.loadMoreEnd()
            } else {
                model.loadMore(model.currentPage, model.cursor, previewTime)
            }
        }
    }

    private fun initRefreshLayout() {
        mSmartRefreshUtils = SmartRefreshUtils(binding!!.refreshLayout)
        mSmartRefreshUtils!!.setUp()
        // Pull-to-refresh goes through onLoadRetry, so a refresh and the first load share one
        // reset-and-request path.
        mSmartRefreshUtils!!.setOnRefreshListener { onLoadRetry() }
    }

    private fun logAddToBagEvent(skuId: Int, skuPrice: Float, skuValue: String, spuId: String) {
        // The single SKU id is wrapped in a list and serialized with toJson2 before being logged.
        val skuIds = ArrayList<String>()
        skuIds.add(skuId.toString())
        com.bumptech.glide.d_2.o(skuPrice, ListTextHelper.toJson2(skuIds), "" + skuId, spuId)
    }

    /**
     * Logs the event and starts the fly-to-cart animation right away, before the removal
     * completes. The row itself changes only in the removal callback. Below 6 rows, the page is
     * reloaded and addEmptyPlaceholder runs afterwards. Otherwise a placeholder goes in front only
     * when row 0 carries a config.
     */
    private fun onAddedItemToBag(
        goodsId: Int,
        position: Int,
        skuGroupBean: SkuGroupBean,
        imageUrl: String?,
        cartCount: Int
    ) {
        logAddToBagEvent(
            skuGroupBean.skuGroupId,
            skuGroupBean.salePrice.toFloat(),
            skuGroupBean.skuGroupName ?: "",
            "" + skuGroupBean.goodsId
        )
        addToCart(cartCount, imageUrl)
        viewModel!!.removeWishList(goodsId) {
            mBaseGoodsAdapter.data.removeAt(position)
            MultiLayoutHelper.updateLayout(mBaseGoodsAdapter.data)
            mBaseGoodsAdapter.notifyDataSetChanged()
            EventBus.getDefault().post(EventBusWishCount())
            if (mBaseGoodsAdapter.itemCount < 6) {
                val model = viewModel!!
                val reloadAction = WishListReloadAction(model, model.cursor, model.currentPage, previewTime)
                io.reactivex.rxjava3.core.Completable.fromAction(reloadAction)
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(
                    MainSchedulers.mainThread()
                ).subscribe(CompletableCallback(model, 16, VoidAction { addEmptyPlaceholder() }, false))
            } else if (mBaseGoodsAdapter.data[0].config != null) {
                (mBaseGoodsAdapter as BaseQuickAdapter<Any, *>).addData(
                    0,
                    PlaceholderItemBean(1).apply { spanSize = 12 })
            }
            // Recorded inside the removal callback, so it only happens when that callback runs.
            // Example: goodsId 12 and skuGroupId 34 give "GOODS:12:SKU:34".
            ActionRecorder.trackPoint(
                1,
                "addToBag",
                String.format("GOODS:%s:SKU:%s", goodsId, skuGroupBean.skuGroupId)
            )
        }
    }

    override fun initViewObservable() {
        // The cart-count collection runs only while the fragment is at least STARTED. It is
        // cancelled on stop and started again on each start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                (mCartDomain as CartDomainImpl).cartCountFlow.collect(
                    androidx.slidingpanelayout.widget.b_2(this@WishListFragment, 7)
                )
            }
        }

        viewModel!!.listState.observe(this) { list ->
            pager.reportDataEnd()
            // The first page replaces the adapter contents entirely. loadMoreState below only
            // appends.
            mBaseGoodsAdapter.data.clear()
            mBaseGoodsAdapter.setNewData(list as List<CopyableItemBean>)
            mBaseGoodsAdapter.setEnableLoadMore(true)
        }
        viewModel!!.loadMoreState.observe(this) { list ->
            mBaseGoodsAdapter.addData(list as List<CopyableItemBean>)
        }
    }

    /**
     * Only when EventBusWishCount arrived since the last appearance, the page shows loading (which
     * runs onLoadRetry through the state layout callback) and scrolls to the top. The flag is then
     * cleared, so one event triggers one reload.
     */
    override fun invokePageAppear() {
        super.invokePageAppear()
        if (needRefresh) {
            binding.stateLayout.showLoading()
            binding.recyclerView.scrollToPosition(0)
            needRefresh = false
        }
    }

    override fun onLoadRetry() {
        super.onLoadRetry()
        pager.reportDataStart()
        // Only refreshes the cart count when the cart entrance is shown.
        if (showBackBtn) {
            (mCartDomain as CartDomainImpl).getCartCount()
        }
        val model = viewModel!!
        // The two WishListLoadingAction instances below share this flag and the view model, one on
        // completion and one on dispose.
        val loadingFlag = AtomicBoolean(false)
        val items = ArrayList<CopyableItemBean>()
        // Paging state is reset before the request, because loadMore and the reload actions read
        // cursor and currentPage.
        model.goodsList.clear()
        model.cursor = RecommendStateCursor()
        model.currentPage = 1
        model.recommendPage = 1
        model.totalCount = 0
        model.offset = 0
        val addWishListInfo = (model.holder.holder
            .create(ListApi::class.java) as ListApi).getAddWishListInfo("", previewTime)
        val ioScheduler = io.reactivex.rxjava3.schedulers.Schedulers.io()
        // Subscription and all downstream callbacks, including WishListObserver, run on an IO
        // thread.
        val observeOn = addWishListInfo.subscribeOn(ioScheduler).observeOn(ioScheduler)
        val withLoadingState = observeOn.doOnLifecycle(
            WishListConsumer(model, 0),
            io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION
        ).doOnComplete(WishListLoadingAction(model, loadingFlag, 0))
        // The chain, in order: the subscribe hook, the completion and dispose actions, the error
        // consumer, then WishListErrorHandler filtering on the shared flag. Only then does the
        // mapper run and WishListObserver fill items.
        withLoadingState.doOnLifecycle(
            io.reactivex.rxjava3.internal.functions.Functions.emptyConsumer<Any?>(),
            WishListLoadingAction(model, loadingFlag, 1)
        ).doOnError(WishListConsumer(model, 2))
            .filter(WishListErrorHandler(model, loadingFlag))
            .map(ResponseMapper(25))
            .subscribe(WishListObserver(model, AppContext.getErrorHandlerHolder(), items, 0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val statusBar = binding.statusBar
        // The status bar becomes transparent with statusBar as its spacer view, using a dark font
        // and a white navigation bar with dark icons.
        val immersionBar = com.gyf.immersionbar.ImmersionBar.with(this)
        immersionBar.transparentStatusBar()
        immersionBar.statusBarView(statusBar)
        immersionBar.statusBarDarkFont(true)
        immersionBar.navigationBarColor(com.renvovia.common.R.color.common_white)
        immersionBar.navigationBarDarkIcon(true)
        immersionBar.init()
    }

    @Subscribe
    fun onWishCountChanged(event: EventBusWishCount) {
        // The reload is deferred to invokePageAppear. This fragment also posts EventBusWishCount
        // after its own removals, so those removals mark it too while it is registered.
        needRefresh = true
    }

    /**
     * Every row whose goods matches is checked. In each one, only the first SKU with a matching
     * skuId is changed, and only changed positions are redrawn.
     */
    @Subscribe
    fun onEventUpdateRestock(event: EventUpdateRestock) {
        val items = mBaseGoodsAdapter.data
        for (i in items.indices) {
            val item = items[i]
            if (item.goodsItem != null && item.goodsItem!!.goodsId == event.goodsId) {
                val skuList = item.goodsItem!!.skuList
                if (skuList != null) {
                    val skuGroupBean = skuList.find { it.skuId == event.skuId }
                    if (skuGroupBean != null) {
                        skuGroupBean.buttonType = event.buttonType
                        skuGroupBean.buttonName = event.imageButtonName
                        skuGroupBean.buttonIcon = event.imageButtonIcon
                        mBaseGoodsAdapter.notifyItemChanged(i)
                    }
                }
            }
        }
    }

    override fun openToolbarLeft() {
        showBackBtn = true
    }

    /**
     * Statuses 6 and 7 leave the refresh layout alone. Any other status hides it unless the
     * refresh header is opening. Status 2 shows it again.
     */
    override fun showLoadingStatus(status: Int) {
        super.showLoadingStatus(status)
        if (binding == null) return

        if (status != 6 && status != 7) {
            // The layout is not hidden while a pull-to-refresh is opening.
            if (!binding!!.refreshLayout.state.isOpening) {
                binding!!.refreshLayout.visibility = View.GONE
            }
        }
        when (status) {
            1 -> {
                if (!binding!!.refreshLayout.state.isOpening) {
                    // A silent loading state is used, and it is skipped during a pull-to-refresh.
                    binding!!.stateLayout.showLoading(silent = true)
                }
            }
            2 -> {
                StateLayout.g(binding!!.stateLayout)
                mSmartRefreshUtils!!.finishLoading()
                binding!!.refreshLayout.visibility = View.VISIBLE
            }
            3 -> {
                // When a response is stored, its code (converted with toInt), message and
                // errorData build the error state. Otherwise a generic one is built from null.
                if (viewModel?.wishListResponse != null) {
                    binding!!.stateLayout.i(
                        androidx.credentials.f_2.r(
                            viewModel!!.wishListResponse!!.code.toInt(),
                            viewModel!!.wishListResponse!!.message,
                            viewModel!!.wishListResponse!!.errorData
                        )
                    )
                } else {
                    binding!!.stateLayout.i(androidx.credentials.f_2.p(null))
                }
                val refreshLayout = mSmartRefreshUtils!!.refreshLayout
                refreshLayout.finishRefresh(0, false, null)
                refreshLayout.finishLoadMore(false)
            }
            4 -> {
                binding!!.stateLayout.i(androidx.credentials.f_2.p(null))
                val refreshLayout = mSmartRefreshUtils!!.refreshLayout
                refreshLayout.finishRefresh(0, false, null)
                refreshLayout.finishLoadMore(false)
            }
            5 -> {
                StateLayout.h(binding!!.stateLayout)
                mSmartRefreshUtils!!.finishLoading()
            }
        }
    }

    override fun setOnClickListener() {
        // Both listeners are attached only when the toolbar was opened. A missing cart entrance is
        // skipped.
        if (showBackBtn) {
            binding!!.rlToolbarList.setLeftClickListener { onBackClicked() }
            cartEntranceView?.setOnClickListener { onCartEntranceClicked() }
        }
    }

    fun onBackClicked() {
        activity?.finish()
        NavTracker.trackBackClick(pager)
    }

    fun onCartEntranceClicked() {
        // Opens the "/cart" route, then reports a click on btn:bag in the navBar container for
        // this pager.
        Router.navigate(requireActivity(), "/cart")
        NBClient.dispatchEvent(
            pager,
            NbEventBean(
                eventType = "click",
                extend = mapOf<String, Any?>("eventUri" to "btn:bag", "containerUri" to "navBar"),
                code = "app-47b8fee1"
            )
        )
    }

    override fun needCheckDataTimeout(): Boolean {
        return true
    }

    fun useFragment(): Boolean {
        return false
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
