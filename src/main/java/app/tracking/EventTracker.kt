package app.tracking

import android.view.View
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeEvent
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.library.bean.NbEventBean
import com.renvovia.library.storage.BeePrefs

/**
 * Click tracking helpers: build a click event, bind it to a view, and read the stored pid.
 */
object EventTracker {

    /**
     * A click event with no target or scene yet. Only bit 0 of flags is read: when it is clear the
     * given target type and scene are kept.
     */
    @JvmStatic
    fun createEventBean(flags: Int, targetType: String?, scene: String?): NbEventBean {
        val keep = flags and 1 == 0
        return NbEventBean(
            "click",
            targetType = if (keep) targetType else null,
            scene = if (keep) scene else null,
            code = null
        )
    }

    @JvmStatic
    fun buildEvent(targetType: String?, scene: String?, code: String?): NbEventBean {
        return NbEventBean("click", targetType = targetType, scene = scene, code = code)
    }

    /**
     * Reports the event as a click with the click time, then runs the listener (first instead,
     * when the tracking config asks for clicks to go first).
     */
    @JvmStatic
    fun bindClickEvent(view: View, pager: Pager, bean: NbEventBean, listener: View.OnClickListener?) {
        view.setOnClickListener { v ->
            val clickFirst = NBManager.getConfig().clickActionFirst
            if (clickFirst) listener?.onClick(v)
            NBManager.getInstance().dispatchEvent(
                pager,
                bean.copy(eventType = "click", timestamp = System.currentTimeMillis())
            )
            if (!clickFirst) listener?.onClick(v)
        }
    }

    @JvmStatic
    fun bindClick(view: View, pager: Pager, bean: NbEventBean, onClick: () -> Unit) {
        bindClickEvent(view, pager, bean) { onClick() }
    }

    @JvmStatic
    fun isEmptyList(list: Collection<*>?): Boolean = list == null || list.isEmpty()

    /**
     * The stored pid while it is still valid (key_pid_duration hours after key_pid_timestamp),
     * else "".
     */
    @JvmStatic
    fun getPid(): String {
        val prefs = BeePrefs.instance.prefs
        val durationHours = prefs.getInt("key_pid_duration", 0)
        val timestamp = prefs.getLong("key_pid_timestamp", 0L)
        if (System.currentTimeMillis() - timestamp > durationHours * 3600000L) return ""
        return prefs.getString("key_pid", "") ?: ""
    }

    @JvmStatic
    fun pid(): String = getPid()
    @JvmStatic
    fun createEvent(targetType: String?, scene: String?, code: String?): NbEventBean = buildEvent(targetType, scene, code)

    @JvmStatic
    fun createBean(targetType: String?, scene: String?, code: String?): NbEventBean = buildEvent(targetType, scene, code)

    /** As createEventBean, with the event code; bit 0 of flags again drops target type and scene. */
    @JvmStatic
    fun createPositionBean(flags: Int, targetType: String?, scene: String?, code: String?): NbEventBean =
        createEventBean(flags, targetType, scene).also { it.code = code }

    /**
     * Sends the event to the page's tracker now, stamped with the current time. The trailing mask
     * of the callers below only records which of their arguments were left at their defaults.
     */
    private fun send(
        pager: Pager,
        eventType: String,
        targetType: String?,
        scene: String?,
        goodsId: String?,
        code: String?,
        success: Boolean?,
        extend: Map<String, Any?>?,
    ) {
        val bean = NbEventBean(eventType, targetType = targetType, scene = scene, code = code)
        bean.goodsId = goodsId
        bean.callbackSuccess = success
        bean.extend = extend
        bean.timestamp = System.currentTimeMillis()
        NBManager.getInstance().dispatchEvent(pager, bean)
    }

    @JvmStatic
    @JvmOverloads
    fun trackClick(
        pager: Pager,
        targetType: String?,
        scene: String?,
        goodsId: String?,
        code: String?,
        extend: Map<String, Any?>? = null,
        mask: Int = 0,
    ) = send(pager, "click", targetType, scene, goodsId, code, null, extend)

