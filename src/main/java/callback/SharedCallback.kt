package callback

import com.renvovia.user.main.view.NotificationSettingActivity
import com.renvovia.user.main.view.NotificationSettingClickHandler
import phone.PhoneChangeListener

/**
 * A callback shared by screens, [kind] naming the one: 26 is the notification settings screen's
 * new phone number, saved as the number that notifications go to before the dialog closes.
 */
class SharedCallback(private val target: Any, private val kind: Int) : PhoneChangeListener {

    override fun onPhoneChanged(phone: String) {
        val activity = target as NotificationSettingActivity
        NotificationSettingClickHandler.save(activity, mapOf("phone" to phone))
        activity.phoneChangeDialog.dismiss()
    }
}
