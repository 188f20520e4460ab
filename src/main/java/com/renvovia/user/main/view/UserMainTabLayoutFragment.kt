/*
 * Shows a paged return-order list under a filter bar of tabs, with an expandable grid of the same
 * options. initData registers on the EventBus and wires the tabs, the options grid,
 * pull-to-refresh and load-more. initViewObservable feeds the view model's list and filter
 * LiveData into observers. onLoadRetry is the one reload path, reached from retry, resume after a
 * refresh event, an OK activity result, filter selection and loadInitialPage. showLoadingStatus
 * and handleLoadMoreStatus turn integer status codes into overlay visibility and refresh
 * completion. The companion helpers take the fragment as a parameter and change its private state.
 */
package com.renvovia.user.main.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.renvovia.business.bean.eventBus.EventBusOrderListRefresh
import com.renvovia.business.body.order.OrdersFilterOptionBean
import com.renvovia.cart.loki.vm.ViewModelAction
import com.renvovia.common.mvvm.MvvmBaseLazyFragment
import com.renvovia.user.R
import com.renvovia.user.databinding.TabOrderListBinding
import com.renvovia.user.databinding.UserMainTabLayoutFragmentBinding
import com.renvovia.user.main.adapter.OrderListFilterOptionsAdapter
import com.renvovia.user.main.adapter.ReturnsListAdapter
import com.renvovia.user.main.api.UserMainApi
import com.renvovia.user.main.viewmodel.UserMainViewModel

import func.ResultFunction

import io.reactivex.rxjava3.internal.operators.observable.l0_2
import io.reactivex.rxjava3.internal.operators.observable.v_2

import gm.LoadMoreFooterView

import logging.LogFacade

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import paging.LoadListener

import reactive.ViewModelConsumer
import reactive.ViewModelObserver

import refresh.RefreshHelper

import app.context.AppContext

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainSchedulers

import tracking.EventTracker
import track.PageTracker

import util.CollectionUtils

open class UserMainTabLayoutFragment : MvvmBaseLazyFragment<UserMainViewModel, UserMainTabLayoutFragmentBinding>() {

    /**
     * Created in initData, and setListData dereferences it with !!, so list data must not arrive
     * before initData has run.
     */
    private var returnsAdapter: ReturnsListAdapter? = null
    /**
     * Set by the EventBus handler and consumed once in onResume, so a reload waits until the page
     * is resumed.
     */
    private var needsRefresh = false
    private var refreshHelper: RefreshHelper? = null
    /**
     * Written by selectFilterOption, and the key is also sent in its click-tracking label; the key
     * starts as "all".
     */
    private var selectedTabIndex: Int = 0
    private var selectedFilterKey: String = "all"
    /**
     * The grid adapter holds this same list instance, so bindFilterOptions edits it in place
     * instead of replacing it.
     */
    private val filterOptions = ArrayList<OrdersFilterOptionBean>()

    override val pagePerfName: String?
        get() = "return-order-list"

    /**
     * Both streams are observed with the fragment as lifecycle owner, so the observers are removed
     * when the fragment is destroyed.
     */
    override fun initViewObservable() {
        viewModel.returnListLiveData.observe(
            this,
            ListDataObserver(this, 0)
        )
        viewModel.filterOptionsLiveData.observe(
            this,
            ListDataObserver(this, 1)
        )
    }

