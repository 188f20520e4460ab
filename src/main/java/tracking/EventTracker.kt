/*
 * All builder overloads end in the three-argument createEvent, the bee reporting methods end in
 * the private dispatch, which hands NBClient bean.copy with the event type and current time set,
 * and the view-binding aliases end in bindClick or bindExpose. Legacy category and label events go
 * to albedor.EventTracker instead. An event that is neither an NbEventBean nor an ExposeEvent is
 * dropped with no report and no error, and for the binding methods that also means no click
 * listener is set.
 */
package tracking

import android.view.View
import androidx.work.b0_2
import app.context.AppContext
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.library.bee.NBClient
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeEvent
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.home.ResourceExposeCallback
import com.renvovia.library.bean.NbEventBean
import com.renvovia.task.worker.TrackingLogger
import io.reactivex.rxjava3.functions.Consumer
import java.lang.ref.WeakReference

/**
 * Builds bee tracking events (target type, scene, event code) and binds them to views: a click
 * on a bound view reports a "click" event, and an exposed view a "show" event.
 *
 * The Int-first overloads take the default-argument mask of the call: bit 0 stands for the
 * target type, bit 1 for the scene and bit 2 for the code; masked values are left out.
 */
object EventTracker {

    /** Called by the startup task once the hosts are set: the old-style log writer gets the app's context. */
    @JvmStatic
    fun initTracker() {
        // Stored as a WeakReference, so whoever reads sharedRef gets the application through
        // get(), which returns null once the reference is cleared.
        TrackingLogger.sharedRef = WeakReference(AppContext.getApplication())
    }

    /** Told about errors that tracking callers hand over. */
    @JvmField
    var errorCallback: Consumer<Throwable>? = null

    // ---- events

    @JvmStatic
    fun createEvent(targetType: String?, scene: String?, code: String?): NbEventBean =
        NbEventBean(targetType = targetType, scene = scene, code = code)

    /**
     * Each set bit nulls the matching argument: createEvent(5, "t", "s", "c") clears bits 0 and 2,
     * giving targetType null, scene "s" and code null.
     */
    @JvmStatic
    fun createEvent(mask: Int, targetType: String?, scene: String?, code: String?): NbEventBean =
        createEvent(
            targetType.takeIf { (mask and 1) == 0 },
            scene.takeIf { (mask and 2) == 0 },
            code.takeIf { (mask and 4) == 0 },
        )

    /** The values given are those of the unmasked fields, the last ones in field order. */
    @JvmStatic
    fun createEvent(mask: Int, first: String?, second: String?): NbEventBean {
        // Indices of the fields whose bit is clear, in field order; mask 1 gives [1, 2] and mask 3
        // gives [2].
        val present = (0..2).filter { (mask and (1 shl it)) == 0 }
        val values = arrayOfNulls<String>(3)
        // The two values are matched to the present fields from the end, so with one present field
        // only second is used and first is ignored.
        val given = listOf(first, second).takeLast(present.size)
        // Mask 1 puts first into scene and second into code and leaves targetType null; mask 7
        // leaves all three null.
        present.forEachIndexed { i, field -> values[field] = given[i] }
        return createEvent(values[0], values[1], values[2])
    }

    /**
     * From here to buildExposeEvent, each builder is an alias of the createEvent overload with the
     * same parameter list.
     */
    @JvmStatic
    fun buildEvent(targetType: String?, scene: String?, code: String?) = createEvent(targetType, scene, code)

    @JvmStatic
    fun buildEvent(mask: Int, first: String?, second: String?) = createEvent(mask, first, second)

    @JvmStatic
    fun buildEvent(mask: Int, targetType: String?, scene: String?, code: String?) =
        createEvent(mask, targetType, scene, code)

    @JvmStatic
    fun createEventBean(targetType: String?, scene: String?, code: String?) = createEvent(targetType, scene, code)

    @JvmStatic
    fun createEventBean(mask: Int, targetType: String?, scene: String?, code: String?) =
        createEvent(mask, targetType, scene, code)

    @JvmStatic
    fun buildEventBean(mask: Int, first: String?, second: String?) = createEvent(mask, first, second)

    @JvmStatic
    fun buildEventBean(mask: Int, targetType: String?, scene: String?, code: String?) =
        createEvent(mask, targetType, scene, code)

    @JvmStatic
    fun buildClickEvent(targetType: String?, scene: String?, code: String?) = createEvent(targetType, scene, code)

    @JvmStatic
    fun buildClickEvent(mask: Int, targetType: String?, scene: String?, code: String?) =
        createEvent(mask, targetType, scene, code)

    @JvmStatic
    fun clickEvent(targetType: String?, scene: String?, code: String?) = createEvent(targetType, scene, code)

    @JvmStatic
    fun buildClickBean(targetType: String?, scene: String?, code: String?) = createEvent(targetType, scene, code)

