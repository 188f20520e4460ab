/*
 * Routes tracking data from pages, clicks and flows to a bound tracking service kept in client.
 * Every hand-off goes through post, which runs the work at once while client is set and otherwise
 * queues it in pendingTasks, so work issued before the service connects is kept until the queue is
 * full. Page lifecycle calls update the Pager chain in PageManager, dispatch callback events and
 * push the common tracking bean through reportPage. dispatchEvent filters events by config
 * switches and per-code levels before attaching the active flows from flowList. A flow none of
 * whose routes match an appearing page is reported as a bad end, removed, and the remaining list
 * is written to a file in the background.
 */
package com.renvovia.android.library.bee

import perf.AbBucket
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.work.impl.x_2
import com.google.gson.Gson
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.android.library.bee.page.PagePaths
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.android.library.bee.page.PagerCallback
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.business.locale.CountryConfig
import com.renvovia.library.CaptureListener as INbTracker
import com.renvovia.library.bean.AppBean
import com.renvovia.library.bean.DeviceBean
import com.renvovia.library.bean.FlowBean
import com.renvovia.library.bean.FlowLocalBean
import com.renvovia.library.bean.NbEventBean
import com.renvovia.library.bean.NbPerfBean
import com.renvovia.library.bean.NbTrackingBean
import com.renvovia.library.bean.PageBean
import com.renvovia.library.bean.UserBean
import com.renvovia.library.bean.UtmBean
import com.renvovia.log.utils.LogUtil
import albedor.EventTracker
import java.io.File
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.util.AppUtils as TrackingActionFactory
import app.ui.util.ViewUtils

/**
 * getInstance and instance both return this object, so Java and Kotlin callers share one set of
 * state.
 */
object NBClient : INBClient {

    /**
     * Volatile so a value written on one thread is seen by post on another; while it is null, post
     * queues work instead of running it.
     */
    @Volatile
    @JvmField
    var client: INbTracker? = null

    /**
     * Created on first use; bindTrackingService uses it to schedule retries.
     */
    val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Posted on [mainHandler] when the app goes to the background: the tracking service writes out
     * what it holds, since the process may be ended there.
     */
    val backgroundTask = Runnable { post { client?.flush() } }

    /**
     * Guarded by synchronized(this) in updateNetAllowUsingNbHosts; after that call it holds only
     * the current host, keyed by itself.
     */
    @JvmField
    val pendingParams = linkedMapOf<String, Any>()

    /**
     * Bounded to 10000 tasks; offer returns false when the queue is full, so further work is
     * dropped without notice.
     */
    @JvmField
    val pendingTasks = LinkedBlockingQueue<Runnable>(10000)

    /**
     * Plain list without locking; callers copy it with toList before mapping it into FlowBean
     * entries.
     */
    @JvmField
    val flowList = mutableListOf<FlowLocalBean>()

    @JvmField
    val serviceConnection = BeeServiceConnection()

    val instance: NBClient
        @JvmName("instance") get() = this

    fun getInstance(): NBClient = this

    /** The app bean (country) changed: the common tracking data is sent again. */
    fun onAppInfoChanged() = reportPage()

    /** The app language changed: the common tracking data is sent again. */
    fun onLanguageChanged() = reportPage()

