package com.renvovia.android.library.bee.page

import com.renvovia.android.library.bee.expose.ExposeTracker
import android.os.Parcelable
import app.util.AppUtils
import com.renvovia.android.library.bee.NBManager
import com.renvovia.library.bean.NbPerfBean
import kotlinx.parcelize.Parcelize

/**
 * Pager模型类
 *
 * @property pageName 页面名称
 * @property enterTime 进入页面的本地时间，时间戳
 * @property leaveTime 退出页面的本地时间，时间戳
 * @property createTime 创建的本地时间，时间戳
 * @property previousPager 上一个Pager对象
 * @property pageSessionId 页面会话ID，标识此页面的唯一身份
 * @property keyId 标识此页面的keyId，没有设定默认值“”
 * @property exposeEnabled 是否开启曝光
 * @property paused 是否处于暂停状态
 * @property url 页面的url
 * @property pageStartSent 页面开始发送
 * @property dataStartSent 数据开始发送
 * @property renderEnded 渲染结束
 * @property dataEndSent 数据结束发送
 * @property pagerCallbackList pager平级回调列表
 * @property imageStartTimes 存储图片开始时间
 * @property imageEndTimes 存储图片结束时间
 */
@Parcelize
data class Pager(
    var pageName: String,
    var enterTime: Long? = null,
    var leaveTime: Long? = null,
    val createTime: Long,
    var pageSessionId: String,
    val keyId: String = "",
    var url: String? = null,
    val fps: Int = 0,
) : Parcelable {
    @Transient
    internal var previousPager: Pager? = null

    @Transient
    internal  var exposeEnabled: Boolean = false

    @Transient
    internal  var paused: Boolean = false

    @Transient
    private  var pageStartSent: Boolean = false
    @Transient
    private  var dataStartSent: Boolean = false
    @Transient
    private  var renderEnded: Boolean = false
    @Transient
    private  var dataEndSent: Boolean = false
    fun updateUrl(rawUrl: String?) {
        // A null rawUrl leaves url unchanged.
        rawUrl?.let { url = AppUtils.resolveFullUrl(it) }
    }
    /** A reloaded page (retry) reports its stages again. */
    fun resetPage() {
        pageStartSent = false
        dataStartSent = false
        dataEndSent = false
        renderEnded = false
        imageStartTimes.clear()
        imageEndTimes.clear()
    }

    fun reportPageStart() {
        // Each stage is reported at most once per Pager, and never after render_end.
        if (pageStartSent || renderEnded) return
        pageStartSent = true
        // Report failures are printed and swallowed, so tracking never throws into the caller.
        runCatching {
            NBManager.getInstance().reportPerf(NbPerfBean.newPagePerf("page_start", pageName, pageSessionId))
        }.onFailure { it.printStackTrace() }
    }

    fun reportDataStart() {
        if (dataStartSent || renderEnded) return
        dataStartSent = true
        runCatching {
            NBManager.getInstance().reportPerf(NbPerfBean.newPagePerf("data_start", pageName, pageSessionId))
        }.onFailure { it.printStackTrace() }
    }

    /** A page load is a data request: its start and end are reported as data_start and data_end. */
    fun onLoadStart() = reportDataStart()

    fun onLoadFinish() = reportDataEnd()

    fun reportDataEnd() {
        if (dataEndSent || renderEnded) return
        dataEndSent = true
        runCatching {
            NBManager.getInstance().reportPerf(NbPerfBean.newPagePerf("data_end", pageName, pageSessionId))
        }.onFailure { it.printStackTrace() }
    }

    @Transient
    private val imageStartTimes = LinkedHashMap<String, Int>()
    @Transient
    private val imageEndTimes = LinkedHashMap<String, Int>()
    fun reportRenderEnd() {
        if (renderEnded) return
        if (imageEndTimes.values.sum() >= 2) return
        renderEnded = true
        runCatching {
            NBManager.getInstance().reportPerf(NbPerfBean.newPagePerf("render_end", pageName, pageSessionId))
        }.onFailure { it.printStackTrace() }
    }
    fun reportImageStart(timestamp: Int, imageUrl: String) {
        if (renderEnded) return
        val imgCount = imageStartTimes.values.sum()
        if (imgCount >= 2) return
        imageStartTimes[imageUrl] = timestamp
        runCatching {
            NBManager.getInstance().reportPerf(NbPerfBean.newPagePerf("img_start", pageName, pageSessionId, imageUrl))
        }.onFailure { it.printStackTrace() }
    }
    fun reportImageEnd(timestamp: Int, imageUrl: String, resId: String?) {
        if (renderEnded) return
        // img_end needs an earlier img_start for the same URL and is sent once per URL.
        if (!imageStartTimes.containsKey(imageUrl)) return
        if (imageEndTimes.containsKey(imageUrl)) return
        imageEndTimes[imageUrl] = timestamp
        runCatching {
            // resId is reported in place of the URL when present.
            val resIdOrUrl = resId ?: imageUrl
            NBManager.getInstance().reportPerf(NbPerfBean.newPagePerf("img_end", pageName, pageSessionId, resIdOrUrl))
        }.onFailure { it.printStackTrace() }
    }

    /**
     * Checks the exposures bound on this page again, for content that was rebuilt in place while
     * the page stayed shown.
     */
    fun refreshExposure() {
        pagerCallbackList.toList().forEach { it.onPageAppear(this) }
    }

    /**
     * Created on first use. ExposeTracker adds itself on bind and removes itself on detach.
     */
    internal val pagerCallbackList by lazy {
        mutableListOf<PagerCallback>()
    }
}
