/*
 * Turns a component tree into Android views by splitting it with split into header, body, footer
 * and float lists, then building each section inside a vertical LinearLayout with the id
 * loki_component_content in the given parent. renderNode creates that container from scratch.
 * updateNode and renderByAction look it up by id and replace, diff or append each section in
 * place, and they return without doing anything when it is missing. A section of more than one
 * component becomes a grid RecyclerView backed by LokiViewAdapter, while a single component
 * becomes one plain view. The body is wrapped in a SmartRefreshLayout inside a FrameLayout, and
 * bodyContainer, bodyRefresher and the pending item cache tie that wrapper to later refresh,
 * load-more and append calls. Float components become popup windows kept by name in
 * lokiContext.floatPopupWindows, and their dismissals are reported to the registered listeners.
 */
package com.renvovia.loki

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.renvovia.loki.callback.LokiDiffCallback
import com.renvovia.loki.callback.OnBodyLoadMoreListener
import com.renvovia.loki.callback.OnBodyRefreshListener
import com.renvovia.loki.callback.OnFloatComponentDismissListener
import com.renvovia.loki.callback.delegate.RefresherDelegate
import com.renvovia.loki.lopt.component.ILokiItemData
import com.renvovia.loki.lopt.component.LokiDomComponent
import com.renvovia.loki.lopt.component.RenderPosition
import com.renvovia.loki.persist.FloatPosition
import com.renvovia.loki.protocol.RenderComponent
import com.renvovia.loki.sticky.LokiSticky
import com.renvovia.loki.view.BackInterceptionPopupWindow
import com.renvovia.loki.view.ParentNestedRecyclerView

/**
 * 渲染器：将组件树拆分为Header、Body、Footer和浮层进行渲染
 * @param isRoot true 时Body占满剩余空间，且Body为空时保留占位View
 */