    /**
     * Returns null both when the file is missing and when reading fails, so callers cannot tell
     * the two apart.
     */
    @JvmStatic
    fun readUserFlowList(): String? {
        val file = File(NBManager.getContext().filesDir, "user_flow_list")
        return try {
            if (file.exists()) file.readText() else null
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * Overwrites the whole file each time; every error is swallowed, so a failed write leaves the
     * old content or no file.
     */
    @JvmStatic
    fun writeUserFlowList(content: String) {
        val file = File(NBManager.getContext().filesDir, "user_flow_list")
        try {
            if (!file.exists()) {
                file.parentFile?.mkdirs()
                file.createNewFile() // 创建文件
            }
            file.writeText(content)
        } catch (_: Throwable) {
        }
    }

    @JvmStatic
    fun bindTrackingService() {
        val intent = Intent(NBManager.getContext(), NBService::class.java)
        try {
            NBManager.getContext().bindService(
                intent,
                serviceConnection,
                Context.BIND_AUTO_CREATE
            )
        } catch (_: Exception) {
            // A failed bind retries after 2000 ms on the main thread, and keeps retrying for as
            // long as binding throws.
            val runnable = Runnable {
                bindTrackingService()
            }
            mainHandler.postDelayed(runnable, 2000)
        }
    }

    @JvmStatic
    fun currentPageBean(): PageBean? {
        val pager = PageManager.pager
        // The root pager yields null, which makes reportPage send nothing.
        if (pager === PagePaths.rootPager) return null
        return PageBean(
            pager.pageName,
            pager.previousPager?.pageName,
            pager.pageSessionId,
            pager.enterTime,
            pager.leaveTime,
            pager.keyId,
            pager.previousPager?.keyId,
            pager.url,
            x_2.k!!.i as String?,
            pager.fps,
        )
    }

    @JvmStatic
    fun post(runnable: Runnable) {
        // Runs on the caller's thread when client is set; queued tasks are not run here.
        if (client == null) pendingTasks.offer(runnable) else runnable.run()
    }

    /**
     * Gives the tracking service the current country's bee tracking host for event and perf
     * uploads; kept in pendingParams so a reconnected service gets it again.
     */
    @JvmStatic
    fun updateNetAllowUsingNbHosts() {
        // The host is looked up by the current country or its default; a missing or empty value
        // returns without changing pendingParams.
        val host = SiteConfigHolder.config.beeTrackingBaseUrl[CountryConfig.countryOrDefault] as String?
        if (host.isNullOrEmpty()) return
        synchronized(this) {
            // Cleared first so only the host for the current country is kept.
            pendingParams.clear()
            pendingParams[host] = host
        }
        // Posted, so it waits in pendingTasks until a service is connected.
        post(androidx.activity.d_2(java.util.AbstractMap.SimpleEntry(host, host), 13))
    }

    /**
     * True when event logging is off or level 0 events are disabled.
     */
    @JvmStatic
    fun isSuppressed(): Boolean = !NBManager.getConfig().enableNewBeeEventLog || NBManager.getConfig().disableP0

    /**
     * 上报页面数据
     */
    @Synchronized
    fun reportPage() {
        val nbPage = currentPageBean() ?: return

        // The session extras are copied into a new map at report time.
        val extra = linkedMapOf<String, Any>().apply {
            val sessionExtra = x_2.k!!.g as ConcurrentHashMap<String, Any>
            putAll(sessionExtra)
        }

        val currentTimeMillis = System.currentTimeMillis()
        // The x_2.k!! reads throw if x_2.k is null.
        val trackingBean = NbTrackingBean(
            user = x_2.k!!.a as UserBean,
            app = (x_2.k!!.e as AppBean).copy(
                country = (x_2.k!!.e as AppBean).country.lowercase()
            ),
            device = x_2.k!!.d as DeviceBean,
            flow = arrayListOf(),
            utm = x_2.k!!.f as UtmBean,
            pid = ViewUtils.getPid(),
            page = nbPage,
            accessTime = currentTimeMillis,
            eventType = "",
            extra = extra,
        )

        // @Synchronized covers building the bean; the hand-off itself may run later from the
        // queue.
        post { client?.updateBeeCommonBean(trackingBean) } // 上报
    }

    /**
     * The pager is not used; the timestamp comes from AppCacheHelper rather than
     * System.currentTimeMillis.
     */
    override fun trackShow(pager: Pager, eventCategory: String, eventLabel: String) {
        if (EventTracker.enabled) {
            val actionType = "show"
            val timestamp = AppCacheHelper.getCurrentTimeStampMil()
            val action = TrackingActionFactory.createTrackingAction(timestamp, actionType, eventLabel, eventCategory, null)
            EventTracker.submit(action)
        }
    }

    override fun dispatchEvent(pager: Pager, trackingBean: NbEventBean?) {
        // 总开关
        if (!NBManager.getConfig().enableNewBeeEventLog) return
        if (trackingBean == null) return
        // 事件code检查
        val code = trackingBean.code
        if (code.isNullOrEmpty()) {
            trackingBean.toString()
        }

        // 本地打印日志
        if (NBManager.getConfig().enableLog && (trackingBean.eventType == "click" || trackingBean.eventType == "PAGEVIEW")) {
            LogUtil.i("NBTracking", trackingBean)
        }

        // 拆分赛道控制
        if (NBManager.getConfig().disableP0 || NBManager.getConfig().disableP1 ||
            NBManager.getConfig().disableP2 || NBManager.getConfig().disableP3
        ) {
            // commonParams maps an event code to its level; if it is null, nothing is suppressed
            // here.
            val gson = NBManager.commonParams
            if (gson != null) {
                // A null code keeps this default and follows the disableP2 switch.
                var isSuppress = NBManager.getConfig().disableP2

                code?.let {
                    // A missing or non-integer entry becomes -1 and falls to disableP2. For
                    // example, a code mapped to 1 while disableP1 is true is dropped.
                    runCatching {
                        gson.get(it).asInt
                    }.getOrElse {
                        -1
                    }.let {
                        isSuppress = when (it) {
                            0 -> NBManager.getConfig().disableP0
                            1 -> {
                                NBManager.getConfig().disableP1
                            }
                            2 -> NBManager.getConfig().disableP2
                            3 -> NBManager.getConfig().disableP3
                            else -> NBManager.getConfig().disableP2
                        }
                    }
                }

                if (isSuppress) {
                    return
                }
            }
        }

        // 如果存在flow，上报flow List
        if (flowList.isNotEmpty() && trackingBean.flow == null) {
            val buildList = flowList.toList().map {
                FlowBean(id = it.id, name = it.name)
            }
            trackingBean.flow = buildList
        }

        post { client?.commitBeeEvent(trackingBean) } // 上报
    }

    override fun reportPerf(perfBean: NbPerfBean) {
        if (!NBManager.getConfig().enableNewBeePerfLog) return
        // A null perfType returns early, and types outside their AB bucket are not sent.
        if (!AbBucket.isInBucket(perfBean.perfType ?: return)) return
        post { client?.commitBeePerf(perfBean) }
    }

    override fun onPageAppear(page: Pager) {
        val isEmpty = TextUtils.isEmpty(page.pageName)
        if (!isEmpty) {
            page.enterTime = System.currentTimeMillis()
            page.leaveTime = null
            // A different page records the current one as its previous pager; the current page
            // appearing again is marked paused.
            if (PageManager.pager !== page) {
                page.previousPager = PageManager.pager
                page.paused = false
            } else {
                page.paused = true
            }

            page.exposeEnabled = true
            page.pagerCallbackList.forEach { it.onPagerShow(page) }

            // Makes this page current and clears the pending page that onPageStart set.
            PageManager.pager = page
            PageManager.pagerOverride = null
            PageManager.pagers.forEach { (it as PagerCallback).onPageAppear(page) }

            if (NBManager.getConfig().debug) {
                Objects.toString(PageManager.pager.previousPager)
                Objects.toString(PageManager.pager)
            }
        }

        // 事件上报
        dispatchEvent(
            page,
            NbEventBean(
                eventType = "callback",
                scene = "pageAppear",
                code = null,
                sourceType = null
            ).apply {
                extend = mapOf("page" to page.toString()) // 增加页面描述信息
            }
        )

        // With an empty pageName the steps above are skipped, but the event, page report and flow
        // check still run.
        reportPage() // 上报页面

        post { client?.onPageAppear(page.pageName) }

        // flow结束事件检测
        page.pageName.let { pageName ->
            if (flowList.isNotEmpty()) {
                // 去掉国家前缀
                var flowUrl = pageName
                // Strips a leading country segment. For example, "/us/cart/list" splits into "",
                // "us", "cart", "list"; with country "us" this gives "/cart/list".
                val urlArray = pageName.split("/")
                if (urlArray.size >= 2 && (x_2.k!!.e as AppBean).country.lowercase(Locale.ENGLISH) == urlArray[1]) {
                    flowUrl = urlArray.subList(2, urlArray.size).joinToString("/", "/")
                }

                val list = mutableListOf<FlowLocalBean>()
                // A flow stays when any of its routes matches flowUrl; otherwise it is collected
                // for a bad end.
                flowList.forEach { bean ->
                    var isNotExist = true
                    for (router in bean.router.orEmpty()) {
                        if (router.contains("**")) {
                            isNotExist = !router.split("**").all {
                                if (it.isNotEmpty()) {
                                    flowUrl.contains(it)
                                } else {
                                    true
                                }
                            }
                            if (!isNotExist) {
                                break
                            }
                        } else if (router.contains("*")) {

                            val routerSize = flowUrl.split("/").filter {
                                it.isNotEmpty()
                            }.size
                            val url = router.split("/").filter {
                                it.isNotEmpty()
                            }.size
                            // 判断路由段数
                            if (url != routerSize) {
                                isNotExist = true
                                // A count mismatch moves on to the flow's next route.
                                continue
                            }

                            isNotExist = !router.split("*").all {
                                if (it.isNotEmpty()) {
                                    flowUrl.contains(it)
                                } else {
                                    true
                                }
                            }
                            if (!isNotExist) {
                                break
                            }
                        } else {
                            // A route without a wildcard must equal flowUrl exactly.
                            isNotExist = router != flowUrl
                            if (!isNotExist) {
                                break
                            }
                        }
                    }

                    if (isNotExist) {
                        list.add(bean)
                    }
                }
                // Removal happens after the loop, so flowList is not changed while it is being
                // iterated.
                list.forEach {
                    sendFlowEventAndRemove("flow_bad_end", it)
                }
            }
        }
    }

    override fun onPageDisappear(page: Pager) {
        val isEmpty = TextUtils.isEmpty(page.pageName)
        if (!isEmpty) {
            // PageManager.pager is not changed on disappear; only the next appearing page replaces
            // it.
            page.leaveTime = System.currentTimeMillis()

            page.exposeEnabled = false
            page.pagerCallbackList.forEach { it.onPagerHide(page) }

            PageManager.pagers.forEach { (it as PagerCallback).onPageDisappear(page) }

            if (NBManager.getConfig().debug) {
                Objects.toString(PageManager.pager.previousPager)
                Objects.toString(PageManager.pager)
            }
        }
        // 事件上报
        dispatchEvent(
            page,
            NbEventBean(
                eventType = "callback",
                scene = "pageDisappear",
                code = null,
                sourceType = null
            ).apply {
                extend = mapOf("page" to page.toString()) // 增加页面描述信息
            }
        )

        // A missing leaveTime or enterTime counts as 0 when computing the duration.
        post { client?.onPageDisappear(page.pageName, (page.leaveTime ?: 0L) - (page.enterTime ?: 0L), page.fps) }
    }

    override fun onPageStart(page: Pager) {
        val isEmpty = TextUtils.isEmpty(page.pageName)
        // Only a named page that is not already current becomes the pending override, with the
        // current page as its previous.
        if (!isEmpty && page != PageManager.pager) {
            page.previousPager = PageManager.pager
            PageManager.pagerOverride = page

            PageManager.pagers.forEach { (it as PagerCallback).onPageEnter(page) }
        }

        // Posted even when pageName is empty or the page is already current.
        post { client?.onPageEnter(page.pageName) }
    }

    /**
     * @param flowCode 上报的code
     * @param needDeleteFlow 需要删除的flow
     */
    fun sendFlowEventAndRemove(flowCode: String, needDeleteFlow: FlowLocalBean) {
        // The event is sent before removal, so its flow list still includes the flow that is
        // ending.
        sendFlowEvent(flowCode, needDeleteFlow, null)
        flowList.remove(needDeleteFlow)
        // The snapshot is taken on the caller's thread, so the background write does not read
        // flowList while it changes.
        val snapshot = flowList.toList()
        GlobalScope.launch(Dispatchers.Default) {
            writeUserFlowList(Gson().toJson(snapshot))
        }
    }

    /**
     * 发送flow事件
     * @param flowCode 上报的code
     * @param needDeleteFlow 需要删除的flow
     * @param removeFlows 需要上报的flow列表
     */
    fun sendFlowEvent(
        flowCode: String,
        needDeleteFlow: FlowLocalBean,
        removeFlows: List<FlowLocalBean>?,
    ) {
        val extendData = mapOf(
            "flow_id" to needDeleteFlow.id,
            "flow_name" to needDeleteFlow.name
        )

        // A non-empty removeFlows is reported; otherwise every current flow is.
        val flows = mutableListOf<FlowBean>().apply {
            if (removeFlows != null && removeFlows.isNotEmpty()) {
                addAll(removeFlows.toList().map {
                    FlowBean(id = it.id, name = it.name)
                })
            } else {
                addAll(flowList.toList().map {
                    FlowBean(id = it.id, name = it.name)
                })
            }
        }

        // 各类flow事件上报
        dispatchEvent(
            PageManager.pager,
            NbEventBean(
                eventType = "callback",
                scene = null,
                code = flowCode,
                sourceType = "app-d1da73a2"
            ).apply {
                extend = extendData
                flow = flows
            }
        )
    }
}
