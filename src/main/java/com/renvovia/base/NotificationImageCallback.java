/*
 * Finishes a notification once its image or a permission result arrives, working on one builder
 * shared with the messaging service. A loaded bitmap is set as a big-picture style before the
 * service shows the notification, and onClear shows it with no picture. A grant builds the
 * notification and posts it through the service's manager, and a denial posts nothing.
 */
package com.renvovia.base;

import android.app.Notification;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

import app.tasks.PermissionCallback;
import com.renvovia.common.imageloader.glide.progress.ResourceCallback;

public final class NotificationImageCallback implements ResourceCallback, PermissionCallback {

    public final MyFirebaseMessagingService service;
    public final NotificationCompat.Builder notificationBuilder;


    public NotificationImageCallback(MyFirebaseMessagingService service, NotificationCompat.Builder notificationBuilder) {
        this.service = service;
        this.notificationBuilder = notificationBuilder;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
        style.bigPicture(bitmap);
        notificationBuilder.setStyle(style);
        service.showNotification(notificationBuilder);
    }

    @Override
    public void onClear() {
        service.showNotification(notificationBuilder);
    }

    @Override
    public void onDenied(ArrayList<String> permissions, boolean doNotAskAgain) {
        // do nothing
    }

    @Override
    public void onGranted(ArrayList<String> permissions, boolean allGranted) {
        Notification newNotification;
        newNotification = notificationBuilder.build();
        // getAndIncrement hands out the counter's current value and advances it, so counter 5
        // gives id 5 and leaves 6, and each post gets its own id instead of replacing the last
        // one.
        service.notificationManager.notify(service.notificationIdCounter.getAndIncrement(),
                newNotification);
    }
}
