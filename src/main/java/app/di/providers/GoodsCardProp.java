/*
 * Supplies one of two values read from a CategoryListViewModel: id 0 gives its pageLoadable and
 * any other id its analyticsContext. Both pass through Checks.checkProvided before they are
 * returned.
 */
package app.di.providers;

import app.misc.PageLoadable;

import checks.Checks;

import viewmodel.CategoryListViewModel;

import contexts.AnalyticsContext;

import javax.inject.Provider;

public final class GoodsCardProp implements Provider {

    public final int providerId;

    public final CategoryListViewModel viewModel;

    public GoodsCardProp(CategoryListViewModel viewModel, int providerId) {
        this.providerId = providerId;
        this.viewModel = viewModel;
    }

    @Override
    public final Object get() {
        switch (this.providerId) {
            case 0: {
                PageLoadable pageLoadable = (PageLoadable) this.viewModel.pageLoadable;
                Checks.checkProvided(pageLoadable);
                return pageLoadable;
            }

            // Every id except 0 ends up here and then returns the analytics context below.
            default: {
            }
        }
        AnalyticsContext context = (AnalyticsContext) this.viewModel.analyticsContext;
        Checks.checkProvided(context);
        return context;
    }
}