    @JvmStatic
    fun onClick(
        pager: Pager,
        targetType: String?,
        scene: String?,
        goodsId: String?,
        code: String?,
        extend: Map<String, Any?>?,
        mask: Int,
    ) = trackClick(pager, targetType, scene, goodsId, code, extend, mask)

    /** A click whose outcome is known at once, such as a submit that failed validation. */
    @JvmStatic
    fun trackStatusClick(
        pager: Pager,
        targetType: String?,
        scene: String?,
        success: Boolean?,
        code: String?,
        extend: Map<String, Any?>?,
        mask: Int,
    ) = send(pager, "click", targetType, scene, null, code, success, extend)

    /** The outcome of a request, reported as a callback event. */
    @JvmStatic
    fun trackResult(
        pager: Pager,
        targetType: String?,
        scene: String?,
        goodsId: String?,
        code: String?,
        success: Boolean?,
        extend: Map<String, Any?>?,
        mask: Int,
    ) = send(pager, "callback", targetType, scene, goodsId, code, success, extend)

    @JvmStatic
    fun trackEvent(
        pager: Pager,
        targetType: String?,
        scene: String?,
        goodsId: String?,
        code: String?,
        success: Boolean?,
        extend: Map<String, Any?>?,
        mask: Int,
    ) = trackResult(pager, targetType, scene, goodsId, code, success, extend, mask)

    @JvmStatic
    fun reportEvent(
        pager: Pager,
        targetType: String?,
        scene: String?,
        goodsId: String?,
        code: String?,
        success: Boolean?,
        extend: Map<String, Any?>?,
        mask: Int,
    ) = trackResult(pager, targetType, scene, goodsId, code, success, extend, mask)

    @JvmStatic
    @JvmOverloads
    fun sendCallbackLite(
        pager: Pager,
        targetType: String? = null,
        scene: String? = null,
        goodsId: String? = null,
        _buss: String? = null,
        success: Boolean? = null,
        extend: Map<String, Any?>? = null,
        mask: Int = 0,
    ) = send(pager, "callback", targetType, scene, goodsId, _buss, success, extend)

    /** A callback event that also names where it happened: scene type and id, niche, source, biz id. */
    @JvmStatic
    fun sendCallback(
        pager: Pager,
        targetType: String?,
        scene: String?,
        goodsId: String?,
        sceneType: String?,
        sceneId: String?,
        nicheId: String?,
        sourceType: String?,
        bizId: String?,
        code: String?,
        success: Boolean?,
        extend: Map<String, Any?>?,
    ) {
        val bean = NbEventBean(
            "callback", System.currentTimeMillis(), null, targetType, scene, sceneType, sceneId,
            nicheId, goodsId, null, sourceType, bizId, extend, code, success
        )
        NBManager.getInstance().dispatchEvent(pager, bean)
    }

    /** Reports a show event for the view once it has been on screen. */
    @JvmStatic
    fun trackView(
        view: View,
        pager: Pager,
        targetType: String?,
        scene: String?,
        goodsId: String?,
        sceneId: String?,
        code: String?,
        extend: Map<String, Any?>?,
        mask: Int,
    ) {
        val bean = NbEventBean("show", targetType = targetType, scene = scene, code = code)
        bean.goodsId = goodsId
        bean.sceneId = sceneId
        bean.extend = extend
        ExposeHelper.bindExpose(view, pager, ExposeEvent(bean, null), ExposeConfig.getConverter())
    }

    /**
     * Reports a show event for the view once it has been on screen; with ctaEvent, clicks on the
     * view are reported as that event.
     */
    @JvmStatic
    fun trackShow(
        view: View,
        pager: Pager,
        module: String?,
        page: String?,
        ctaEvent: NbEventBean?,
        bizId: String?,
        opt: String?,
        extra: Map<String, Any?>?,
    ) {
        val bean = NbEventBean("show", targetType = module, scene = page, code = opt)
        bean.bizId = bizId
        bean.extend = extra
        ExposeHelper.bindExpose(view, pager, ExposeEvent(bean, null), ExposeConfig.getConverter())
        if (ctaEvent != null) {
            bindClickEvent(view, pager, ctaEvent, null)
        }
    }
}
