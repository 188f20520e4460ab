package com.renvovia.home.viewmodel;

import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper;
import com.renvovia.business.body.login.LoginInitConfigResponseBody;
import com.renvovia.common.mvvm.MvvmBaseViewModel;
import com.renvovia.common.net.model.HttpResponse;

import app.context.AppContext;
import io.reactivex.rxjava3.functions.Consumer;
import login.LoginCache;

/**
 * Keeps the start-up configs the home page fetches. Kind 0 takes the login init config into
 * LoginCache; any other kind stores the country's properties under "country_select_body", where
 * the currency lookup reads them. Unsuccessful or empty responses change nothing.
 */
public final class HomeViewModelConsumer implements Consumer {
    public final HomeViewModel model;
    public final int kind;

    public HomeViewModelConsumer(HomeViewModel model, int kind) {
        this.model = model;
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        HttpResponse response = (HttpResponse) obj;
        if (!MvvmBaseViewModel.isSuccessResponse(response) || response.getData() == null) {
            return;
        }
        switch (kind) {
            case 0:
                LoginCache.INSTANCE.setLoginInitConfig((LoginInitConfigResponseBody) response.getData());
                return;
            default:
                AppCacheHelper.INSTANCE.putObjectPref(AppContext.getApplication(), "country_select_body", response.getData());
        }
    }
}