    @JvmStatic
    fun createClickBean(targetType: String?, scene: String?, code: String?) = createEvent(targetType, scene, code)

    @JvmStatic
    fun createBean(targetType: String?, scene: String?, code: String?) = createEvent(targetType, scene, code)

    /**
     * Expose builders return the same NbEventBean as the others; the event type is only set when
     * the bean is reported.
     */
    @JvmStatic
    fun createExposeBean(mask: Int, first: String?, second: String?) = createEvent(mask, first, second)

    @JvmStatic
    fun buildExposeEvent(mask: Int, first: String?, second: String?) = createEvent(mask, first, second)

    /** A click event in the navigation bar. */
    @JvmStatic
    fun navBarClickEvent(targetType: String?, code: String?) = createEvent(targetType, "navBar", code)

    // ---- reporting

    /** Reports [event] (an NbEventBean or an ExposeEvent) as [eventType] now. */
    private fun dispatch(pager: Pager, event: Any?, eventType: String) {
        // Anything other than an NbEventBean or an ExposeEvent, null included, yields no bean, and
        // nothing is reported.
        val bean = beanOf(event) ?: return
        // The timestamp is taken at report time, so a bean built once and bound to a view gets a
        // new time on every click.
        NBClient.dispatchEvent(pager, bean.copy(eventType = eventType, timestamp = System.currentTimeMillis()))
    }

    private fun beanOf(event: Any?): NbEventBean? = when (event) {
        is NbEventBean -> event
        is ExposeEvent -> event.nbEventBean
        else -> null
    }

    @JvmStatic
    @JvmOverloads
    fun sendClick(
        pager: Pager,
        targetType: String?,
        scene: String?,
        itemId: String? = null,
        eventCode: String? = null,
        extends: Map<String, Any?>? = null,
    ) {
        // itemId goes into goodsId and extends into extend; with JvmOverloads, Java callers may
        // omit the trailing defaulted arguments, which stay null.
        val bean = createEvent(targetType, scene, eventCode)
        bean.goodsId = itemId
        bean.extend = extends
        dispatch(pager, bean, "click")
    }

    /** [sendClick] called with the default-argument mask of the call last. */
    @JvmStatic
    fun reportClick(
        pager: Pager,
        targetType: String?,
        scene: String?,
        itemId: String?,
        eventCode: String?,
        extends: Map<String, Any?>?,
        mask: Int,
    ) = sendClick(pager, targetType, scene, itemId, eventCode, extends)

    /** [reportClick] with a biz id. */
    @JvmStatic
    fun reportClick(
        pager: Pager,
        targetType: String?,
        scene: String?,
        itemId: String?,
        eventCode: String?,
        bizId: String?,
        extends: Map<String, Any?>?,
        mask: Int,
    ) {
        val bean = createEvent(targetType, scene, eventCode)
        bean.goodsId = itemId
        // Unlike the other reportClick, this one also sets bizId before the click is reported.
        bean.bizId = bizId
        bean.extend = extends
        dispatch(pager, bean, "click")
    }

    @JvmStatic
    fun sendCallbackLite(pager: Pager, targetType: String?, scene: String?, itemId: String?, code: String?) {
        val bean = createEvent(targetType, scene, code)
        bean.goodsId = itemId
        // Reported with the event type "callback" rather than "click"; this overload sets no bizId
        // or extend.
        dispatch(pager, bean, "callback")
    }

    /** [sendCallbackLite] with a biz id and extends; the default-argument mask of the call comes last. */
    @JvmStatic
    fun sendCallbackLite(
        pager: Pager,
        targetType: String?,
        scene: String?,
        itemId: String?,
        code: String?,
        bizId: String?,
        extends: Map<String, Any?>?,
        mask: Int,
    ) {
        // Built like the shorter overload, plus bizId and extend.
        val bean = createEvent(targetType, scene, code)
        bean.goodsId = itemId
        bean.bizId = bizId
        bean.extend = extends
        dispatch(pager, bean, "callback")
    }

    /**
     * Reports target type "btn:back" in scene "navBar", with no item id, code or extend.
     */
    @JvmStatic
    fun trackBackClick(pager: Pager) = sendClick(pager, "btn:back", "navBar")

    /** Legacy category/label events. */
    @JvmStatic
    fun trackClick(category: String?, label: String?) = albedor.EventTracker.trackClick(category, label)

    @JvmStatic
    fun trackShow(category: String?, label: String?) = albedor.EventTracker.trackShow(category, label)

    @JvmStatic
    fun trackCallback(category: String?, label: String?) = albedor.EventTracker.trackCallback(category, label)

    @JvmStatic
    fun onError(e: Throwable) {
        // With no errorCallback set, the error is dropped.
        errorCallback?.accept(e)
    }

    @JvmStatic
    fun trackError(e: Throwable) = onError(e)

    /** The pid of the last campaign link the app was opened with, or "". */
    @JvmStatic
    fun getPid(): String = AppCacheHelper.getStringPref(AppContext.getApplication(), "pid", "") ?: ""

