/*
 * Builds the list screen's view model on a repository backed by a fresh API client factory, with
 * auto refresh on and a single-shot load-state event.
 */
package com.renvovia.goods.list.viewmodel;

import android.app.Application;

import com.renvovia.common.mvvm.MvvmBaseViewModel;
import com.renvovia.common.mvvm.SingleLiveEvent;

import repository.ListRepository;

import apiclient.ApiClientFactory;

public class ListViewModel extends MvvmBaseViewModel<ListRepository> {
    public final boolean autoRefresh;
    public final SingleLiveEvent loadState;

    public ListViewModel(Application application) {
        // Each view model instance gets its own new repository and factory.
        super(application, new ListRepository(new ApiClientFactory()));
        this.autoRefresh = true;
        this.loadState = new SingleLiveEvent();
        new SingleLiveEvent();
        new SingleLiveEvent();
    }
}
