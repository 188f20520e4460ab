/*
 * Builds the notification settings screen. It styles the status bar, shows the phone prefix for
 * the current country, starts the notification settings request, and creates the list adapter and
 * phone-change dialog. initListener wires the toolbar back action and the phone-change row.
 * initViewObservable registers an activity observer on the view model's notificationData.
 * notificationItems is the list the adapter is built over.
 */
package com.renvovia.user.main.view;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.renvovia.android.infrastructure.i18n.R;
import com.renvovia.android.site.SiteConfigHolder;
import com.renvovia.base.RenvoviaBizActivity;
import com.renvovia.basemodule.dialog.NotificationListAdapter;
import com.renvovia.basemodule.dialog.NotificationPhoneChangeDialog;
import com.renvovia.business.locale.CountryConfig;
import com.renvovia.user.databinding.NotificationSettingActivityBinding;
import com.renvovia.user.main.api.UserMainApi;
import com.renvovia.user.main.viewmodel.UserMainViewModel;
import com.xiaojinzi.component.anno.RouterAnno;

import apiclient.ApiClientFactory;
import app.context.AppContext;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import reactive.ViewModelConsumer;
import reactive.ViewModelObserver;

import java.util.ArrayList;
import java.util.HashMap;

@tracking.TrackPage("personal/setting/notification")
@RouterAnno(host = "user", path = "setting_notification_activity")
public class NotificationSettingActivity extends RenvoviaBizActivity<UserMainViewModel, NotificationSettingActivityBinding> {
    public static final int DEFAULT_STATE = 0;
    public NotificationListAdapter adapter;
    public NotificationPhoneChangeDialog phoneChangeDialog;
    /**
     * This single instance is passed to the adapter in initData, so it serves as the adapter's
     * backing list for the life of the activity.
     */
    public final ArrayList notificationItems = new ArrayList<>();

    @Override
    public final void setupImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        // The status bar is made transparent and the binding's statusBar view is given to
        // ImmersionBar as the status bar placeholder.
        immersionBar.statusBarView(this.binding.statusBar);
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarColor(com.renvovia.common.R.color.common_black).init();
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        this.binding.rlToolbar.setTitle(R.string.me_settings_sectitle_notificationSettings);
        // The prefix is looked up by the current country, or the default one; HashMap.get gives
        // null when the map lacks that code, and null is then passed to setText.
        HashMap countryCodeMap = SiteConfigHolder.config.countryPhonePrefixMap;
        this.binding.tvPhoneAreaCode.setText((CharSequence) countryCodeMap.get(CountryConfig.getCountryOrDefault()));
        UserMainViewModel vm = this.viewModel;
        // Loads the notification settings and hands the result to the view model
        // Subscribing here starts the request during initData: the loading view shows, then the
        // settings or the empty or error view.
        ((ApiClientFactory) vm.holder.apiClient).create(UserMainApi.class).getNotificationData()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ViewModelConsumer(vm, 0)).doOnNext(new ViewModelConsumer(vm, 1)).doOnError(new ViewModelConsumer(vm, 2))
                .subscribe(new ViewModelObserver(vm, AppContext.getErrorHandlerHolder(), 2));
        // Fixed size lets RecyclerView skip relaying out itself when only item contents change.
        this.binding.recyclerView.setHasFixedSize(true);
        this.adapter = new NotificationListAdapter(this.notificationItems);
        this.binding.recyclerView.setAdapter(this.adapter);
        this.adapter.setOnNotificationSelectListener(new NotificationSelectHandler(this));
        // The dialog is created once, given its phone-change callback and attached through the
        // builder before being kept in phoneChangeDialog.
        NotificationPhoneChangeDialog notificationPhoneChangeDialog = new NotificationPhoneChangeDialog(this);
        notificationPhoneChangeDialog.phoneChangeListener = new callback.SharedCallback(this, 26);
        new popup.PopupDialogBuilder(this).attach(notificationPhoneChangeDialog);
        this.phoneChangeDialog = notificationPhoneChangeDialog;
    }

    @Override
    public final void initListener() {
        // One handler class serves both clicks; the int picks the action, 0 for the toolbar left
        // button and 1 for the phone-change row.
        this.binding.rlToolbar.setLeftClickListener(new NotificationSettingClickHandler(this, 0));
        this.binding.llPhoneChange.setOnClickListener(new NotificationSettingClickHandler(this, 1));
    }

    @Override
    public final void initViewObservable() {
        this.viewModel.notificationData.observe(this, new observer.ActivityObserver(this, 1));
    }
}
