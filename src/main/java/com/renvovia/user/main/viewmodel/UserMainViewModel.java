/*
 * Holds the live data for the user main screen and runs the token model's requestVLogin call.
 * fetchUser subscribes to that request on the IO scheduler and keeps only each response's data. It
 * hands the result to ModeObserver along with this view model and the app error handler.
 * filterOptionsLiveData starts as an empty list, while returnListLiveData and notificationData
 * start with no value.
 */
package com.renvovia.user.main.viewmodel;

import com.renvovia.common.net.model.HttpResponse;

import android.app.Application;

import apiclient.ApiClientFactory;

import app.context.AppContext;

import com.renvovia.android.domain.user.impl.SaveLanguageHelper;
import com.renvovia.android.domain.user.model.TokenModel;
import com.renvovia.common.mvvm.MvvmBaseViewModel;
import com.renvovia.common.mvvm.SingleLiveEvent;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import viewmodel.CategoryListViewModel;

import observer.ModeObserver;

import io.reactivex.rxjava3.core.Observable;

import androidx.lifecycle.MutableLiveData;

import com.renvovia.business.body.order.OrdersFilterOptionBean;
import com.renvovia.business.body.user.NotificationSettingResponseBody;

import java.util.ArrayList;
import java.util.List;

public class UserMainViewModel extends MvvmBaseViewModel<CategoryListViewModel> {
    public final SingleLiveEvent loadState = new SingleLiveEvent();
    public final SingleLiveEvent<Boolean> errorState = new SingleLiveEvent<>(0);
    /**
     * Holds no value until one is posted. Until then, an observer gets nothing and getValue
     * returns null.
     */
    public final MutableLiveData<List<Object>> returnListLiveData = new MutableLiveData<>();
    // No request gives the returns list filter options, so the list starts and stays empty.
    /** The notification channels that the settings screen lists; the default one is checked. */
    public final MutableLiveData<List<NotificationSettingResponseBody.DataBean>> notificationData = new MutableLiveData<>();
    public final MutableLiveData<List<OrdersFilterOptionBean>> filterOptionsLiveData = new MutableLiveData<>(new ArrayList<>());

    public UserMainViewModel(Application application) {
        // Each instance builds its own CategoryListViewModel with a new ApiClientFactory and
        // passes it to the base class.
        super(application, new CategoryListViewModel(new ApiClientFactory()));
    }

    public final void fetchUser() {
        SaveLanguageHelper helper = SaveLanguageHelper.INSTANCE;
        Observable subscribe = SaveLanguageHelper.getTokenModel().requestVLogin();
        // Each item the request emits is cast to HttpResponse, and only its getData() value moves
        // on to the observer.
        Scheduler scheduler = Schedulers.io();
        // Subscription and delivery share one scheduler; a failure reaches the observer's onError.
        subscribe.subscribeOn(scheduler).observeOn(scheduler).map(response -> ((HttpResponse) response).getData()).subscribe(new ModeObserver(this, AppContext.getErrorHandlerHolder(), 0));
    }
}
