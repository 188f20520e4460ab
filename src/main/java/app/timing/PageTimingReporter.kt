/*
 * Records a start time and up to three later stage times, then builds a "callback" NbEventBean and
 * dispatches it for a pager through NBManager. The event's extend map carries the stage durations,
 * the picture size and, optionally, the page dwell time. startTime must be set before report sends
 * anything.
 */
package app.timing

import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.library.bean.NbEventBean

class PageTimingReporter {
    var startTime: Long? = null
    var readyTime: Long? = null
    var secondTime: Long? = null
    var thirdTime: Long? = null
    var callbackSuccess = false
    var picSize: Long? = null
    var pageTimePending = false // 标记是否需要上报页面停留时间

    fun report(pager: Pager) {
        // Without a start time, no event is sent and pageTimePending stays set.
        if (startTime == null) {
            return
        }
        val bean = NbEventBean(
            "callback",
            null,
            null,
            null,
            null,
            extend = mapOf<String, Any?>("AppId" to "YOUR_APP_ID")
        )
        bean.callbackSuccess = callbackSuccess
        // Copies the bean's current extend entries into an insertion-ordered mutable map, or
        // starts an empty map when extend is null.
        val extend: MutableMap<String, Any?> = LinkedHashMap(bean.extend.orEmpty())
        // An unset picSize is reported as the string "null".
        extend.put("req_pic_size", picSize.toString())
        
        // 处理页面停留时间
        if (pageTimePending) {
            val enterTime = PageManager.pager.enterTime
            if (enterTime != null) {
                extend.put("page_time", (System.currentTimeMillis() - enterTime.toLong()).toString())
            }
            // The flag is cleared even when there is no enter time, so dwell time is reported at
            // most once per setting.
            pageTimePending = false
        }
        
        // Each later stage overwrites total_time. For example, start 100, ready 150 and second 230
        // give phrase_1 50, phrase_2 80 and total_time 130.
        if (readyTime != null) {
            extend.put("total_time", (readyTime!! - startTime!!).toString())
            extend.put("phrase_1", (readyTime!! - startTime!!).toString())
            if (secondTime != null) {
                extend.put("total_time", (secondTime!! - startTime!!).toString())
                extend.put("phrase_2", (secondTime!! - readyTime!!).toString())
                if (thirdTime != null) {
                    extend.put("total_time", (thirdTime!! - startTime!!).toString())
                    extend.put("phrase_3", (thirdTime!! - secondTime!!).toString())
                }
            }
        }
        bean.extend = extend
        bean.callbackSuccess = callbackSuccess
        NBManager.getInstance().dispatchEvent(pager, bean)
    }
}
