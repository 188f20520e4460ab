/*
 * Handles clicks on the notification settings screen and holds the shared save call. Kind 0
 * finishes the activity, and any other kind shows its phone change dialog. save builds the
 * settings API from the activity's view model client. It sends the map on the io scheduler and
 * handles the reply on the main thread.
 */
package com.renvovia.user.main.view;

import android.view.View;

import com.renvovia.user.main.api.UserMainApi;
import com.renvovia.user.main.viewmodel.UserMainViewModel;

import apiclient.ApiClientFactory;
import app.context.AppContext;
import app.context.ToastUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import net.gardanex.ErrorHandlingObserver;

import java.util.Map;

/**
 * Clicks on the notification settings screen: kind 0 (the toolbar's back) closes it, kind 1 (the
 * phone row) opens the phone change dialog.
 */
public final class NotificationSettingClickHandler implements View.OnClickListener {
    public final NotificationSettingActivity activity;
    public final int kind;

    public NotificationSettingClickHandler(NotificationSettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            activity.finish();
        } else {
            activity.phoneChangeDialog.show();
        }
    }

    /** Saves a notification setting; a refusal shows the server's message. */
    public static void save(NotificationSettingActivity activity, Map<String, String> setting) {
        // The view model holder's apiClient must be an ApiClientFactory, or the cast below throws.
        UserMainViewModel vm = activity.viewModel;
        ((ApiClientFactory) vm.holder.apiClient).create(UserMainApi.class).saveNotificationSetting(setting)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<Object>(AppContext.getErrorHandlerHolder()) {
                    @Override
                    public void onNext(Object response) {
                        // Each emitted value is cast to HttpResponse; a successful reply shows
                        // nothing, and any other reply toasts its message.
                        com.renvovia.common.net.model.HttpResponse reply = (com.renvovia.common.net.model.HttpResponse) response;
                        if (!reply.isSuccess()) ToastUtils.show(reply.getMessage());
                    }
                });
    }
}
