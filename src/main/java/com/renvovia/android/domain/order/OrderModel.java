/*
 * Order view model with no members of its own, built on CategoryListViewModel from an
 * ApiClientHolder.
 */
package com.renvovia.android.domain.order;

import viewmodel.CategoryListViewModel;

import apiclient.ApiClientHolder;

public final class OrderModel extends CategoryListViewModel {
    public OrderModel(ApiClientHolder apiClientHolder) {
        super(apiClientHolder);
    }
}
