package com.renvovia.business.body.user;

import java.io.Serializable;

/**
 * Notification settings: each DataBean is one channel the user can choose, with its name code,
 * icon and whether it is the current default.
 */
public class NotificationSettingResponseBody implements Serializable {

    public static class DataBean implements Serializable {
        private String code;
        private String iconKey;
        private boolean isDefault;

        public String getCode() {
            return code;
        }

        public String getIconKey() {
            return iconKey;
        }

        public boolean isDefault() {
            return isDefault;
        }
    }
}
