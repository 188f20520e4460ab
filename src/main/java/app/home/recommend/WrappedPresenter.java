/*
 * Presenter that only hands its API client holder to CategoryListViewModel and adds no behavior of
 * its own.
 */
package app.home.recommend;

import apiclient.ApiClientHolder;

import viewmodel.CategoryListViewModel;

public final class WrappedPresenter extends CategoryListViewModel {
    public WrappedPresenter(ApiClientHolder apiClientHolder) {
        super(apiClientHolder);
    }
}
