/*
 * Token view model whose client is an ApiClientFactory. requestVLogin builds a TokenApi service
 * from that client and returns its vLogin request.
 */
package com.renvovia.android.domain.user.model;

import com.renvovia.android.domain.user.api.TokenApi;

import apiclient.ApiClientFactory;

import viewmodel.CategoryListViewModel;

import io.reactivex.rxjava3.core.Observable;

public final class TokenModel extends CategoryListViewModel {
    public TokenModel(ApiClientFactory apiClientFactory) {
        super(apiClientFactory);
    }

    public final ApiClientFactory getApiFactory() {
        return (ApiClientFactory) apiClient;
    }

    /**
     * Returns the Observable without subscribing, so no request runs until the caller subscribes.
     */
    public final Observable requestVLogin() {
        return ((ApiClientFactory) apiClient).create(TokenApi.class).vLogin();
    }
}
