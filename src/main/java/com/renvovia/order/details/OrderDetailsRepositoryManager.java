/*
 * Passes an ApiClientHolder to its parent and adds nothing else; the order-details view model
 * reads the inherited apiClient field.
 */
package com.renvovia.order.details;

import viewmodel.CategoryListViewModel;

import apiclient.ApiClientHolder;

public final class OrderDetailsRepositoryManager extends CategoryListViewModel {
    public OrderDetailsRepositoryManager(ApiClientHolder apiClientHolder) {
        super(apiClientHolder);
    }
}