    /**
     * Receives events only between the register call in initData and the unregister call in
     * onDestroy. It only raises a flag, leaving the reload to the next onResume.
     */
    @Subscribe
    open fun onEventBusUpdateDate(refresh: EventBusOrderListRefresh?) {
        needsRefresh = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        PageTracker.trackPageView(
            "returnorders",
            "",
            null
        )
        super.onResume()
        // The flag is cleared after the reload so one event causes one reload.
        if (needsRefresh) {
            onLoadRetry()
            needsRefresh = false
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        binding.tlOptions.addOnTabSelectedListener(OptionsTabSelectedListener(this))
        binding.tvMore.setOnClickListener(FragmentClickListener(this, 4))

        // context is null when the fragment is detached. In that case the grid gets no adapter,
        // and bindFilterOptions then skips the notify step.
        val ctx = context
        if (ctx != null) {
            val adapter = OrderListFilterOptionsAdapter(ctx, filterOptions)
            binding.rvOptions.adapter = adapter
            binding.rvOptions.layoutManager = FlexboxLayoutManager(ctx, FlexDirection.ROW)
            adapter.listener = FilterOptionListener(this)
        }

        // The same LoadListener type serves both pull-to-refresh here and load-more on the adapter
        // below.
        refreshHelper = RefreshHelper(binding.refreshLayout)
        refreshHelper?.setup()
        refreshHelper?.setOnRefreshListener(LoadListener(this))

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The adapter starts with an empty list and takes the shared pager, which onLoadRetry
        // resets.
        returnsAdapter = ReturnsListAdapter(pager, ArrayList())
        returnsAdapter?.setLoadMoreView(LoadMoreFooterView())
        returnsAdapter?.setEnableLoadMore(true)
        returnsAdapter?.setOnLoadMoreListener(LoadListener(this), binding.recyclerView)
        binding.recyclerView.adapter = returnsAdapter
        binding.flOptions.setOnClickListener(FragmentClickListener(this, 3))
    }

    /**
     * Returns early while there is no view model. Otherwise it resets the pager to the first page
     * and builds the getReturnList request, subscribed on the io scheduler and delivered on the
     * main thread. Its subscribe, next, error and finally events go to the view model through
     * ViewModelConsumer and ViewModelAction, each with its own code. The composed stream is
     * finally subscribed with a ViewModelObserver and the app's error handler.
     */
    fun onLoadRetry() {
        if (viewModel == null) {
            return
        }
        pager.resetPage()
        val source = viewModel.holder.apiClientHolder.create(UserMainApi::class.java).getReturnList()
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(MainSchedulers.mainThread())
            .doOnSubscribe(ViewModelConsumer(viewModel, 0))
        val onNext = ViewModelConsumer(viewModel, 1)
        val tapped = source.doOnNext(onNext)
            .doFinally(ViewModelAction(viewModel, 2))
            .doOnError(ViewModelConsumer(viewModel, 2))
        val mapper = androidx.camera.camera2.internal.compat.workaround.a(viewModel, 3)
        val mapped = l0_2(tapped, mapper, 1)
        val resultFunction = ResultFunction(20)
        v_2(mapped, resultFunction, 0).subscribe(ViewModelObserver(viewModel, AppContext.getErrorHandlerHolder(), 1))
    }

    /**
     * Hides all four overlays first, so at most one shows afterwards. For example, status 4 ends
     * the refresh as failed, hides the list and inflates the network-error stub with btn_refresh
     * wired to click code 2. Statuses 3 and 5 do the same with the data-error and empty stubs,
     * with 5 ending the refresh as successful. Status 1 shows the loading view and 2 shows the
     * list. Any other value leaves every overlay hidden and the list visibility unchanged.
     */
    override fun showLoadingStatus(status: Int) {
        super.showLoadingStatus(status)
        binding.includeLoading.root.visibility = View.GONE
        binding.viewStubEmpty.visibility = View.GONE
        binding.viewStubErrorData.visibility = View.GONE
        binding.viewStubErrorNet.visibility = View.GONE
        when (status) {
            4 -> {
                binding.refreshLayout.finishRefresh(false)
                binding.refreshLayout.visibility = View.GONE
                bindViewStub(
                    binding.viewStubErrorNet,
                    R.id.view_stub_inflate_error_net,
                    com.renvovia.business.R.id.btn_refresh,
                    FragmentClickListener(this, 2)
                )
            }

            3 -> {
                binding.refreshLayout.finishRefresh(false)
                binding.refreshLayout.visibility = View.GONE
                bindViewStub(
                    binding.viewStubErrorData,
                    R.id.view_stub_inflate_error_data,
                    -1,
                    FragmentClickListener(this, 1)
                )
            }

            5 -> {
                binding.refreshLayout.finishRefresh(true)
                binding.refreshLayout.visibility = View.GONE
                bindViewStub(binding.viewStubEmpty, R.id.view_stub_inflate_empty, -1, FragmentClickListener(this, 0))
            }

            1 -> {
                binding.refreshLayout.visibility = View.GONE
                binding.includeLoading.root.visibility = View.VISIBLE
            }

            2 -> {
                binding.refreshLayout.finishRefresh(true)
                binding.refreshLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The argument is compared as a status code. 2 ends load-more and finishes the refresh, 1 only
     * finishes the refresh, 3 finishes it with an error, and any other value does nothing.
     */
    override fun handleLoadMoreStatus(dataSize: Int) {
        if (dataSize == 2) {
            returnsAdapter?.loadMoreEnd()
            refreshHelper?.finishRefresh()
        } else if (dataSize == 1) {
            refreshHelper?.finishRefresh()
        } else if (dataSize == 3) {
            refreshHelper?.finishRefreshWithError()
        }
    }

    override fun onRetry() {
        onLoadRetry()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // message is a String, so the first when branch returns it unchanged.
        val message: Any = "onActivityResult: requestCode: $requestCode, resultCode: $resultCode"
        val printer = LogFacade.printer
        // 3 = debug 级别
        printer.log(
            3,
            null,
            when {
                !message.javaClass.isArray -> message.toString()
                message is BooleanArray -> message.contentToString()
                message is ByteArray -> message.contentToString()
                message is CharArray -> message.contentToString()
                message is ShortArray -> message.contentToString()
                message is IntArray -> message.contentToString()
                message is LongArray -> message.contentToString()
                message is FloatArray -> message.contentToString()
                message is DoubleArray -> message.contentToString()
                message is Array<*> -> message.contentDeepToString()
                else -> "Couldn't find a correct type for the object"
            }
        )
        // Only RESULT_OK reloads the list; cancelled results keep the current data.
        if (resultCode == Activity.RESULT_OK) {
            onLoadRetry()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    companion object {

        /**
         * A null key is stored as "". The tab is selected only when index is below tabCount, and
         * the click is tracked with a label such as "button:selectTag:all". The grid is then
         * collapsed and the list reloaded from page one.
         */
        fun selectFilterOption(
            fragment: UserMainTabLayoutFragment,
            bean: OrdersFilterOptionBean,
            index: Int
        ) {
            fragment.selectedTabIndex = index
            fragment.selectedFilterKey = bean.key ?: ""
            if (fragment.binding.tlOptions.tabCount > index) {
                fragment.binding.tlOptions.selectTab(fragment.binding.tlOptions.getTabAt(index))
            }
            EventTracker.trackClick(
                "ORDERLIST:order_list_status_tag",
                String.format("button:selectTag:%s", fragment.selectedFilterKey)
            )
            fragment.setOptionsExpanded(false)
            fragment.onLoadRetry()
        }

        fun loadInitialPage(fragment: UserMainTabLayoutFragment) {
            if (fragment.viewModel != null) {
                fragment.onLoadRetry()
            }
        }

        /**
         * When the data is empty, the adapter's rows are cleared and an empty view is shown with
         * the refund empty-page text. Inflating it against recyclerView without attaching gives it
         * the right layout params. Otherwise setNewData replaces all rows.
         */
        fun setListData(
            fragment: UserMainTabLayoutFragment, data: List<Any>
        ) {
            if (CollectionUtils.isEmpty(data)) {
                fragment.returnsAdapter!!.data.clear()
                val emptyView = fragment.layoutInflater.inflate(
                    R.layout.layout_order_list_empty, fragment.binding.recyclerView, false
                )
                val textView = emptyView.findViewById<TextView>(R.id.tv_text)
                textView.setText(com.renvovia.android.infrastructure.i18n.R.string.refund_manage_emptypage_text)
                fragment.returnsAdapter!!.setEmptyView(emptyView)
            } else {
                fragment.returnsAdapter!!.setNewData(data)
            }
        }

        /**
         * Only a non-empty input replaces the stored options, so an empty one keeps the previous
         * list and the bar built from it. The first option is marked checked only when the grid
         * adapter exists. Tabs are rebuilt from scratch each time.
         */
        fun bindFilterOptions(
            fragment: UserMainTabLayoutFragment,
            options: List<OrdersFilterOptionBean>
        ) {
            if (!CollectionUtils.isEmpty(options)) {
                fragment.filterOptions.clear()
                fragment.filterOptions.addAll(options)
                val adapter = fragment.binding.rvOptions.adapter
                if (adapter != null) {
                    if (fragment.filterOptions.size > 0) {
                        fragment.filterOptions[0].checked = true
                    }
                    adapter.notifyDataSetChanged()
                }
            }
            // With no options, the whole filter bar and the grid are hidden. Otherwise the bar
            // shows and the grid starts collapsed.
            if (fragment.filterOptions.isEmpty()) {
                fragment.binding.llFilterTopBar.visibility = View.GONE
                fragment.binding.flOptions.visibility = View.GONE
            } else {
                fragment.binding.llFilterTopBar.visibility = View.VISIBLE
                fragment.binding.flOptions.visibility = View.GONE
                fragment.binding.tlOptions.removeAllTabs()

                for (bean in fragment.filterOptions) {
                    // Options with an empty title get no tab, so a tab's position can differ from
                    // the option's position in filterOptions.
                    if (bean != null && !TextUtils.isEmpty(bean.title)) {
                        val tab = fragment.binding.tlOptions.newTab()
                        // The tab view is inflated without a parent and is attached by addTab.
                        val tabBinding = TabOrderListBinding.inflate(
                            LayoutInflater.from(fragment.mContext),
                            null,
                            false
                        )
                        tab.setCustomView(tabBinding.root)
                        tabBinding.tvText.setText(bean.title)
                        // The badge shows only for a positive unread count.
                        if (bean.unReadNum > 0) {
                            tabBinding.ivBadge.visibility = View.VISIBLE
                        } else {
                            tabBinding.ivBadge.visibility = View.GONE
                        }
                        fragment.binding.tlOptions.addTab(tab)
                    }
                }
            }
        }

        /**
         * Returns the fragment's binding typed as ViewBinding.
         */
        fun bindingOf(fragment: UserMainTabLayoutFragment): ViewBinding {
            return fragment.binding
        }
    }

    /**
     * When expanded, the tabs and separator become INVISIBLE rather than GONE, so they keep their
     * space in the bar. tvMore's selected state follows the expanded flag.
     */
    fun setOptionsExpanded(expanded: Boolean) {
        binding.tvMore.isSelected = expanded
        if (expanded) {
            binding.flOptions.visibility = View.VISIBLE
            binding.tlOptions.visibility = View.INVISIBLE
            binding.separatorMore.visibility = View.INVISIBLE
        } else {
            binding.flOptions.visibility = View.GONE
            binding.tlOptions.visibility = View.VISIBLE
            binding.separatorMore.visibility = View.VISIBLE
        }
    }
    
    override fun handleArguments(arguments: Bundle) {
    }
}
