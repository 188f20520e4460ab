/*
 * Final subclass of CategoryListViewModel that takes an ApiClientHolder and passes it unchanged to
 * the parent.
 */
package com.renvovia.business.location;

import apiclient.ApiClientHolder;

import viewmodel.CategoryListViewModel;

public final class LocationDelegate extends CategoryListViewModel {

  public LocationDelegate(ApiClientHolder apiClient) {
    super(apiClient);
  }
}
