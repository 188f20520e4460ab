/*
 * Reacts to page callbacks, with its behaviour fixed by the type given at construction. Type 0
 * records a page switch: it flushes buffered events, shifts PageTracker's current host, path and
 * entry time into the prev fields, then stores the new ones. Type 1 stamps the page creation time.
 * Any other type reports PAGE_CREATED with that stamp and fires the exposure callback, each only
 * when the page key differs from the one last handled.
 */
package albedor

import androidx.core.util.Consumer
import app.annotation.CacheKey
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.business.log.helper.PageInfoProvider

/**
 * 页面事件通知：0 切换当前页面，1 记录页面创建时间，其他 上报页面创建与曝光
 */
class PageEventNotifier(val type: Int) : Consumer<Any?> {

    override fun accept(t: Any?) {
        when (type) {
            0 -> {
                // A null argument, or a page class without a CacheKey annotation, is ignored and
                // leaves all tracker state unchanged.
                val page = t ?: return
                val pageAnno: CacheKey = page::class.java.getAnnotation(CacheKey::class.java) ?: return
                val host = pageAnno.value
                // Pages that are not PageInfoProvider get an empty path, so their key is "/" plus
                // the host.
                val path = if (page is PageInfoProvider) page.pagePath else ""
                val nbPageName = if (page is PageInfoProvider) page.pageUrl else ""
                // Events buffered on the previous page go out as their own batch before the page
                // state changes.
                EventTracker.flush()
                PageTracker.pendingPages.clear()
                // prevUrl takes the new page's URL, while prevHost and prevPath below take the old
                // values.
                PageTracker.prevUrl = nbPageName
                // Order matters: the prev fields must be copied before host, path and
                // enterTimestamp are overwritten.
                PageTracker.prevHost = PageTracker.host
                PageTracker.prevPath = PageTracker.path
                PageTracker.host = host
                PageTracker.path = path
                PageTracker.prevEnterTimestamp = PageTracker.enterTimestamp
                PageTracker.enterTimestamp = System.currentTimeMillis()
            }
            1 -> {
                PageTracker.timestamp = AppCacheHelper.getCurrentTimeStampMil()
            }
            else -> {
                if (PageTracker.lastCreatedKey != PageTracker.getCurrentPageKey()) {
                    // The creation time stamped by type 1 becomes this event's createTime.
                    EventTracker.trackAction("show", "PAGE_CREATED", null, PageTracker.timestamp)
                    PageTracker.lastCreatedKey = PageTracker.getCurrentPageKey()
                }
                if (PageTracker.lastExposedKey != PageTracker.getCurrentPageKey()) {
                    PageTracker.exposureCallback?.invoke()
                    // Recorded even when no callback is set, so a callback assigned later does not
                    // fire for this same page.
                    PageTracker.lastExposedKey = PageTracker.getCurrentPageKey()
                }
            }
        }
    }
}
