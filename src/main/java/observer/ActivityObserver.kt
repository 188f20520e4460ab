/*
 * LiveData observer that replaces the settings screen's channel list with each new value and
 * redraws the screen's adapter.
 */
package observer

import androidx.lifecycle.Observer
import com.renvovia.business.body.user.NotificationSettingResponseBody
import com.renvovia.user.main.view.NotificationSettingActivity

/**
 * Shows a screen's loaded data; kind 1: the notification settings screen's channels.
 */
class ActivityObserver(private val activity: NotificationSettingActivity, private val kind: Int) :
    Observer<List<NotificationSettingResponseBody.DataBean>?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: List<NotificationSettingResponseBody.DataBean>?) {
        val items = activity.notificationItems as ArrayList<Any>
        items.clear()
        // A null value empties the list instead of keeping stale channels.
        items.addAll(value.orEmpty())
        // Full redraw, since the whole list may have changed.
        activity.adapter.notifyDataSetChanged()
    }
}
