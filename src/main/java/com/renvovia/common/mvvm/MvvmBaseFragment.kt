package com.renvovia.common.mvvm

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding as ViewBindingHolder
import app.callbacks.CallbackRegistry
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PagePaths
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.log.helper.PageInfoProvider
import com.renvovia.common.net.RetrofitHelper
import com.renvovia.common.util.ActivityStack
import com.renvovia.common.util.EventBusUtil
import com.renvovia.vessel.cache.VesselCache
import dialog.DialogHelper
import dialog.LoadingDialog
import app.annotation.CacheKey
import app.context.ToastUtils
import uievent.UiEvents
import java.lang.reflect.ParameterizedType
import java.util.UUID

/**
 * Base fragment for MVVM pages.
 * Features:
 * - Generic ViewModel and ViewBinding creation.
 * - Binding and ViewModel references are released in onDestroyView.
 * - Pager reporting of page create/appear/disappear events.
 *
 * @param <VM> The ViewModel type
 * @param <V> The ViewBinding type
 */
abstract class MvvmBaseFragment<VM : MvvmBaseViewModel<*>, V : ViewBindingHolder> : Fragment(),
    PageInfoProvider {

    private var currentPageUrl: String? = null
    private var currentPagePath: String? = null

    // Ad related header state, saved on pause and restored on resume
    private var isAdRelated = false

    // ----------------------------------------------------------------------------------------
    // Properties
    // ----------------------------------------------------------------------------------------

    /**
     * ViewBinding instance.
     * Cleared in onDestroyView to prevent leaks.
     */
    private var _binding: V? = null

    val binding: V
        // Null before the view is created and after onDestroyView, as callers that run then check.
        get() = uncheckedCast(_binding)

    /**
     * ViewModel instance.
     * Initialized via [initViewModel] or created from the generic type in onViewCreated.
     */
    private var _viewModel: VM? = null

    var viewModel: VM
        // Null before onViewCreated and after onDestroyView, as callers that run then check.
        get() = uncheckedCast(_viewModel)
        set(value) {
            _viewModel = value
        }

    /**
     * Context instance. Valid between [onAttach] and [onDetach].
     */
    protected var mContext: Context? = null

    protected var hiddenState = false
    protected var mLoadingDialog: LoadingDialog? = null

    @JvmField
    var pager = Pager(pageName, null, null, System.currentTimeMillis(), UUID.randomUUID().toString(), "", null, 0)

    init {
        pagePerfName
    }

    /**
     * Page name built from the [CacheKey] annotation of the class and the page path,
     * or empty when the class is not annotated.
     */
    val pageName: String
        get() {
            val annotation = javaClass.getAnnotation(CacheKey::class.java) ?: return ""
            return PagePaths.joinHostAndPath(annotation.value, getPagePath())
        }

    open fun getPager(): Pager {
        return pager
    }

    open fun setPager(pager: Pager): MvvmBaseFragment<VM, V> {
        this.pager = pager
        return this
    }

    // ----------------------------------------------------------------------------------------
    // Lifecycle Methods
    // ----------------------------------------------------------------------------------------

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialize the source URL from arguments
        currentPageUrl = arguments?.getString("router_origin_url")

        // Notify page created if needed
        if (needNotifyPageState()) {
            invokePagerCreate()
        }

        getPager().reportPageStart()

        initParam(savedInstanceState)

        // EventBus
        if (useEventBus()) {
            EventBusUtil.getInstance()
            EventBusUtil.register(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Allow subclass to provide binding explicitly
        _binding = initViewBinding(inflater, container)
        
        // If subclass did not provide binding, try to inflate it reflectively
        if (_binding == null) {
            val type = javaClass.genericSuperclass
            var vbClass: Class<*>? = null
            if (type is ParameterizedType) {
                vbClass = type.actualTypeArguments[1] as Class<*>?
            }
            if (vbClass != null) {
                try {
                    val method = vbClass.getMethod(
                        "inflate",
                        LayoutInflater::class.java,
                        ViewGroup::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    @Suppress("UNCHECKED_CAST")
                    _binding = method.invoke(null, layoutInflater, container, false) as V
                } catch (e: Exception) {
                    throw IllegalStateException("Cannot inflate binding ${vbClass.name}", e)
                }
            }
        }

        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize ViewModel if not already set
        if (_viewModel == null) {
            _viewModel = initViewModel()
        }
        
        // Fallback for ViewModel if initViewModel returns null: resolve it from the generic type
        if (_viewModel == null) {
            val genericSuperclass = javaClass.genericSuperclass
            var vmClass: Class<*> = MvvmBaseViewModel::class.java
            if (genericSuperclass is ParameterizedType) {
                val type = genericSuperclass.actualTypeArguments[0]
                if (type is Class<*>) {
                    vmClass = type
                } else if (type is ParameterizedType) {
                    vmClass = type.rawType as Class<*>
                }
            }
            // Suppress unchecked cast since we are dynamically resolving generic type
            @Suppress("UNCHECKED_CAST")
            _viewModel = createViewModel(this, vmClass as Class<VM>)
        }

        // Bind Lifecycle
        _viewModel?.let {
            lifecycle.addObserver(it)
        }

        // Handle arguments passed to Fragment
        arguments?.let { handleArguments(it) }

        // Observe UI state events, creating each event on first use
        val uiChangeState = viewModel!!.uiState
        val uiChangeEvent = UiEvents.ensureEvent(uiChangeState.loadingStatus)
        uiChangeState.loadingStatus = uiChangeEvent
        uiChangeEvent.observe(viewLifecycleOwner, FragmentEventObserver(this, 0))

        val dismissPopDialogState = viewModel!!.uiState
        val dismissPopDialogEvent = UiEvents.ensureEvent(dismissPopDialogState.loadMoreStatus)
        dismissPopDialogState.loadMoreStatus = dismissPopDialogEvent
        dismissPopDialogEvent.observe(viewLifecycleOwner, FragmentEventObserver(this, 1))

        val dismissDialogState = viewModel!!.uiState
        val dismissDialogEvent = UiEvents.ensureEvent(dismissDialogState.refreshStatus)
        dismissDialogState.refreshStatus = dismissDialogEvent
        dismissDialogEvent.observe(viewLifecycleOwner, FragmentEventObserver(this, 2))

        // Pull to refresh
        val pullToRefreshState = viewModel!!.uiState
        val pullToRefreshEvent = UiEvents.ensureEvent(pullToRefreshState.navigateEvent)
        pullToRefreshState.navigateEvent = pullToRefreshEvent
        pullToRefreshEvent.observe(viewLifecycleOwner, FragmentEventObserver(this, 3))

        // Load More Status Observation
        val loadMoreState = viewModel!!.uiState
        val loadMoreEvent = UiEvents.ensureEvent(loadMoreState.finishEvent)
        loadMoreState.finishEvent = loadMoreEvent
        loadMoreEvent.observe(viewLifecycleOwner, FragmentEventObserver(this, 4))

        val refreshLoadingStatusState = viewModel!!.uiState
        val refreshLoadingStatusEvent = UiEvents.ensureEvent(refreshLoadingStatusState.backEvent)
        refreshLoadingStatusState.backEvent = refreshLoadingStatusEvent
        refreshLoadingStatusEvent.observe(viewLifecycleOwner, FragmentEventObserver(this, 5))

        // Set physical click listeners
        setOnClickListener()
        
        // Initialize view observables
        initViewObservable()

        // Initialize data
        initData(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (needNotifyPageState() && !hiddenState) {
            invokePageAppear()
        }
        // Restore ad related header state
        if (isAdRelated) {
            RetrofitHelper.putHeader("x-isAdRelated", "true")
        } else {
            RetrofitHelper.removeAdRelatedHeader()
        }
    }

    override fun onPause() {
        super.onPause()
        if (needNotifyPageState() && !hiddenState) {
            invokePageDisappear()
        }
        // Cache current ad related state
        isAdRelated = RetrofitHelper.headers
            .containsKey("x-isAdRelated") && RetrofitHelper.headers["x-isAdRelated"] == "true"
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        hiddenState = hidden
        if (hidden) {
            if (needNotifyPageState()) {
                invokePageDisappear()
            }
        } else {
            if (needNotifyPageState()) {
                ToastUtils.onFragmentShown(this)
                invokePageAppear()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        
        // Dismiss dialog to prevent Activity's window leak
        if (mLoadingDialog != null && mLoadingDialog!!.isShowing) {
            mLoadingDialog!!.dismiss()
        }

        // Unbind lifecycle and release the ViewModel reference
        _viewModel?.let {
            lifecycle.removeObserver(it)
            _viewModel = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (useEventBus()) {
            EventBusUtil.getInstance()
            EventBusUtil.unregister(this)
        }
    }

    override fun onDetach() {
        super.onDetach()
        mContext = null
    }

    // ----------------------------------------------------------------------------------------
    // Core Abstract / Override Methods
    // Subclasses should override these to customize behavior
    // ----------------------------------------------------------------------------------------

    /**
     * Initialize ViewBinding. 
     * Subclasses may override this to return their specific binding.
     * Returning null makes the binding be inflated reflectively from the generic type.
     */
    open fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): V? {
        return null
    }

    /**
     * Initialize ViewModel.
     * Returning null makes the ViewModel be created from the generic type.
     */
    open fun initViewModel(): VM? {
        return null
    }

    /**
     * Factory method to create ViewModel instance.
     * Can be overridden if special scope (Activity vs Fragment) is needed.
     */
    open fun <T : ViewModel> createViewModel(
        fragment: Fragment,
        modelClass: Class<T>
    ): T {
        return ViewModelProvider(fragment).get(modelClass)
    }

    /**
     * Initialize arguments handling.
     * Called in onCreate.
     */
    open fun initParam(savedInstanceState: Bundle?) {}

    /**
     * Handle arguments from the Bundle.
     * Called in onViewCreated if arguments are present.
     */
    open fun handleArguments(bundle: Bundle) {}

    /**
     * Initialize view observables or listeners.
     * Called near the end of onViewCreated.
     */
    open fun initViewObservable() {}
    
    /**
     * Initialize data.
     * Called at very end of onViewCreated.
     */
    open fun initData(savedInstanceState: Bundle?) {}
    
    /**
     * Set physical click listeners.
     */
    open fun setOnClickListener() {}

    /**
     * Configuration for analytics/paging if needed.
     */
    open val pagePerfName: String?
        get() = null

    /**
     * Returns whether this page should notify lifecycle/pager events.
     */
    open fun needNotifyPageState(): Boolean {
        // If pageName is missing, do not report page appear/disappear events
        return !TextUtils.isEmpty(pager.pageName)
    }

    /**
     * Return true if you want to use EventBus.
     */
    open fun useEventBus(): Boolean = false

    // ----------------------------------------------------------------------------------------
    // UI Helpers
    // ----------------------------------------------------------------------------------------

    open fun startActivity(clz: Class<*>) {
        startActivity(Intent(context, clz))
    }

    open fun startActivity(clz: Class<*>, bundle: Bundle?) {
        val intent = Intent(context, clz)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    /**
     * Inflates the stub and sets the click listener on it, or on its child [clickViewId] when that is not -1.
     * If the stub was already inflated, the listener is set on the view found by [inflatedId] instead.
     */
    open fun bindViewStub(stub: ViewStub, inflatedId: Int, clickViewId: Int, listener: View.OnClickListener?) {
        try {
            if (clickViewId == -1) {
                stub.inflate().setOnClickListener(listener)
            } else {
                stub.inflate().findViewById<View>(clickViewId).setOnClickListener(listener)
            }
        } catch (e: Exception) {
            stub.visibility = View.VISIBLE
            if (clickViewId == -1) {
                binding!!.root.findViewById<View>(inflatedId).setOnClickListener(listener)
            } else {
                binding!!.root.findViewById<View>(inflatedId).findViewById<View>(clickViewId).setOnClickListener(listener)
            }
        }
    }

    // ==========================================
    // Navigation URL Logic
    // ==========================================

    /**
     * Set the source URL for the Fragment (usually from router).
     */
    open fun setCurrentPageUrl(url: String?) {
        this.currentPageUrl = url
    }

    open fun setCurrentPagePath(path: String?) {
        this.currentPagePath = path
    }
    
    override fun getPagePath(): String {
        return currentPagePath ?: ""
    }

    override fun getPageUrl(): String? {
        return currentPageUrl
    }

    // ==========================================
    // Loading Status Logic
    // ==========================================

    open fun showLoadingStatus(loadingStatus: Int) {
        if (!isAdded || !ActivityStack.isActivityAlive(activity)) {
            return
        }
        when (loadingStatus) {
            6 -> {
                if (mLoadingDialog == null && context != null) {
                    mLoadingDialog = DialogHelper.createLoadingDialog(context!!)
                    mLoadingDialog!!.setMessage(R.string.ubc_text_loading)
                    mLoadingDialog!!.setCanceledOnTouchOutside(false)
                }
                mLoadingDialog!!.setCancelable(true)
                mLoadingDialog!!.show()
            }

            7 -> {
                if (mLoadingDialog != null && mLoadingDialog!!.isShowing) {
                    mLoadingDialog!!.dismiss()
                }
            }

            8 -> {
                // Lock interaction
                if (mLoadingDialog == null && context != null) {
                    mLoadingDialog = DialogHelper.createLoadingDialog(context!!)
                    mLoadingDialog!!.setMessage(R.string.ubc_text_loading)
                    mLoadingDialog!!.setCanceledOnTouchOutside(false)
                }
                mLoadingDialog!!.setCancelable(false)
                mLoadingDialog!!.show()
            }
        }
    }

    open fun showRefresh(show: Boolean) {
        // Override this in subclasses to show/hide refresh UI
    }

    open fun handleLoadMoreStatus(loadMoreStatus: Int) {
        // Override this to handle load more status changes
    }

    open fun showToastLong(text: String) {
        ToastUtils.showLong(text)
    }

    // ----------------------------------------------------------------------------------------
    // Fragment Operation Helper
    // ----------------------------------------------------------------------------------------

    /**
     * Add a fragment to the container.
     */
    open fun addFragment(fragment: Fragment, containerId: Int, tag: String) {
        if (!fragment.isAdded) {
            childFragmentManager.beginTransaction()
                .add(containerId, fragment, tag)
                .commit()
        }
    }

    /**
     * Replace a fragment in the container.
     */
    open fun replaceFragment(
        fragment: Fragment,
        containerId: Int,
        tag: String,
        addToBackStack: Boolean
    ) {
        if (!fragment.isAdded) {
            val transaction = childFragmentManager.beginTransaction()
            if (addToBackStack) {
                transaction.addToBackStack(null)
            }
            transaction.replace(containerId, fragment, tag)
                .commit()
        }
    }


    open fun invokePageAppear() {
        getPager().url = currentPageUrl
        getPager().pageName = pageName
        NBManager.getInstance().onPageAppear(getPager())
        CallbackRegistry.dispatch(this, "key_notifier_page_short_name")
        CallbackRegistry.dispatch(null, "key_notifier_page_exposure")
        if (!hiddenState) {
            ToastUtils.onFragmentShown(this)
        }
        VesselCache.triggerOffline(pager.pageName)
    }

    open fun invokePageDisappear() {
        NBManager.getInstance().onPageDisappear(getPager())
    }
    
    open fun invokePagerCreate() {
        CallbackRegistry.dispatch(null, "key_notifier_page_created")
        getPager().url = currentPageUrl
        getPager().pageName = pageName
        NBManager.getInstance().onPageStart(getPager())
        
        // Set the ad related header for short links of ppc ads
        if (currentPageUrl.isNullOrEmpty()) {
             RetrofitHelper.removeAdRelatedHeader()
        } else {
            val url = Uri.parse(currentPageUrl)
             val shortlinkUid = url.getQueryParameter("short_link_uid") != null
             val adBizType = url.getQueryParameter("biz_type") == "ppc"
             if (shortlinkUid && adBizType) {
                 RetrofitHelper.putHeader("x-isAdRelated", "true")
             } else {
                 RetrofitHelper.removeAdRelatedHeader()
             }
        }

        // Update ad related state
        isAdRelated = RetrofitHelper.headers.containsKey("x-isAdRelated") && RetrofitHelper.headers["x-isAdRelated"] == "true"
    }
}

@Suppress("UNCHECKED_CAST")
private fun <T> uncheckedCast(value: Any?): T = value as T
