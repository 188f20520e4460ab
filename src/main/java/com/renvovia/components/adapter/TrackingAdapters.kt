/*
 * Turns tracking data attached to a view into analytics hooks. parseTracking walks each
 * DomTracking entry, and parseTrackingBean splits every bean into two parts: an old-style bean
 * parsed from its "uba" extend entry, and a copy of the bean without that entry. Old beans go to
 * parseOldTracking, which reports through EventTracker and view tags. New beans go to
 * parseNewTracking, which reports through NBManager and ExposeHelper, using the pager chosen by
 * obtainPager. trickingAction reports a single event to both trackers at once, and the two
 * extensions at the end forward to the top-level functions.
 */
package com.renvovia.components.adapter

import android.content.Context
import android.view.View
import app.tracking.TrackingExposeEventBean
import com.google.gson.Gson
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.util.CommonUtils
import com.renvovia.common.base.AbstractBaseActivity
import com.renvovia.components.R
import com.renvovia.components.bean.tracking.OldTrackingSimpleBean
import com.renvovia.components.util.LokiComponentUtil
import com.renvovia.library.bean.NbEventBean
import com.renvovia.loki.LokiContext
import com.renvovia.loki.lopt.component.DomTracking
import albedor.EventTracker

/**
 * Picks the pager in this order: a "pager" value in the Loki context's extend map, then the pager
 * of an AbstractBaseActivity context, then PageManager.pager.
 */
fun obtainPager(lokiContext: LokiContext?, context: Context?): Pager {
    return if (lokiContext?.extend?.get("pager") != null) {
        lokiContext.extend["pager"] as Pager
    } else if (context is AbstractBaseActivity) {
        context.pager
    } else {
        PageManager.pager
    }
}

fun parseNewClickTracking(view: View, lokiContext: LokiContext, data: List<NbEventBean>) {
    val pager = obtainPager(lokiContext, lokiContext.context)
    // The click listener is installed when any event is "click", wherever it stands in the list.
    if (data.any { it.eventType == "click" }) {
        with(CommonUtils) { view.setClickListenerWithId(R.id.id_tracking_listener) {
            data.forEach { bean ->
                if (bean.eventType == "click") {
                    // The copy takes its timestamp at click time and leaves the bean in data
                    // unchanged, so every click sends a fresh time.
                    NBManager.getInstance().dispatchEvent(pager, bean.copy(timestamp = System.currentTimeMillis()))
                }
            }
        } }
    }
}

fun parseNewShowAndCallbackTracking(view: View, lokiContext: LokiContext, data: List<NbEventBean>, ignoreCallback: Boolean = false) {
    val pager = obtainPager(lokiContext, lokiContext.context)
    // Every bean that is not "callback" goes to bindExpose, and that includes "click" beans;
    // callback beans are sent at bind time unless ignoreCallback is set.
    data.forEach { bean ->
        if (bean.eventType == "callback") {
            if (!ignoreCallback) {
                // call back，立即上报
                NBManager.getInstance().dispatchEvent(pager, bean.copy(timestamp = System.currentTimeMillis()))
            }
        } else {
            ExposeHelper.bindExpose(view, pager, bean, ExposeConfig.getConverter())
        }
    }
}

/**
 * 点击、展示和回调
 */
fun parseNewTracking(
    view: View,
    lokiContext: LokiContext,
    data: List<NbEventBean>,
    ignoreCallback: Boolean = false,
) {

    // An empty list returns before any listener is installed.
    if (data.isEmpty()) {
        return
    }
    // 点击
    parseNewClickTracking(view, lokiContext, data)

    // 展示/回调
    parseNewShowAndCallbackTracking(view, lokiContext, data, ignoreCallback)
}

/**
 * 老的点击、展示和回调
 */
fun parseOldTracking(view: View, data: List<OldTrackingSimpleBean>) {
    if (data.isEmpty()) {
        return
    }
    // 点击
    with(CommonUtils) { view.setClickListenerWithId(R.id.id_old_tracking_listener) {
        // Unlike the new path, the listener is set whenever the list is non-empty, even with no
        // click bean; in that case a click reports nothing.
        data.forEach { bean ->
            if (bean.ea == "click") {
                EventTracker.trackAction(bean.ea, bean.ec, bean.el, bean.ev)
            }
        }
    } }

    // 展示/回调
    data.forEach {
        // Each show bean overwrites the same tag, so only the last show bean in the list stays on
        // the view.
        if (it.ea == "show") {
            val exposeBean = TrackingExposeEventBean(it.ec, it.el, it.ev)
            view.setTag(com.renvovia.library.R.id.tag_list_item_exposed_data, exposeBean)
            view.setTag(com.renvovia.library.R.id.tag_log_exposed, null)
        } else if (it.ea == "callback") {
            // Old callbacks are always sent at bind time; ignoreCallback does not reach this path.
            EventTracker.trackCallback(it.ec, it.el)
        }
    }
}