class LokiRender @JvmOverloads constructor(
    private val lokiContext: LokiContext,
    private val isRoot: Boolean,
    private val spanCount: Int = 1,
    private val disableFloatFocus: Boolean = false,
) {
    /**
     * The body view as generated, before it is wrapped: a RecyclerView, a single component view
     * or, for a root with no body components, an empty placeholder. It stays null until a body is
     * built, and appendBodyDataList uses that null to decide whether to queue items instead of
     * passing them on.
     */
    private var bodyContainer: View? = null
    /**
     * The SmartRefreshLayout created by the latest body wrap. The enable setters act on it
     * directly, and contentChildOf compares a view's parent with it to reach the FrameLayout that
     * holds it inside content.
     */
    private var bodyRefresher: SmartRefreshLayout? = null
    /**
     * These two flags become true on the first call to the matching setter and are never reset.
     * While a flag is false, initBodyRefresher switches that feature off on every new refresher;
     * once it is true, the refresher's state is left as the library created it.
     */
    private var userHandleEnableBodyRefresh: Boolean = false
    private var userHandleEnableBodyLoadMore: Boolean = false

    /**
     * Both listeners are read only when a gesture fires, so a listener set after the body is built
     * still receives later callbacks; while one is null the gesture is not forwarded anywhere.
     */
    private var onBodyRefreshListener: OnBodyRefreshListener? = null
    private var onBodyLoadMoreListener: OnBodyLoadMoreListener? = null

    /**
     * Extension items handed to appendBodyDataList before any body exists. renderNode and an ADD
     * body render pass this whole list to appendBodyDataList right after bodyContainer is set;
     * nothing in this class empties it.
     */
    private val bodyItemDataListCache = mutableListOf<ILokiItemData>()

    // 浮层组件消失监听器管理
    private val onFloatComponentDismissListeners = mutableListOf<OnFloatComponentDismissListener>()

    fun setOnBodyRefreshListener(listener: OnBodyRefreshListener?) {
        this.onBodyRefreshListener = listener
    }

    fun setOnBodyLoadMoreListener(listener: OnBodyLoadMoreListener?) {
        this.onBodyLoadMoreListener = listener
    }

    /**
     * Applies the value to the current refresher, if any, and marks refresh as caller-managed so
     * initBodyRefresher stops switching it off. When no refresher exists yet, the value itself is
     * not kept; only the flag survives.
     */
    fun setEnableBodyRefresh(enabled: Boolean) {
        bodyRefresher?.setEnableRefresh(enabled)
        userHandleEnableBodyRefresh = true
    }

    /**
     * Same pattern as setEnableBodyRefresh, applied to load-more.
     */
    fun setEnableBodyLoadMore(enabled: Boolean) {
        bodyRefresher?.setEnableLoadMore(enabled)
        userHandleEnableBodyLoadMore = true
    }

    /**
     * 添加浮层组件消失监听器
     * 当浮层组件被关闭时会回调此监听器
     * 
     * @param listener 监听器实例
     */
    fun addOnFloatComponentDismissListener(listener: OnFloatComponentDismissListener?) {
        // A null listener is ignored. The list does not check for duplicates, so a listener added
        // twice is called twice on each dismissal.
        listener?.let {
            onFloatComponentDismissListeners.add(it)
        }
    }

    /**
     * 移除浮层组件消失监听器
     * 
     * @param listener 要移除的监听器实例
     */
    fun removeOnFloatComponentDismissListener(listener: OnFloatComponentDismissListener?) {
        // List.remove drops only the first matching entry, so a listener that was added twice
        // needs two removals.
        listener?.let {
            onFloatComponentDismissListeners.remove(it)
        }
    }

    /**
     * Configures a freshly created refresher before the body is added to it. The enable flags are
     * checked at this moment, so calling setEnableBodyRefresh or setEnableBodyLoadMore beforehand
     * keeps the refresher from being switched off here.
     */
    private fun initBodyRefresher(context: Context, refresher: SmartRefreshLayout) {
        // 初始化刷新Header
        val header = MaterialHeader(context)
        // 不显示贝塞尔波浪
        header.setShowBezierWave(false)
        // 初始化进度条颜色
        header.setColorSchemeColors(Color.BLACK)
        // 刷新时内容不可滚动
        header.setScrollableWhenRefreshing(false)
        refresher.setRefreshHeader(header)

        // 加载禁用状态
        if (!userHandleEnableBodyRefresh) {
            refresher.setEnableRefresh(false)
        }
        if (!userHandleEnableBodyLoadMore) {
            refresher.setEnableLoadMore(false)
        }

        // Each gesture wraps the library's layout in a new RefresherDelegate and hands it to
        // whichever listener is set at that moment.
        refresher.setOnRefreshListener {
            onBodyRefreshListener?.onRefresh(RefresherDelegate(it))
        }
        refresher.setOnLoadMoreListener {
            onBodyLoadMoreListener?.onLoadMore(RefresherDelegate(it))
        }
    }

    /**
     * Records a hidden float without building a popup: the entry keeps the parent, the view and
     * the component under the component's name, with all four position values and the popup set to
     * null. A later bindFloatComponentData for the same name overwrites it with a full entry.
     */
    private fun assembleFloatComponentData(
        lokiDomComponent: LokiDomComponent,
        parent: ViewGroup,
        view: View,
    ) {
        val floatComponent = com.renvovia.loki.persist.FloatComponent(
            parent,
            FloatPosition(null, null, null, null), // 初始化时设置为 null
            null, // 缺省时为空
            view,
            lokiDomComponent
        )
        lokiContext.floatPopupWindows.put(lokiDomComponent.name, floatComponent)
    }

    /**
     * For each float component, creates its view from the component's view type; a component whose
     * view cannot be created is skipped and leaves no map entry. Visible ones get a popup and are
     * shown through lokiContext.showComponent, which runs after bindFloatComponentData has stored
     * the entry under that name; hidden ones are only recorded.
     */
    private fun initFloatPopupWindow(floatComponents: List<LokiDomComponent>, parent: ViewGroup) {
        for (lokiDomComponent in floatComponents) {
            val view = instanceView(lokiContext, lokiDomComponent.getViewType())
            if (view != null) {
                if (lokiDomComponent.visible) {
                    bindFloatComponentData(view, lokiDomComponent, parent)
                    lokiContext.showComponent(lokiDomComponent.name)
                } else {
                    assembleFloatComponentData(lokiDomComponent, parent, view)
                }
            }
        }
    }

    /**
     * Builds the float layer from a split result. An empty float list changes nothing, whatever
     * the action, so earlier popups stay. For any action other than APPEND, every showing popup is
     * dismissed and the whole name map cleared before the new floats are created; APPEND keeps
     * existing entries, and a repeated name overwrites the old one.
     */
    private fun renderFloatByAction(
        renderComponents: RenderComponents,
        floatAction: RenderAction,
        parent: ViewGroup
    ) {
        if (renderComponents.floatComponents.isNotEmpty() == true) {
            if (floatAction != RenderAction.APPEND) {
                for (floatComponent in lokiContext.floatPopupWindows.values) {
                    floatComponent.popupWindow?.let {
                        if (it.isShowing == true) {
                            it.dismiss()
                        }
                    }
                }
                lokiContext.floatPopupWindows.clear()
            }
            initFloatPopupWindow(renderComponents.floatComponents, parent)
        }
    }

    /**
     * Public form of the same logic, for callers that already hold a list of float components
     * instead of a split result.
     */
    fun renderFloatByAction(
        floatComponents: List<LokiDomComponent>,
        floatAction: RenderAction,
        parent: ViewGroup
    ) {
        if (floatComponents.isNotEmpty()) {
            if (floatAction != RenderAction.APPEND) {
                for (floatComponent in lokiContext.floatPopupWindows.values) {
                    floatComponent.popupWindow?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        }
                    }
                }
                lokiContext.floatPopupWindows.clear()
            }
            initFloatPopupWindow(floatComponents, parent)
        }
    }

    /**
     * Header step of renderByAction. ADD appends the header to the end of content, so it lands
     * first only because renderByAction runs the header before body and footer. UPDATE replaces it
     * in place, and APPEND grows a list header or rebuilds a single one. With no header
     * components, only UPDATE removes the old header; ADD and APPEND leave it.
     */
    private fun renderHeaderByAction(
        renderComponents: RenderComponents,
        headerAction: RenderAction,
        content: LinearLayout
    ) {
        if (renderComponents.headerComponents.isNotEmpty() == true) {
            when (headerAction) {
                RenderAction.ADD -> {
                    // A single-component header whose view cannot be created is simply not added.
                    generateView(renderComponents.headerComponents, R.id.loki_component_header)?.let {
                        content.addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    }
                }
                RenderAction.UPDATE -> {
                    updateComponent(
                        renderComponents.headerComponents,
                        content,
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
                        R.id.loki_component_header,
                        disableOverScroll = false
                    )
                }
                RenderAction.APPEND -> {
                    appendComponent(
                        renderComponents.headerComponents,
                        content,
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
                        R.id.loki_component_header,
                        disableOverScroll = false
                    )
                }
                else -> {
                    /* 不显示Header */
                }
            }
        } else {
            if (headerAction == RenderAction.UPDATE) {
                val headerContainer = content.findViewById<View>(R.id.loki_component_header)
                headerContainer?.let {
                    content.removeView(it)
                }
            }
        }
    }

    /**
     * Body step of renderByAction. For ADD it only chooses bodyContainer and layoutParams; the
     * insertion into content happens in the wrapping step at the end. A root body gets height 0
     * and weight 1, so it takes what header and footer leave: in a 1000px content with a 100px
     * header and a 150px footer, the body gets 750px.
     */
    private fun renderBodyByAction(
        context: Context,
        renderComponents: RenderComponents,
        bodyAction: RenderAction,
        content: LinearLayout
    ) {
        var layoutParams: LinearLayout.LayoutParams? = null
        if (renderComponents.bodyComponents.isNotEmpty() == true) {
            when (bodyAction) {
                RenderAction.ADD -> {
                    bodyContainer = generateView(renderComponents.bodyComponents, R.id.loki_component_body)
                    layoutParams = if (isRoot) {
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f)
                    } else {
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                }
                RenderAction.UPDATE -> {
                    updateComponent(
                        renderComponents.bodyComponents,
                        content,
                        if (isRoot) {
                            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f)
                        } else {
                            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        },
                        R.id.loki_component_body,
                        disableOverScroll = false
                    )
                }
                RenderAction.APPEND -> {
                    // An appended body uses wrap-content height even for a root, unlike ADD and
                    // UPDATE.
                    appendComponent(
                        renderComponents.bodyComponents,
                        content,
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
                        R.id.loki_component_body
                    )
                }
                else -> {
                    /* 不显示Body  */
                }
            }
        } else {
            when (bodyAction) {
                RenderAction.ADD -> {
                    // 判断是Root下发空数据要初始化bodyContainer 保持长度
                    if (isRoot) {
                        // A root keeps a body even with no components: an empty View with the body
                        // id holds the weighted space, so a footer still sits at the bottom.
                        bodyContainer = View(lokiContext.context)
                        bodyContainer?.id = R.id.loki_component_body
                        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f)
                    }
                }
                RenderAction.UPDATE -> {
                    // 判断是Root下发空数据要初始化bodyContainer 保持长度
                    val oldBodyView = contentChildOf(content, content.findViewById<View>(R.id.loki_component_body))
                    val index = content.indexOfChild(oldBodyView)
                    oldBodyView?.let {
                        content.removeView(it)
                    }
                    // A non-root body is simply dropped here; a root gets a fresh placeholder at
                    // the old position, and bodyContainer points to it.
                    if (isRoot) {
                        val emptyBodyView = View(lokiContext.context)
                        emptyBodyView.id = R.id.loki_component_body
                        bodyContainer = emptyBodyView
                        content.addView(
                            emptyBodyView,
                            index,
                            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f)
                        )
                    }
                }
                else -> {
                    // 其他action无需处理
                }
            }
        }
        // Wrapping happens only on ADD and only for a view not yet attached, so a bodyContainer
        // kept from an earlier render, which already sits in a refresher, is not added a second
        // time. The body fills the refresher, the refresher fills a FrameLayout, and that
        // FrameLayout takes the params chosen above.
        bodyContainer?.let { bc ->
            if (bodyAction == RenderAction.ADD && bc.parent == null) {
                // 用SmartRefreshLayout包裹Body，提供刷新和加载更多能力
                val refresher = SmartRefreshLayout(context)
                bodyRefresher = refresher
                initBodyRefresher(context, refresher)
                refresher.addView(bc, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                val refresherContainer = FrameLayout(context)
                refresherContainer.addView(refresher, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                content.addView(refresherContainer, layoutParams)
                // bodyContainer is set by now, so the cached items reach the adapter instead of
                // being queued again.
                appendBodyDataList(bodyItemDataListCache)
            }
        }
    }

    /**
     * Footer step of renderByAction, mirroring the header step except that the footer is built
     * with over-scroll turned off.
     */
    private fun renderFooterByAction(
        renderComponents: RenderComponents,
        footerAction: RenderAction,
        content: LinearLayout
    ) {
        if (renderComponents.footerComponents.isNotEmpty() == true) {
            when (footerAction) {
                RenderAction.ADD -> {
                    generateView(renderComponents.footerComponents, R.id.loki_component_footer, true)?.let {
                        content.addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    }
                }
                RenderAction.UPDATE -> {
                    updateComponent(
                        renderComponents.footerComponents,
                        content,
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
                        R.id.loki_component_footer,
                        disableOverScroll = true
                    )
                }
                RenderAction.APPEND -> {
                    appendComponent(
                        renderComponents.footerComponents,
                        content,
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
                        R.id.loki_component_footer,
                        disableOverScroll = true
                    )
                }
                else -> {
                    /* 不显示Footer */
                }
            }
        } else {
            if (footerAction == RenderAction.UPDATE) {
                val footerContainer = content.findViewById<View>(R.id.loki_component_footer)
                footerContainer?.let {
                    content.removeView(it)
                }
            }
        }
    }

    /**
     * Re-renders each section with its own action; every action defaults to UPDATE. The content
     * container must already exist in parent, since it is found by id and the call returns
     * silently without it, as it also does for a null component. Floats come first, then header,
     * body and footer, which is also the order in which ADD actions append to content.
     */
    fun renderByAction(
        component: LokiDomComponent?,
        parent: ViewGroup,
        headerAction: RenderAction = RenderAction.UPDATE,
        bodyAction: RenderAction = RenderAction.UPDATE,
        footerAction: RenderAction = RenderAction.UPDATE,
        floatAction: RenderAction = RenderAction.UPDATE,
    ) {
        val renderComponents = split(component) ?: return
        val content = parent.findViewById<LinearLayout>(R.id.loki_component_content) ?: return
        val context = lokiContext.context

        renderFloatByAction(renderComponents, floatAction, parent)
        renderHeaderByAction(renderComponents, headerAction, content)
        renderBodyByAction(context, renderComponents, bodyAction, content)
        renderFooterByAction(renderComponents, footerAction, content)
    }

    /**
     * 更新组件渲染。
     */
    fun updateNode(component: LokiDomComponent?, parent: ViewGroup, allDataChange: Boolean = false) {
        // Works like renderByAction with every action set to UPDATE, except that allDataChange is
        // passed down so list sections are refreshed with notifyDataSetChanged instead of a
        // DiffUtil pass.
        val renderComponents = split(component) ?: return
        val content = parent.findViewById<LinearLayout>(R.id.loki_component_content) ?: return
        renderFloatByAction(renderComponents, RenderAction.UPDATE, parent)

        if (renderComponents.headerComponents.isNotEmpty() == true) {
            updateComponent(
                renderComponents.headerComponents,
                content,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
                R.id.loki_component_header,
                disableOverScroll = false,
                allDataChange = allDataChange
            )
        } else {
            val headerContainer = content.findViewById<View>(R.id.loki_component_header)
            headerContainer?.let {
                content.removeView(it)
            }
        }
        if (renderComponents.bodyComponents.isNotEmpty() == true) {
            val layoutParams = if (isRoot) {
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f)
            } else {
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            updateComponent(
                renderComponents.bodyComponents,
                content,
                layoutParams,
                R.id.loki_component_body,
                allDataChange = allDataChange,
                disableOverScroll = false,
            )
        } else {
            // 判断是Root才添加

            val bodyContainer = contentChildOf(content, content.findViewById<View>(R.id.loki_component_body))
            // index is -1 when no body was found, which appends the placeholder at the end. Unlike
            // renderBodyByAction, this path leaves the bodyContainer field unchanged.
            val index = content.indexOfChild(bodyContainer)
            bodyContainer?.let {
                // 这里我把Body直接移除，是因为里面都会变成空的
                content.removeView(it)
            }
            if (isRoot) {
                val emptyBodyView = View(lokiContext.context)
                emptyBodyView.id = R.id.loki_component_body
                content.addView(emptyBodyView, index, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f))
            }
        }
        if (renderComponents.footerComponents.isNotEmpty() == true) {
            updateComponent(
                renderComponents.footerComponents,
                content,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
                R.id.loki_component_footer,
                disableOverScroll = true,
                allDataChange = allDataChange
            )
        } else {
            val footerContainer = content.findViewById<View>(R.id.loki_component_footer)
            footerContainer?.let {
                content.removeView(it)
            }
        }
    }

    /**
     * Builds everything from scratch: creates the vertical content container with the content id,
     * adds it to parent with match-parent size, renders floats with ADD, then header, body and
     * footer in that order.
     */
    fun renderNode(component: LokiDomComponent?, parent: ViewGroup) {
        val renderComponents = split(component) ?: return
        val context = lokiContext.context
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.id = R.id.loki_component_content
        parent.addView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        renderFloatByAction(renderComponents, RenderAction.ADD, parent)

        if (renderComponents.headerComponents.isNotEmpty() == true) {
            // A list header is added with match-width, wrap-height params; a single-view header
            // keeps any params its view already has and only gets those defaults when it has none.
            if (renderComponents.headerComponents.size > 1) {
                content.addView(
                    generateView(renderComponents.headerComponents, R.id.loki_component_header),
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                )
            } else {
                val headerComponent = generateView(renderComponents.headerComponents, R.id.loki_component_header)
                if (headerComponent != null) {
                    if (headerComponent.layoutParams == null) {
                        headerComponent.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                    content.addView(headerComponent)
                }
            }
        }

        var layoutParams: LinearLayout.LayoutParams? = null
        if (renderComponents.bodyComponents.isNotEmpty() == true) {
            val bodyView = generateView(renderComponents.bodyComponents, R.id.loki_component_body)
            bodyContainer = bodyView
            layoutParams = if (isRoot) {
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f)
            } else {
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        } else {
            // 判断是Root才添加
            if (isRoot) {
                // 这里保底判断，至少要有Body
                val emptyBodyView = View(lokiContext.context)
                emptyBodyView.id = R.id.loki_component_body
                bodyContainer = emptyBodyView
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f)
            }
        }
        // Unlike the ADD step of renderBodyByAction, there is no parent check here, so
        // bodyContainer must not already sit in another view when this runs, or adding it to the
        // refresher fails.
        bodyContainer?.let { bc ->
            // 用SmartRefreshLayout包裹Body，提供刷新和加载更多能力
            val refresher = SmartRefreshLayout(context)
            bodyRefresher = refresher
            initBodyRefresher(context, refresher)
            refresher.addView(bc, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            val refresherContainer = FrameLayout(context)
            refresherContainer.addView(refresher, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            content.addView(refresherContainer, layoutParams)
            // The pending items reach the adapter now, because bodyContainer was just set.
            appendBodyDataList(bodyItemDataListCache)
        }

        // The footer follows the header's params rule but is generated with over-scroll disabled.
        if (renderComponents.footerComponents.isNotEmpty() == true) {
            if (renderComponents.footerComponents.size > 1) {
                content.addView(
                    generateView(renderComponents.footerComponents, R.id.loki_component_footer, true),
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                )
            } else {
                val footerComponent = generateView(renderComponents.footerComponents, R.id.loki_component_footer, true)
                if (footerComponent != null) {
                    if (footerComponent.layoutParams == null) {
                        footerComponent.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                    content.addView(footerComponent)
                }
            }
        }
    }

    /**
     * Replaces one section in place. When both the new data and the current view are lists, the
     * existing RecyclerView and its scroll position are kept and only the data changes; otherwise
     * a new view is generated and put where the old one stood.
     */
    private fun updateComponent(
        compList: List<LokiDomComponent>,
        content: LinearLayout,
        lp: LinearLayout.LayoutParams,
        viewId: Int,
        disableOverScroll: Boolean = false,
        allDataChange: Boolean = false
    ) {
        // A list is reused only when the new data still has more than one component: going from 3
        // components to 1 turns the RecyclerView into a single view, and going from 1 to 3
        // replaces the single view with a new RecyclerView.
        val disableListAnimEnable = compList.size > 1
        // findViewById also searches below content, so the match may sit inside the body wrapper
        // or deeper.
        val view = content.findViewById<View>(viewId)
        if (disableListAnimEnable && view is RecyclerView) {
            // A RecyclerView with this id must hold a LokiViewAdapter; any other adapter fails
            // this cast. oldList is read before setNewData so the diff compares the previous data
            // with the new.
            val adapter = view.adapter as LokiViewAdapter
            val oldList = adapter.dataSet
            //maintain list scroll position in update list data
            val recyclerViewCanScroll = view.canScrollVertically(-1)
            adapter.setNewData(compList.toMutableList() )
            if (allDataChange){
                adapter.notifyDataSetChanged()
            } else{
                // detectMoves is false, so a reordered item is dispatched as a removal plus an
                // insertion.
                val difUtil = DiffUtil.calculateDiff(LokiDiffCallback(oldList, adapter.dataSet),false)
                difUtil.dispatchUpdatesTo(adapter)
            }
            if(!recyclerViewCanScroll) {
                view.scrollToPosition(0)
            }
        } else {
            var index = -1
            // The direct child of content that holds the view, the view itself or the body's
            // wrapper, is replaced at its old index. Otherwise index stays -1 and the new view is
            // appended at the end of content.
            val oldView = contentChildOf(content, view)
            if (oldView != null) {
                index = content.indexOfChild(oldView)
                content.removeView(oldView)
            }
            content.addView(
                generateView(compList, viewId, disableOverScroll),
                index,
                lp
            )
        }
    }

    /**
     * Adds components to a section without dropping what the section already shows.
     */
    private fun appendComponent(
        compList: List<LokiDomComponent>,
        content: LinearLayout,
        lp: LinearLayout.LayoutParams,
        viewId: Int,
        disableOverScroll: Boolean = false,
    ) {
        val disableListAnimEnable = compList.size > 1
        val view = content.findViewById<View>(viewId)
        if (disableListAnimEnable && view is RecyclerView) {
            val adapter = view.adapter as LokiViewAdapter
            // The new data is the adapter's mainData followed by every incoming component whose
            // key no existing item has: with existing keys a and b, an incoming list of b and c
            // adds only c. The diff still runs from the old dataSet to the new one.
            val oldList = adapter.dataSet
            val newList = mutableListOf<ILokiItemData>()
            val oldDataSet = adapter.mainData
            newList.addAll(oldDataSet)
            val appendList = compList.filterNot {
                oldDataSet.associateBy { it.key }.containsKey(it.key)
            }
            newList.addAll(appendList.toList())
            adapter.setNewData(newList)
            val difUtil = DiffUtil.calculateDiff(LokiDiffCallback(oldList, adapter.dataSet),false)
            difUtil.dispatchUpdatesTo(adapter)
        } else {
            // When the section is not a reusable list, the old view is removed only if it is a
            // direct child of content, and the new view is always added at the end of content
            // rather than at the old position.
            if (view?.parent === content) {
                content.removeView(view)
            }
            content.addView(
                generateView(compList, viewId, disableOverScroll),
                lp
            )
        }
    }

    /**
     * Hands extra items to the body list. Before a body exists, the items are only queued in
     * bodyItemDataListCache; once it exists, they go to the adapter's appendExtensionData, and a
     * body that is a single view or a placeholder takes nothing.
     */
    fun appendBodyDataList(dataList: List<ILokiItemData>) {
        if (bodyContainer == null) {
            bodyItemDataListCache.addAll(dataList)
            return
        }
        (bodyContainer as? RecyclerView)?.let {
            (it.adapter as? LokiViewAdapter)?.appendExtensionData(dataList)
        }
    }

    // The view itself when it is a direct child of content, the wrapper of this render's body,
    // or null for a view that sits deeper (a nested render's).
    private fun contentChildOf(content: ViewGroup, view: View?): View? =
        if (view != null && view.parent === bodyRefresher) bodyRefresher?.parent as? View
        else view?.takeIf { it.parent === content }

    /**
     * Builds the view for one section and needs a non-empty list: more than one component gives a
     * RecyclerView, exactly one gives that component's own view bound at position 0, and an empty
     * list fails on compList[0]. The result carries viewId so later updates can find it, and it is
     * null when the single component's view cannot be created.
     */
    internal fun generateView(compList: List<LokiDomComponent>, viewId: Int, disableOverScroll: Boolean = false): View? {
        var view: View? = null
        if (compList.size > 1) {
            // 使用ParentNestedRecyclerView支持嵌套滚动
            val recyclerView = ParentNestedRecyclerView(lokiContext.context)
            // Checked only on the list path; a single-view section never reads spanCount.
            if (spanCount <= 0) {
                throw IllegalStateException("Span count must be a positive number.")
            }
            recyclerView.adapter = LokiViewAdapter(lokiContext, compList)
            val manager = GridLayoutManager(lokiContext.context, spanCount)
            manager.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The adapter is looked up on every call, so sizes follow data swapped in by
                    // setNewData. A position past the data, or a span of 0 or less, takes the
                    // whole row: with spanCount 3, an item of span 0 spans 3, while an item of
                    // span 1 shares its row with two others.
                    val dataSet = (recyclerView.adapter as LokiViewAdapter).dataSet
                    var span = if (position < dataSet.size) {
                        dataSet.get(position).getSpanSize()
                    } else {
                        manager.spanCount
                    }
                    return if (span <= 0) {
                        manager.spanCount
                    } else {
                        span
                    }
                }
            }

            recyclerView.layoutManager = manager

            // 绑定 RecyclerView 悬浮吸顶的逻辑。
            LokiSticky.bindSticky(recyclerView) {
                    // An item pins to the top only when it is a LokiDomComponent whose
                    // renderPosition is STICKY; other data types and positions past the data never
                    // stick.
                    target: RecyclerView,
                    dataPosition: Int ->
                when (val data = target.adapter?.let {
                    if (it is LokiViewAdapter) {
                        if (dataPosition < it.dataSet.size) {
                            it.dataSet[dataPosition]
                        } else {
                            null
                        }
                    } else null
                }) {
                    is LokiDomComponent -> {
                        data.renderPosition is RenderPosition.STICKY
                    }
                    else -> false
                }
            }

            // Every list built here shares lokiContext.pool, so item views can be reused across
            // header, body and footer lists and across renders that share this context.
            recyclerView.setRecycledViewPool(lokiContext.pool)
            if (disableOverScroll) {
                // Footers pass true, so their lists show no over-scroll effect.
                recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            }
            recyclerView.id = viewId
            // 禁用子组件元素动画
            recyclerView.itemAnimator = null
            view = recyclerView
        } else {
            // instanceView may return null; then no id or data is set, and callers that use let
            // skip adding the section.
            view =
                instanceView(lokiContext, compList[0].getViewType())
            if (view != null) {
                view.id = viewId
                initData(
                    lokiContext,
                    view,
                    compList[0],
                    0
                )
            }
        }
        return view
    }

    /**
     * 初始化浮层
     */
    fun bindFloatComponentData(
        view: View?,
        lokiDomComponent: LokiDomComponent?,
        parent: ViewGroup?,
    ) {
        // Does nothing unless view, component and parent are all present. It binds data at
        // position 0 and builds a full-screen popup but does not show it; the popup is stored
        // under the component's name, and initFloatPopupWindow calls lokiContext.showComponent
        // with that name right afterwards.
        if (view != null  && lokiDomComponent != null && parent != null) {
            initData(
                lokiContext,
                view,
                lokiDomComponent,
                0
            )
            val popupWindow = BackInterceptionPopupWindow(
                view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true
            )
            // 背景透明。
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 可以退出。
            popupWindow.isOutsideTouchable = true
            popupWindow.isTouchable = true
            // 浮层禁用焦点功能
            if (disableFloatFocus) {
                popupWindow.isFocusable = false
            }

            // On dismissal, the component is marked hidden, a RenderComponent is told its
            // visibility changed, and every registered listener is called in the order it was
            // added.
            popupWindow.setOnDismissListener {
                lokiDomComponent.visible = false
                if(lokiDomComponent is RenderComponent) {
                    lokiDomComponent.onVisibleChanged(false)
                }

                // 通知所有注册的监听器，浮层组件已被关闭
                for (listener in onFloatComponentDismissListeners) {
                    listener.onDismiss(lokiDomComponent)
                }
            }
            // 如果RenderComponent定义了floatPosition属性, 则直接使用
            val floatPosition = (lokiDomComponent as? RenderComponent)?.getFloatPosition() ?: lokiDomComponent.renderPosition
            // Overwrites any earlier entry with the same name, including a hidden entry made by
            // assembleFloatComponentData.
            lokiContext.floatPopupWindows.put(
                lokiDomComponent.name,
                com.renvovia.loki.persist.FloatComponent(
                    parent,
                    FloatPosition(
                        floatPosition.left,
                        floatPosition.top,
                        floatPosition.right,
                        floatPosition.bottom
                    ),
                    popupWindow,
                    view,
                    lokiDomComponent
                )
            )
        }
    }

    companion object {
        /**
         * 分割渲染节点。
         */
        fun split(component: LokiDomComponent?): RenderComponents? {
            // A null component gives null, which makes every render entry point return early.
            if (component == null) {
                return null
            }
            val headerComponents = mutableListOf<LokiDomComponent>()
            val footerComponents = mutableListOf<LokiDomComponent>()
            val bodyComponents = mutableListOf<LokiDomComponent>()
            // Floats are collected first, from the whole tree with the root included.
            val floatComponents = splitFloat(component)
            // Flattening starts from the children, so the root itself never lands in header, body
            // or footer. Nodes marked FLOAT are skipped here, and any other position besides
            // HEADER and FOOTER, STICKY included, goes to the body in the order the flattening
            // returns.
            val flatComponents = Loki.flatComponentTree(component.children)
            for (c in flatComponents) {
                when (c.renderPosition) {
                    is RenderPosition.HEADER -> {
                        headerComponents.add(c)
                    }

                    is RenderPosition.FLOAT -> {
                        // 之前已经 splitFloat
                    }

                    is RenderPosition.FOOTER -> {
                        footerComponents.add(c)
                    }

                    else -> {
                        bodyComponents.add(c)
                    }
                }
            }
            val renderComponents = RenderComponents(
                headerComponents = headerComponents,
                footerComponents = footerComponents,
                bodyComponents = bodyComponents,
                floatComponents = floatComponents
            )
            return renderComponents
        }

        /**
         * Depth-first search that stops at the first FLOAT node on each branch: for a root with
         * children A (FLOAT, holding B as FLOAT) and C (HEADER, holding D as FLOAT), it returns A
         * and D, and B is not collected as a separate float.
         */
        private fun splitFloat(component: LokiDomComponent): List<LokiDomComponent> {
            val flatFloatComponents: MutableList<LokiDomComponent> = mutableListOf()
            when (component.renderPosition) {
                is RenderPosition.FLOAT -> {
                    flatFloatComponents.add(component)
                }
                else -> {
                    for (c in component.children) {
                        flatFloatComponents.addAll(splitFloat(c))
                    }
                }
            }
            return flatFloatComponents
        }

        /**
         * Result of split: four lists, each possibly empty, that the render methods test with
         * isNotEmpty before building a section.
         */
        class RenderComponents(
            val headerComponents: List<LokiDomComponent>,
            val footerComponents: List<LokiDomComponent>,
            val bodyComponents: List<LokiDomComponent>,
            val floatComponents: List<LokiDomComponent>,
        )
    }
}
