/*
 * View model over a search repository. It holds two single-fire events for load and result state,
 * plus paging counters that callers read and update directly.
 */
package com.renvovia.dynamic.image.search.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.renvovia.common.mvvm.MvvmBaseViewModel;
import com.renvovia.common.mvvm.SingleLiveEvent;

import repository.SearchRepository;

import apiclient.ApiClientFactory;

public class ListViewModel extends MvvmBaseViewModel<SearchRepository> {

    public final SingleLiveEvent loadState;

    public final SingleLiveEvent resultState;

    public int pageIndex;
    public int itemCount;

    public ListViewModel(@NonNull Application application) {
        super(application, new SearchRepository(new ApiClientFactory()));
        this.loadState = new SingleLiveEvent();
        this.resultState = new SingleLiveEvent();
        // Page numbering starts at 1, while the item count starts at 0.
        this.pageIndex = 1;
        this.itemCount = 0;
    }
}
