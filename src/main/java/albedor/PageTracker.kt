/*
 * Holds the process-wide page state that PageEventNotifier writes and reads back as a page key.
 * Loading the object registers notifiers of types 0, 1 and 2 in CallbackRegistry, under the
 * page-switch, page-created and exposure keys. The current key is host and path combined by
 * joinPath. lastCreatedKey and lastExposedKey remember the key for which each report last ran.
 */
package albedor

import android.text.TextUtils
import app.callbacks.CallbackRegistry

/**
 * PageTracker 负责管理页面生命周期事件 (PageCreated, Exposure) 和页面流转逻辑。
 */
object PageTracker {

    val pageStack: MutableList<Any> = ArrayList()
    val pendingPages = LinkedHashMap<String, Any>()
    var prevUrl: String? = null

    var lastCreatedKey = ""
    var lastExposedKey = ""

    /**
     * Runs on first access to the object, so the notifiers are not registered until something
     * touches PageTracker.
     */
    init {
        val notifier4 = PageEventNotifier(0)
        CallbackRegistry.callbacks.put("key_notifier_page_short_name", notifier4)

        val notifier6 = PageEventNotifier(1)
        CallbackRegistry.callbacks.put("key_notifier_page_created", notifier6)

        val notifier1 = PageEventNotifier(2)
        CallbackRegistry.callbacks.put("key_notifier_page_exposure", notifier1)
    }

    /**
     * 拼接 Host 和 Path
     */
    fun joinPath(host: String, path: String): String {
        // Strips at most one leading and one trailing slash from each part, so host "/shop/" and
        // path "/item/" give "/shop/item", and both empty give "/".
        var p = path
        if (p.startsWith("/")) {
            p = p.substring(1)
        }
        if (p.endsWith("/")) {
            p = p.substring(0, p.length - 1)
        }
        var h = host
        if (h.startsWith("/")) {
            h = h.substring(1)
        }
        if (h.endsWith("/")) {
            h = h.substring(0, h.length - 1)
        }
        return when {
            TextUtils.isEmpty(p) -> "/" + h
            TextUtils.isEmpty(h) -> "/$p"
            else -> "/$h/$p"
        }
    }

    /**
     * The initial key is joinPath("/", ""), which strips the host to empty and returns "/".
     */
    var host: String = "/"
    var path: String = ""
    var prevHost: String = "/"
    var prevPath: String = ""
    var enterTimestamp: Long = 0
    var prevEnterTimestamp: Long = 0
    var exposureCallback: (() -> Unit)? = null
    var timestamp: String = ""

    /**
     * 获取当前完整 NB 页面名称
     */
    fun getCurrentPageKey(): String {
        return joinPath(host, path)
    }
}
