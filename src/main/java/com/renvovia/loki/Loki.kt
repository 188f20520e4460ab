package com.renvovia.loki

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvovia.loki.callback.LokiEventCallback
import com.renvovia.loki.callback.OnBodyLoadMoreListener
import com.renvovia.loki.callback.OnBodyRefreshListener
import com.renvovia.loki.callback.OnFloatComponentDismissListener
import com.renvovia.loki.callback.delegate.RefresherLabelDelegate
import com.renvovia.loki.lopt.component.Component
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.ILokiItemData
import com.renvovia.loki.lopt.component.LokiDomComponent
import com.renvovia.loki.lopt.component.LoptParser
import com.renvovia.loki.lopt.component.RenderPosition
import com.renvovia.loki.lopt.component.bean.ComponentBean
import com.renvovia.loki.persist.FloatComponent
import com.renvovia.loki.protocol.RenderComponent
import com.renvovia.loki.provider.LokiViewItemProvider

import kotlin.jvm.JvmOverloads
import com.renvovia.loki.persist.ViewSet

/**
 * Core class for Loki view rendering and management.
 * Provides a unified API for rendering and updating Loki components.
 * 
 * @param lokiContext  LokiContext instance for this rendering engine
 * @param spanCount  Number of columns for grid layout
 * @param disableFloatFocus  Disable focus handling for floating components
 * @see LokiContext
 */
