package app.tracking

import android.view.View
import com.renvovia.android.library.bee.NBManager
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
            val clickFirst = NBManager.getConfig().dispatchClickFirst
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
}
