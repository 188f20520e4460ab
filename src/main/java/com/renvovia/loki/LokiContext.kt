/*
 * Holds the per-page runtime state for a Loki-rendered container: the Android context and
 * container, the root DOM component tree, and the Loki instance set by attach. It keeps a
 * JsonPath-queryable state document that is rebuilt from a map of maps through Gson. It also keeps
 * a name-keyed list of DOM change listeners and a string-keyed registry of floating popup
 * components. The show, dismiss, back-interception and toggle calls work through that registry,
 * and toggle also searches the DOM tree. attach must run before any method that uses loki, and a
 * state map must be set before readState or setState(pattern, any).
 */
package com.renvovia.loki

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.AndroidViewModel
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.jayway.jsonpath.DocumentContext
import com.jayway.jsonpath.JsonPath
import com.renvovia.loki.callback.ILokiRefresher
import com.renvovia.loki.lopt.component.LokiDomComponent
import com.renvovia.loki.lopt.component.OnDomChangeListener
import com.renvovia.loki.lopt.component.bean.ComponentBean
import com.renvovia.loki.persist.FloatComponent
import com.renvovia.loki.provider.LokiViewItemProvider
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope

class LokiContext(
    val context: Context,
    val lokiContainer: ViewGroup,
    val viewModel: AndroidViewModel?,
    val scope: CoroutineScope? = null,
    val refresher: ILokiRefresher? = null
) {
    var root: LokiDomComponent? = null

    fun attach(loki: Loki) {
        this.loki = loki
    }

    /**
     * Reading this before attach throws UninitializedPropertyAccessException.
     */
    lateinit var loki: Loki

    /** Asks the page's update listeners to refresh with [actionData]'s parameters. */
    fun updateUcComponent(actionData: ComponentBean.ActionBean) = loki.requestUpdate(actionData)
    internal val pool = RecyclerView.RecycledViewPool()
    internal val itemProviders: MutableMap<Int, LokiViewItemProvider> by lazy { mutableMapOf() }
    internal val floatPopupWindows: MutableMap<String, FloatComponent> by lazy { mutableMapOf() }
    private val gson: Gson by lazy { Gson() }

    /**
     * Listeners are not deduplicated, so a listener registered twice under one name fires twice.
     */
    private val componentObservers: MutableMap<String, MutableList<OnDomChangeListener>> =
        mutableMapOf()

    fun observeDomComponent(name: String, listener: OnDomChangeListener) {
        if (!componentObservers.containsKey(name)) {
            componentObservers[name] = mutableListOf()
        }
        componentObservers[name]!!.add(listener)
    }

    fun performDomComponentChanged(name: String) {
        // An unknown name is a no-op.
        componentObservers[name]?.forEach { it.onDomChanged() }
    }

    /**
     * Kept alongside stateDocument so that appendState can merge. Edits made through
     * setState(pattern, any) change only the document, so a later appendState rebuilds without
     * them.
     */
    private var currentState: Map<String, Map<String, Any>> = emptyMap()

    val extend: MutableMap<String, Any> = mutableMapOf()

    private lateinit var stateDocument: DocumentContext

    /**
     * The generic cast is unchecked. The read throws if no state has been set yet.
     */
    fun <T> readState(pattern: String): T {
        return stateDocument.read<T>(pattern)
    }

    fun setState(s: Map<String, Map<String, Any>>) {
        currentState = s
        // Round-tripping through Gson JSON gives JsonPath a snapshot to query. Later changes to s
        // do not reach it.
        stateDocument = JsonPath.parse(gson.toJson(s))
    }

    fun setState(pattern: String, any: Any) {
        stateDocument.set(pattern, any)
    }

    fun appendState(s: Map<String, Map<String, Any>>) {
        val new = mutableMapOf<String, Map<String, Any>>()
        new.putAll(currentState)
        // Entries from s replace whole inner maps. If both maps have "a", the inner map from s for
        // "a" is kept and none of the old inner map's keys survive.
        new.putAll(s)
        currentState = new
        stateDocument = JsonPath.parse(gson.toJson(new))
    }

    /**
     * 显示组件错误
     */
    fun showComponentError(name: String, message: String?) {
        loki.showComponentError(name, message)
    }

    /**
     * 显示组件
     */
    fun showComponent(key: String?) {
        val view = floatPopupWindows[key] ?: return
        val popupWindow = view.popupWindow
        if (popupWindow != null && !popupWindow.isShowing) {
            // 检查container是否已经attach到window
            if (view.parent.windowToken == null) {
                view.parent.post {
                    showPopup(context, popupWindow, view.parent, view.position)
                }
            } else {
                showPopup(context, popupWindow, view.parent, view.position)
            }
        }
    }

    /**
     * 关闭组件
     */
    fun dismissComponent(key: String?) {
        val view = floatPopupWindows[key] ?: return
        val popupWindow = view.popupWindow ?: return
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
            // With popupWindow cleared, showComponent and toggle do nothing for this key until a
            // window is assigned again.
            floatPopupWindows[key]?.popupWindow = null
        }
    }

    fun dismissComponent(type: String, key: String?) {
        // This strips a trailing "_<digits>". With an empty key, type "dialog" matches both
        // "dialog" and "dialog_3". With key "_3", only "dialog_3" matches.
        val regex = Regex("_\\d+$")
        for (target in floatPopupWindows.keys) {
            val matches = if (key.isNullOrEmpty()) {
                type == target.replace(regex, "")
            } else {
                type + key == target
            }
            if (matches) {
                val popupWindow = floatPopupWindows[target]?.popupWindow
                if (popupWindow != null) {
                    if (popupWindow.isShowing) {
                        popupWindow.dismiss()
                        floatPopupWindows[target]?.popupWindow = null
                    }
                }
            }
        }
    }

    /**
     * 支持返回键拦截
     */
    fun backupInterceptComponent(key: String?) {
        val component = floatPopupWindows[key] ?: return
        val window = component.popupWindow
        if (window != null) {
            window.backInterception = true
        }
    }

    /**
     * 不支持返回键拦截
     */
    fun backupNonInterceptComponent(key: String?) {
        val view = floatPopupWindows[key] ?: return
        val popupWindow = view.popupWindow
            ?: return
        popupWindow.backInterception = false
    }

    /**
     * 切换组件
     */
    fun toggleComponent(key: String?, visible: Boolean? = null) {
        // Both run, so one key can affect a popup and a DOM node.
        togglePopComponent(key, visible)
        toggleOtherComponent(key, visible)
    }

    private fun toggleOtherComponent(key: String?, visible: Boolean? = null) {
        if (null == root) {
            return
        }

        val queue = LinkedList<LokiDomComponent>()
        queue.add(root!!)

        while (queue.isNotEmpty()) {
            // The search is breadth-first and stops at the first node whose key matches. A null
            // key matches a node with a null key.
            val cur = queue.removeAt(0)
            if (cur.key == key) {
                // A null visible flips the node's current visibility.
                val newVisible = visible ?: !cur.visible
                cur.visible = newVisible
                loki.performToggleComponent(key, newVisible)
                break
            }
            queue.addAll(cur.children)
        }
    }

    private fun togglePopComponent(key: String?, visible: Boolean? = null) {
        // A null visible inverts whether the popup is showing. A missing entry or window counts as
        // hidden, so the toggle opens it. Data binding runs before the registry lookup, even for
        // unregistered keys.
        val newVisible = visible ?: !(floatPopupWindows[key]?.popupWindow?.isShowing ?: false)
        if (newVisible) {
            loki.bindFloatComponentDataByName(key)
        }

        val view = floatPopupWindows[key] ?: return
        val yes = view.popupWindow != null
        if (yes) {
            if (newVisible) {
                showComponent(key)
            } else {
                dismissComponent(key)
            }
        }
    }
}
