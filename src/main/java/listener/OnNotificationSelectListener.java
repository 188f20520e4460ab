package listener;

import com.renvovia.business.body.user.NotificationSettingResponseBody;

/**
 * Told which notification channel the user chose in the notification settings list.
 */
public interface OnNotificationSelectListener {
    void onNotificationSelect(NotificationSettingResponseBody.DataBean dataBean);
}