class Loki @JvmOverloads constructor(
    private val lokiContext: LokiContext,
    spanCount: Int = 1,
    private val disableFloatFocus: Boolean = false
) {
    private val render: LokiRender = LokiRender(lokiContext, true, spanCount, disableFloatFocus)
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Register an update listener
     */
    fun registerUpdateListener(l: (ComponentBean.ActionBean?) -> Unit) {
        updateListener.add(l)
    }

    /**
     * Unregister an update listener
     */
    fun unregisterUpdateListener(l: (ComponentBean.ActionBean?) -> Unit) {
        updateListener.remove(l)
    }

    /**
     * Render Loki view into parent view
     */
    suspend fun render(parent: ViewGroup, lopt: String, rtl: Boolean) {
        lokiContext.attach(this)
        val pr = LoptParser(lopt, rtl)
        pr.parse()
        val node = pr.root
        // A first render replaces the state map, while updateRender and renderByAction merge into
        // it with appendState.
        lokiContext.setState(pr.stateMap)
        lokiContext.root = node
        // If parsing yields no root, the state is still set and the root is set to null, but
        // nothing is rendered.
        node?.let {
            render.renderNode(it, parent)
        }
    }

    /**
     * Parse LOPT and update the rendered view
     */
    suspend fun updateRender(parent: ViewGroup, lopt: String, rtl: Boolean) {
        lokiContext.attach(this)
        val pr = LoptParser(lopt, rtl)
        pr.parse()
        val node = pr.root
        lokiContext.appendState(pr.stateMap)
        lokiContext.root = node

        node?.let {
            render.updateNode(it, parent)
        }
    }

    suspend fun renderAppend(comp: LokiDomComponent, lopt: String, rtl: Boolean) {
        val pr = LoptParser(lopt, rtl)
        pr.parse()
        // Only the subtree whose name matches comp is used. If there is no match, neither the
        // component nor the state changes.
        val node = findComponentByName(pr.root, comp.name)
        node?.let {
            comp.append(it)
            lokiContext.appendState(pr.stateMap)
            // Listeners are notified after the state is merged, so they see the new values.
            lokiContext.performDomComponentChanged(it.name)
        }
    }

    /**
     * For use when a component inside the tree should be targeted directly.
     */
    suspend fun reRender(comp: LokiDomComponent, lopt: String, rtl: Boolean) {
        val pr = LoptParser(lopt, rtl)
        pr.parse()
        val node = findComponentByName(pr.root, comp.name)
        node?.let {
            comp.reset(it)
            // setState replaces the whole state map, not only the entries for this component.
            // renderAppend uses appendState instead.
            lokiContext.setState(pr.stateMap)
            lokiContext.performDomComponentChanged(it.name)
        }
    }

    fun reRender() {
        // Re-renders the stored root into the stored container. reRenderAllData differs only by
        // passing true.
        render.updateNode(lokiContext.root, lokiContext.lokiContainer)
    }

    fun reRenderAllData() {
        render.updateNode(lokiContext.root, lokiContext.lokiContainer, true)
    }

    fun generateView(compList: List<LokiDomComponent>, disableOverScroll: Boolean = false): View? {
        return render.generateView(compList, 0, disableOverScroll)
    }

    suspend fun renderByAction(
        parent: ViewGroup,
        lopt: String,
        rtl: Boolean,
        action: RenderAction = RenderAction.UPDATE
    ) {
        // The same action is applied to the header, body, footer and float regions.
        renderByAction(parent, lopt, rtl, action, action, action, action)
    }

    suspend fun renderByAction(
        parent: ViewGroup,
        lopt: String,
        rtl: Boolean,
        headerAction: RenderAction = RenderAction.UPDATE,
        bodyAction: RenderAction = RenderAction.UPDATE,
        footerAction: RenderAction = RenderAction.UPDATE,
        floatAction: RenderAction = RenderAction.UPDATE,
    ) {
        val pr = LoptParser(lopt, rtl)
        pr.parse()
        val node = pr.root
        lokiContext.appendState(pr.stateMap)
        node?.let {
            val merger = LokiMerger(lokiContext, rtl)
            // Requires that render or updateRender has already set a root; the `!!` throws
            // otherwise. The parsed node is merged into that existing root before it is rendered,
            // and neither attach nor setRoot is called here.
            merger.joinModel(lokiContext.root!!, node, false)
            render.renderByAction(node,  parent, headerAction, bodyAction, footerAction, floatAction)
        }
    }


    suspend fun appendFloat(floatComponents: List<LokiDomComponent>, parent: ViewGroup) {
        render.renderFloatByAction(floatComponents, RenderAction.APPEND, parent)
    }

    fun addOnFloatComponentDismissListener(listener: OnFloatComponentDismissListener?) {
        render.addOnFloatComponentDismissListener(listener)
    }

    fun removeOnFloatComponentDismissListener(listener: OnFloatComponentDismissListener?) {
        render.removeOnFloatComponentDismissListener(listener)
    }


    fun setBizDataByKey(key: String, bizData: String):Boolean{
        // The body view must exist, and if it is a RecyclerView its adapter must be a
        // LokiViewAdapter. Both are assumed without a fallback.
        val bodyView: View = lokiContext.lokiContainer.findViewById(R.id.loki_component_body)
        if (bodyView is RecyclerView){
            val adapter = bodyView.adapter as LokiViewAdapter
            adapter.dataSet?.forEach {
                // Only the first matching component is updated. notifyDataSetChanged then rebinds
                // the whole list.
                if (it is Component && it.domBlocks != null && it.domBlocks!!.contains(key)){
                    it.setDomBlocksInfo(bizData)
                    adapter.notifyDataSetChanged()
                    return true
                }
            }
        }
        return false
    }

    /**
     * Find the DomBlocks data of the body component that matches the given key.
     */
    fun findBizDataByKey(key: String):String?{
        val bodyView: View = lokiContext.lokiContainer.findViewById(R.id.loki_component_body)
        if (bodyView is RecyclerView){
            val adapter = bodyView.adapter as LokiViewAdapter
            adapter.dataSet?.forEach {
                if (it is Component && it.domBlocks != null && it.domBlocks!!.contains(key)){
                    // Same match rule as setBizDataByKey: the first component whose domBlocks
                    // matches the key wins.
                    return it.domBlocks
                }
            }
        }
        return null
    }

    /**
     * Append data to body RecyclerView (which supports pagination)
     */
    fun appendBodyDataList(dataList: List<ILokiItemData>) {
        render.appendBodyDataList(dataList)
    }

    /**
     * Set body load more event listener
     */
    fun setOnBodyLoadMoreListener(listener: OnBodyLoadMoreListener?) {
        render.setOnBodyLoadMoreListener(listener)
    }

    /**
     * Set body refresh event listener
     */
    fun setOnBodyRefreshListener(listener: OnBodyRefreshListener?) {
        render.setOnBodyRefreshListener(listener)
    }

    /**
     * Configure the body refresher footer labels through the given callback.
     */
    fun setOnBodyRefresherFooterLabelCallback(callback: ((RefresherLabelDelegate) -> Unit)?) {
        // The callback receives the RefresherLabelDelegate object itself, not anything tied to
        // this instance or to render.
        callback?.invoke(RefresherLabelDelegate)
    }

    /**
     * Set whether body loads more
     */
    fun setEnableBodyLoadMore(enabled: Boolean) {
        render.setEnableBodyLoadMore(enabled)
    }

    /**
     * Set whether body refreshes
     */
    fun setEnableBodyRefresh(enabled: Boolean) {
        render.setEnableBodyRefresh(enabled)
    }

    /**
     * Register item provider for its custom ViewType
     * @param provider item provider handling its view type
     */
    fun registerItemProvider(provider: LokiViewItemProvider) {
        val viewType = provider.viewType
        // One provider per view type; registering the same type again replaces the earlier
        // provider.
        lokiContext.itemProviders[viewType] = provider
    }


    /**
     * Register event handler for specific event type
     * @param eventType Event type string
     * @param handler Event handler function that receives ActionBean and data
     */
    fun registerEventHandler(
        eventType: String,
        handler: (ComponentBean.ActionBean, Any?) -> Unit
    ) {
        // The list for a type is created on its first registration.
        if (eventHandlerList[eventType] == null) {
            eventHandlerList[eventType] = mutableListOf()
        }
        eventHandlerList[eventType]?.add(handler)
    }

    /**
     * Unregister event handler for specific event type
     * @param eventType Event type string
     * @param handler Event handler function to remove
     */
    fun unregisterEventHandler(
        eventType: String,
        handler: (ComponentBean.ActionBean, Any?) -> Unit
    ) {
        // Removes one occurrence of the handler. An empty list stays in the map.
        eventHandlerList[eventType]?.remove(handler)
    }

    /**
     * Trigger all handlers registered for the action type of the bean
     * @param bean ComponentBean with action configuration
     * @param data Additional event data
     */
    fun handleEvent(bean: ComponentBean.ActionBean, data: Any? = null) {
        // Handlers run in registration order, and the same handler registered twice runs twice.
        // Handlers must not register or unregister for this type while being dispatched.
        eventHandlerList[bean.actionType]?.forEach {
            it.invoke(bean, data)
        }
    }

    /**
     * Set event listener for specific event type
     * @param eventType Event type string
     * @param handler Event handler function that receives ActionBean, data, and callback
     */
    fun setEventListener(
        eventType: String,
        handler: (ComponentBean.ActionBean, Any?, LokiEventCallback?) -> Unit
    ) {
        // Only one listener per type; a later call replaces the earlier one. This map is separate
        // from the one used by registerEventHandler.
        eventListener[eventType] = handler
    }

    /**
     * Handle event with callback
     * @param bean ComponentBean with action configuration
     * @param data Additional event data
     * @param callback Callback to receive result when event is complete
     */
    fun handleEvent(
        bean: ComponentBean.ActionBean,
        data: Any? = null,
        callback: LokiEventCallback?
    ) {
        // If no listener is set for the type, the callback is never invoked.
        val handler = eventListener[bean.actionType]
        handler?.invoke(bean, data, callback)
    }

    /**
     * Show error for a specific component by name
     * Marks the component with error state and displays error message to user
     * @param componentName Component name to mark as error
     * @param message Error message to display
     */
    internal fun showComponentError(componentName: String, message: String?) {
        // Body, header and footer are all checked, so a name that matches in several regions shows
        // the error in each.
        val bodyView = lokiContext.lokiContainer.findViewById<View>(R.id.loki_component_body)
        showComponentError(componentName, bodyView, message)

        val headerView =
            lokiContext.lokiContainer.findViewById<View>(R.id.loki_component_header)
        showComponentError(componentName, headerView, message)

        val footerView =
            lokiContext.lokiContainer.findViewById<View>(R.id.loki_component_footer)
        showComponentError(componentName, footerView, message)
    }

    /**
     * Bind data to a float component popup window by component name
     * If the popup window for this component is already showing, dismiss it and bind new data
     * 
     * @param name Component name to bind data to
     */
    fun bindFloatComponentDataByName(name: String?) {
        if (name == null) {
            return
        }
        // The entry is read again after dismissing, so the bind uses whatever is stored under the
        // name once the dismiss has run. If no entry remains, nothing is bound.
        var floatComponent = lokiContext.floatPopupWindows[name] as? FloatComponent
        floatComponent?.let {
            val popupWindow = it.popupWindow
            if (popupWindow != null && popupWindow.isShowing) {
                popupWindow.dismiss()
            }
        }
        
        floatComponent = lokiContext.floatPopupWindows[name] as? FloatComponent
        floatComponent?.let { floatComp ->
            render.bindFloatComponentData(
                floatComp.view,
                floatComp.lokiDomComponent,
                floatComp.parent
            )
        }
    }

    fun requestUpdate() {
        // Listeners always run on the main thread. They run inline when already there, and
        // otherwise are posted in FIFO order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            performUpdate(null)
        } else {
            mainHandler.post {
                performUpdate(null)
            }
        }
    }

    fun requestUpdate(param: ComponentBean.ActionBean) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            performUpdate(param)
        } else {
            mainHandler.post {
                performUpdate(param)
            }
        }
    }

    private fun performUpdate(param: ComponentBean.ActionBean?) {
        // The list is not synchronized, and dispatch always happens on the main thread. A listener
        // that registers or unregisters during dispatch would break the iteration.
        updateListener.forEach {
            it.invoke(param)
        }
    }

    private fun findPosByComponentName(
        view: RecyclerView,
        componentName: String,
        findInChildComponent: Boolean = true
    ): Int? {
        val adapter = view.adapter
        if (adapter is LokiViewAdapter) {
            // Returns the index of the first top-level row whose component, or any descendant, has
            // the name. A nested component therefore resolves to its ancestor's row.
            adapter.mainData.forEachIndexed { index, data ->
                if (data is LokiDomComponent) {
                    // Direct match
                    if (data.name == componentName) {
                        return index
                    }

                    // If findInChildComponent is true, check if any descendant matches
                    if (findInChildComponent && data is LokiDomComponent) {
                        if (hasComponentWithName(data, componentName)) {
                            return index
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Recursively check if a component or its descendants have the given name
     * @param component Component to check
     * @param targetName Target component name to search for
     * @return true if component or any descendant has matching name
     */
    private fun hasComponentWithName(component: LokiDomComponent, targetName: String): Boolean {
        if (component.name == targetName) {
            return true
        }
        for (child in component.children) {
            if (hasComponentWithName(child, targetName)) {
                return true
            }
        }
        return false
    }

    /**
     * Perform two operations:
     * 1. If view is RecyclerView, find the component's position and its item view; if the item view
     *    is not laid out, scroll to the position and show the error after a delay
     * 2. If view is component, show the error directly
     */
    private fun showComponentError(
        componentName: String,
        view: View?,
        message: String?
    ) {
        if (view is RecyclerView) {
            findPosByComponentName(view, componentName)?.let {
                // findViewByPosition returns null for rows that are off screen or not yet laid
                // out, so the row is scrolled to the top before showing the error.
                val viewToShowError = view.layoutManager?.findViewByPosition(it)
                if (viewToShowError == null) {
                    if (view.layoutManager is LinearLayoutManager) {
                        (view.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                            it,
                            0
                        )
                    } else {
                        view.scrollToPosition(it)
                    }

                    // Waits 500 ms for the scroll to lay the row out. If the row is still absent,
                    // or is not a RenderComponent, the error is never shown.
                    mainHandler.postDelayed({
                        val viewToShowErrorAfterScroll =
                            view.layoutManager?.findViewByPosition(it)
                        if (viewToShowErrorAfterScroll is RenderComponent) {
                            viewToShowErrorAfterScroll.showError(componentName, message)
                        }
                    }, 500)
                } else if (viewToShowError is RenderComponent) {
                    viewToShowError.showError(componentName, message)
                }
            }

        } else if (view is RenderComponent) {
            // Outside a RecyclerView, the region's component is read from the view tag. Only that
            // component's own name is matched, not its descendants.
            val componentBean = (view.getTag(
                R.id.loki_component_view_data
            ) as? LokiDomComponent)
            if (componentBean != null && componentName == componentBean.name) {
                view.showError(componentName, message)
            }
        } 
    }

    /**
     * Try to scroll to component if it is in root list and view is RecyclerView
     */
    private fun tryScrollToComponent(componentName: String, view: View?) {
        if (view is RecyclerView) {
            var targetPosition: Int? = null
            val adapter = view.adapter
            if (adapter is LokiViewAdapter) {
                // Only top-level names are matched here, unlike findPosByComponentName, so a
                // nested component name causes no scroll.
                for (i in 0 until adapter.mainData.size) {
                    val data = adapter.mainData[i]
                    if (data is LokiDomComponent && data.name == componentName) {
                        targetPosition = i
                        break
                    }
                }
            }
            if (targetPosition != null) {
                if (view.layoutManager is LinearLayoutManager) {
                    (view.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        targetPosition,
                        0
                    )
                } else {
                    view.scrollToPosition(targetPosition)
                }
            }
        }
    }

    private fun tryToggleComponent(componentName: String, view: View?, show: Boolean) {
        if (view is RecyclerView) {
            // Passes false, so only a top-level name matches. There is no scrolling here, so rows
            // that are not laid out are not toggled.
            findPosByComponentName(view, componentName, false)?.let {
                val viewToShowError = view.layoutManager?.findViewByPosition(it)
                if (viewToShowError is RenderComponent) {
                    viewToShowError.onVisibleChanged(show)
                }
            }

        } else if (view is RenderComponent) {
            val componentBean = (view.getTag(
                R.id.loki_component_view_data
            ) as? LokiDomComponent)
            if (componentBean != null && componentName == componentBean.name) {
                view.onVisibleChanged(show)
            }
        }
    }

    internal fun performToggleComponent(componentName: String, show: Boolean) {
        val bodyView = lokiContext.lokiContainer.findViewById<View>(R.id.loki_component_body)
        tryToggleComponent(componentName, bodyView, show)

        val headerView =
            lokiContext.lokiContainer.findViewById<View>(R.id.loki_component_header)
        tryToggleComponent(componentName, headerView, show)

        val footerView =
            lokiContext.lokiContainer.findViewById<View>(R.id.loki_component_footer)
        tryToggleComponent(componentName, footerView, show)
    }

    fun scrollToComponent(componentName: String) {
        val bodyView = lokiContext.lokiContainer.findViewById<View>(R.id.loki_component_body)
        tryScrollToComponent(componentName, bodyView)

        val headerView =
            lokiContext.lokiContainer.findViewById<View>(R.id.loki_component_header)
        tryScrollToComponent(componentName, headerView)

        val footerView =
            lokiContext.lokiContainer.findViewById<View>(R.id.loki_component_footer)
        tryScrollToComponent(componentName, footerView)
    }

    private fun validateComponent(componentName: String, view: View?): ValidateStatus {
        if (view is RecyclerView) {
            findPosByComponentName(view, componentName)?.let {
                val viewToValidate = view.layoutManager?.findViewByPosition(it)
                if (viewToValidate == null) {
                    if (view.layoutManager is LinearLayoutManager) {
                        (view.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                            it,
                            0
                        )
                    } else {
                        view.scrollToPosition(it)
                    }
                    // The row is not laid out yet, so this scrolls to it and reports VIEW_RECYCLED
                    // instead of validating. The caller can retry once layout has run.
                    return ValidateStatus.VIEW_RECYCLED
                } else if (viewToValidate is RenderComponent) {
                    return if (viewToValidate.validate(componentName)) ValidateStatus.SUCCESS else ValidateStatus.FAILURE
                }
            }
        } else if (view is RenderComponent) {
            val componentBean = (view.getTag(
                R.id.loki_component_view_data
            ) as? LokiDomComponent)
            if (componentBean != null && componentName == componentBean.name) {
                return if (view.validate(componentName)) ValidateStatus.SUCCESS else ValidateStatus.FAILURE
            }
        } 
        return ValidateStatus.NOT_FOUND
    }

    /**
     * Regions are checked in order body, header, footer. The first result other than NOT_FOUND
     * wins.
     */
    fun validateComponent(componentName: String): ValidateStatus {
        val bodyView = lokiContext.lokiContainer.findViewById<View>(R.id.loki_component_body)
        val bodyResult = validateComponent(componentName, bodyView)
        if (bodyResult != ValidateStatus.NOT_FOUND) return bodyResult

        val headerView =
            lokiContext.lokiContainer.findViewById<View>(R.id.loki_component_header)
        val headerResult = validateComponent(componentName, headerView)
        if (headerResult != ValidateStatus.NOT_FOUND) return headerResult

        val footerView =
            lokiContext.lokiContainer.findViewById<View>(R.id.loki_component_footer)
        return validateComponent(componentName, footerView)
    }

    /**
     * `by lazy` defers creating these collections until first access.
     */
    private val updateListener: MutableList<(ComponentBean.ActionBean?) -> Unit> by lazy {
        mutableListOf<(ComponentBean.ActionBean?) -> Unit>()
    }
    /**
     * Map of event type to event handlers
     * Multiple handlers can be registered for the same event type
     */
    private val eventHandlerList: MutableMap<String, MutableList<(ComponentBean.ActionBean, Any?) -> Unit>> by lazy {
        mutableMapOf<String, MutableList<(ComponentBean.ActionBean, Any?) -> Unit>>()
    }
    private val eventListener: MutableMap<String, (ComponentBean.ActionBean, Any?, LokiEventCallback?) -> Unit> by lazy {
        mutableMapOf<String, (ComponentBean.ActionBean, Any?, LokiEventCallback?) -> Unit>()
    }

    /**
     * Recursively search for a component by name in the component tree
     * 
     * @param root Root component to start search from
     * @param componentName Component name to search for
     * @return LokiDomComponent if found, null otherwise
     */
    private fun findComponentByName(root: LokiDomComponent?, componentName: String): LokiDomComponent? {
        // Depth-first, parent before children. With duplicate names, the earliest match in that
        // order is returned.
        if (root == null) {
            return null
        }
        
        // Check if current root matches
        if (root.name == componentName) {
            return root
        }
        
        // Recursively search in children
        for (child in root.children) {
            val found = findComponentByName(child, componentName)
            if (found != null) {
                return found
            }
        }
        
        return null
    }

    enum class ValidateStatus {
        SUCCESS,        // Validation successful
        FAILURE,        // Validation failed
        NOT_FOUND,      // Component does not exist
        VIEW_RECYCLED,  // View has been recycled (for RecyclerView)
    }

    companion object {
        /**
         * Global application context
         */
        lateinit var appContext: Context
        internal const val DEFAULT_VIEW_TYPE = -1
        
        /**
         * Check if DomBlock is empty
         * Empty DomBlock has null/empty data, null style, and empty eventList
         * @param domBlock DomBlock to check
         * @return true if DomBlock is empty, false otherwise
         */
        private fun isDomBlockEmpty(domBlock: DomBlock?): Boolean {
            // A block counts as empty only when data, style and eventList are all missing. A block
            // with only a style is kept.
            if (domBlock == null) {
                return true
            }
            
            // Check if all properties are empty
            val dataIsEmpty = domBlock.data.isNullOrEmpty()
            val styleIsNull = domBlock.style == null
            val eventListIsEmpty = domBlock.eventList.isNullOrEmpty()
            
            return dataIsEmpty && styleIsNull && eventListIsEmpty
        }
        
        /**
         * Flatten component tree: when parent component's DomBlock is empty,
         * replace parent component with its children in the list
         * This simplifies component structure by removing empty parent components
         * 
         * @param components List of component trees to flatten
         * @return Flattened list of components
         */
        fun flatComponentTree(components: List<LokiDomComponent>): List<LokiDomComponent> {
            val result = mutableListOf<LokiDomComponent>()
            
            for (component in components) {
                // Float components are kept whole, even when they have children.
                if (component.renderPosition is RenderPosition.FLOAT) {
                    result.add(component)
                    continue
                }
                // Check if current component has children
                if (component.children.isEmpty()) {
                    // No children, add component directly
                    result.add(component)
                    continue
                }
                
                // Check if current component's DomBlock is empty
                val domBlockIsEmpty = isDomBlockEmpty(component.selfDomBlock)
                
                // Example: A(empty){B, C(empty){D}} flattens to [B, D]. A parent with a non-empty
                // block is kept whole, and its children are not flattened.
                if (domBlockIsEmpty) {
                    // DomBlock is empty, recursively process children and replace parent with children
                    val flattenedChildren = flatComponentTree(component.children)
                    result.addAll(flattenedChildren)
                } else {
                    // DomBlock is not empty, keep parent component
                    result.add(component)
                }
            }
            
            return result
        }

        /**
         * Flatten component tree and keep only components with RenderPosition.BODY
         * When a non-float component's DomBlock is empty, replace it with its children
         * 
         * @param components List of component trees to flatten
         * @return Flattened list of body components
         */
        fun flatComponentTreeForBody(components: List<LokiDomComponent>): List<LokiDomComponent> {
            val result = mutableListOf<LokiDomComponent>()

            for (component in components) {
                // Float components are never body components
                if (component.renderPosition is RenderPosition.FLOAT) {
                    continue
                }
                // Check if current component has children

                if (component.children.isEmpty()) {
                    // No children, keep if renderPosition is BODY
                    if (component.renderPosition is RenderPosition.BODY) {
                        result.add(component)
                    }
                    continue
                }

                // Check if current component's DomBlock is empty
                val domBlockIsEmpty = isDomBlockEmpty(component.selfDomBlock)

                // An empty parent is dropped whatever its own renderPosition, and its children are
                // judged by their own. A non-empty parent that is not BODY is dropped with its
                // whole subtree.
                if (domBlockIsEmpty) {
                    // DomBlock is empty, recursively process children and replace parent with children
                    val flattenedChildren = flatComponentTreeForBody(component.children)
                    result.addAll(flattenedChildren)
                } else if (component.renderPosition is RenderPosition.BODY) {
                    // DomBlock is not empty, keep parent component if renderPosition is BODY
                    result.add(component)
                }
            }

            return result
        }

        /**
         * Flatten component tree and keep only components with RenderPosition.FLOAT
         * When a non-float component's DomBlock is empty, replace it with its children
         *
         * @param components List of component trees to flatten
         * @return Flattened list of float components
         */
        fun flatComponentTreeForFloat(components: List<LokiDomComponent>): List<LokiDomComponent> {
            val result = mutableListOf<LokiDomComponent>()

            for (component in components) {
                // Float components are kept as they are
                if (component.renderPosition is RenderPosition.FLOAT) {
                    result.add(component)
                    continue
                }
                // Non-float components without children are skipped

                if (component.children.isEmpty()) {
                    continue
                }

                // Check if current component's DomBlock is empty
                val domBlockIsEmpty = isDomBlockEmpty(component.selfDomBlock)

                // Floats are only found through parents with empty blocks. Example:
                // A(empty){F(FLOAT), B} gives [F], but a float under a non-empty parent is not
                // returned.
                if (domBlockIsEmpty) {
                    // DomBlock is empty, recursively process children and replace parent with children
                    val flattenedChildren = flatComponentTreeForFloat(component.children)
                    result.addAll(flattenedChildren)
                }
            }

            return result
        }
    }

}

internal fun initData(
    lokiContext: LokiContext,
    itemView: View,
    data: LokiDomComponent,
    position: Int
) {
    if (itemView !is RenderComponent) {
        throw IllegalStateException("A class marked by @Register must be a descendant of View class and implement RenderComponent interface.")
    }
    // Stores the component on the view so it can be read back from the view later.
    itemView.setTag(R.id.loki_component_view_data, data)
    itemView.onBind(lokiContext, data, position)
}

@Suppress("UNCHECKED_CAST")
internal fun instanceView(lokiContext: LokiContext, viewType: Int): View? {
    return try {
        val path = ViewSet.views[ViewSet.ids
            .filter { it.value == viewType }
            .keys.first()]
        // first() throws when no id maps to viewType; the catch below turns that into null.
        if (path is String) {
            val clazz = Class.forName(path)
            val constructor = clazz.getConstructor(Context::class.java)
            return constructor.newInstance(lokiContext.context).let {
                if (it !is View) {
                    throw IllegalStateException("A class marked by @Register must be a descendant of View class and implements RenderComponent interface.")
                }
                it
            }
        } else null
    } catch (e: Exception) {
        null
    }
}
