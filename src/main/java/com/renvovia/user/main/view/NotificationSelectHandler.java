/*
 * Turns a selection in the notification settings list into a save request whose map holds only the
 * selected entry's code under "code", sent through the shared static save.
 */
package com.renvovia.user.main.view;

import com.renvovia.business.body.user.NotificationSettingResponseBody;

import java.util.Collections;

import listener.OnNotificationSelectListener;

/**
 * The channel chosen in the notification settings list becomes the default one.
 */
public final class NotificationSelectHandler implements OnNotificationSelectListener {
    /**
     * The activity whose view model supplies the API client for the save.
     */
    public final NotificationSettingActivity activity;

    public NotificationSelectHandler(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNotificationSelect(NotificationSettingResponseBody.DataBean dataBean) {
        NotificationSettingClickHandler.save(activity, Collections.singletonMap("code", dataBean.getCode()));
    }
}