    @JvmStatic
    fun pid(): String = getPid()

    // ---- binding to views

    /** Reports a click event each time [view] is clicked, then runs [listener]. */
    @JvmStatic
    @JvmOverloads
    fun bindClick(view: View, pager: Pager, event: Any?, listener: View.OnClickListener? = null) {
        // Replaces any click listener the view already had; the event given at bind time is
        // reported through dispatch as "click" on each tap.
        view.setOnClickListener { v ->
            dispatch(pager, event, "click")
            // The caller's listener runs after the report, so the report is sent before any
            // navigation the listener starts.
            listener?.onClick(v)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun bindClickEvent(view: View, pager: Pager, event: Any?, listener: View.OnClickListener? = null) =
        bindClick(view, pager, event, listener)

    @JvmStatic
    fun setTrackedClickListener(view: View, pager: Pager, event: Any?, listener: View.OnClickListener?) =
        bindClick(view, pager, event, listener)

    @JvmStatic
    fun setTrackClick(view: View, pager: Pager, event: Any?, listener: View.OnClickListener?) =
        bindClick(view, pager, event, listener)

    @JvmStatic
    fun trackClick(view: View, pager: Pager, event: Any?, listener: View.OnClickListener?) =
        bindClick(view, pager, event, listener)

    /**
     * Reports a show event when [view] has been exposed; with a [listener], clicks are reported
     * too.
     */
    @JvmStatic
    @JvmOverloads
    fun bindExpose(view: View, pager: Pager, event: Any?, listener: View.OnClickListener? = null) {
        // If event is not a recognized bean, the method returns before binding anything, so even
        // listener is not attached to the view.
        val bean = beanOf(event) ?: return
        // An NbEventBean is wrapped in a new ExposeEvent; an ExposeEvent is passed on as it is.
        val exposeEvent = event as? ExposeEvent ?: ExposeEvent(bean, null)
        ExposeHelper.bindExpose(view, pager, exposeEvent, ExposeConfig.getConverter())
        // Clicks are reported only when a listener is given; without one, any existing click
        // listener of the view is kept.
        if (listener != null) bindClick(view, pager, event, listener)
    }

    @JvmStatic
    fun bindExposure(view: View, pager: Pager, event: Any?) = bindExpose(view, pager, event)

    @JvmStatic
    @JvmOverloads
    fun bindTrack(view: View, pager: Pager, event: Any?, listener: View.OnClickListener? = null) =
        bindExpose(view, pager, event, listener)

    @JvmStatic
    @JvmOverloads
    fun bind(view: View, pager: Pager, event: Any?, listener: View.OnClickListener? = null) =
        bindExpose(view, pager, event, listener)

    @JvmStatic
    @JvmOverloads
    fun bindEvent(view: View, pager: Pager, event: Any?, listener: View.OnClickListener? = null) =
        bindExpose(view, pager, event, listener)

    @JvmStatic
    @JvmOverloads
    fun report(view: View, pager: Pager, event: Any?, listener: View.OnClickListener? = null) =
        bindExpose(view, pager, event, listener)

    @JvmStatic
    fun track(view: View, pager: Pager, event: Any?, listener: View.OnClickListener?) =
        bindExpose(view, pager, event, listener)

    /** [bindExpose], also telling [callback] each time an exposure of [view] starts. */
    @JvmStatic
    @JvmOverloads
    fun bindExposeAndClick(
        view: View,
        pager: Pager,
        event: Any?,
        listener: View.OnClickListener?,
        callback: ResourceExposeCallback? = null,
    ) {
        // Same guard as bindExpose: an unrecognized event binds neither the exposure nor the
        // click.
        val bean = beanOf(event) ?: return
        // Wraps the bean as bindExpose does and passes callback along with it.
        b0_2.b(view, pager, event as? ExposeEvent ?: ExposeEvent(bean, null), ExposeConfig.getConverter(), callback)
        if (listener != null) bindClick(view, pager, event, listener)
    }

    /**
     * Despite its name, this calls bindExpose with no exposure callback; clicks are reported only
     * when listener is non-null.
     */
    @JvmStatic
    fun bindExposeClick(view: View, pager: Pager, event: Any?, listener: View.OnClickListener?) =
        bindExpose(view, pager, event, listener)

    // ---- collections

    @JvmStatic
    fun isEmpty(list: Collection<*>?): Boolean = list.isNullOrEmpty()

    /**
     * True for both null and an empty collection, like the three siblings.
     */
    @JvmStatic
    fun isEmptyList(list: Collection<*>?): Boolean = list.isNullOrEmpty()

    @JvmStatic
    fun isNullOrEmpty(list: Collection<*>?): Boolean = list.isNullOrEmpty()

    @JvmStatic
    fun isEmptyOrNull(list: Collection<*>?): Boolean = list.isNullOrEmpty()
}
