package com.renvovia.order.details;

import base.CategoryListViewModel;

import repository.ApiClientHolder;

/**
 * Adds nothing to the superclass. The view model reads back the holder passed in here.
 */
public final class OrderDetailsRepositoryManager extends CategoryListViewModel {
    public OrderDetailsRepositoryManager(ApiClientHolder apiClientHolder) {
        super(apiClientHolder);
    }
}