/**
 * 对外接口，
 * 解析上报数据
 */
fun parseTracking(
    view: View,
    lokiContext: LokiContext?,
    dataList: List<DomTracking>?,
    ignoreCallback: Boolean = false,
) {
    if (dataList.isNullOrEmpty()) {
        return
    }

    // Each DomTracking is handled on its own. A null tracking list gives null data and skips both
    // paths for that entry, and null beans become null pairs that mapNotNull drops.
    dataList.forEach { dom ->
        val data = dom.tracking?.map {
            parseTrackingBean(it)
        }
        val oldData = data?.mapNotNull { it?.first }
        val newData = data?.mapNotNull { it?.second }

        oldData?.let {
            parseOldTracking(view, it)
        }

        // The new path needs a Loki context for its pager, while the old path above runs without
        // one.
        if (lokiContext != null && newData != null) {
            parseNewTracking(view, lokiContext, newData, ignoreCallback)
        }
    }
}

/**
 * Returns null only for a null bean. A String uba value is passed as is, and any other value is
 * serialised to JSON first.
 */
fun parseTrackingBean(bean: NbEventBean?): Pair<OldTrackingSimpleBean?, NbEventBean>? {
    bean ?: return null

    val mutable = bean.extend?.toMutableMap()

    // 移除扩展内容中的uba信息.
    val ubaInfo = mutable?.remove("uba")

    val gson = Gson()

    val old = LokiComponentUtil.parseTrackingBean(ubaInfo?.let { it as? String ?: gson.toJson(it) }, gson, bean.eventType)
    // 更新。
    // Only the Gson copy loses "uba": the caller's bean keeps it, so a later bind parses it again.
    val newBean = gson.fromJson(gson.toJson(bean), NbEventBean::class.java)
    // A bean with no extend map keeps extend null.
    newBean.extend = mutable?.toMap()
    return Pair(old, newBean)
}

/**
 * Does nothing for a null bean or an empty eventType. It works on a Gson copy, so trickBean itself
 * is never changed.
 */
fun trickingAction(
    trickBean: NbEventBean?,
    mutableMap: MutableMap<String, String>?,
    lokiContext: LokiContext?,
) {
    trickBean?.also { trick ->
        if (trick.eventType.isNullOrEmpty().not()) {
            val gson = Gson()
            runCatching { gson.fromJson(gson.toJson(trick), NbEventBean::class.java) }.getOrNull()?.let { bean ->

                val mutable = bean.extend?.toMutableMap()

                // 移除扩展内容中的uba信息.
                val ubaInfo = mutable?.remove("uba")

                // 有扩展信息入参时，一起合并上报
                val ex = if (mutableMap != null) {
                    // Entries from the bean win on clashing keys: with mutableMap {a=1} and extend
                    // {a=2, uba=x}, the result is {a=2}.
                    mutable?.let { mutableMap + it }?.toMutableMap() ?: mutableMap
                } else {
                    mutable
                }

                // 更新。
                bean.extend = ex?.toMap()

                // 旧TA
                val old = LokiComponentUtil.parseTrackingBean(ubaInfo?.let { it as? String ?: gson.toJson(it) }, gson, "")

                // ec, el and ev come from the parsed uba value and are null when parsing gives no
                // bean.
                EventTracker.trackAction(
                    bean.eventType.takeIf { it.isNullOrEmpty().not() } ?: old?.ea,
                    old?.ec,
                    old?.el,
                    old?.ev,
                )

                // 新TA
                val nb = runCatching { gson.fromJson(gson.toJson(bean), NbEventBean::class.java) }.getOrNull()
                // If the second round-trip fails, only the new dispatch is skipped; the old report
                // has already been sent.
                if (nb != null) {
                    NBManager.getInstance().dispatchEvent(
                        obtainPager(
                            lokiContext,
                            lokiContext?.context,
                        ),
                        ExposeConfig.getConverter().convert(nb),
                    )
                }
            }
        }
    }
}

/**
 * Both extensions compile to static methods with the same JVM signatures as the top-level
 * functions, so the distinct JvmName values avoid the clash.
 */
@JvmName("parseViewTracking")
fun View.parseTracking(
    lokiContext: LokiContext?,
    dataList: List<DomTracking>?,
    ignoreCallback: Boolean = false,
) = parseTracking(this, lokiContext, dataList, ignoreCallback)

@JvmName("obtainContextPager")
fun LokiContext?.obtainPager(context: Context?): Pager = obtainPager(this, context)
