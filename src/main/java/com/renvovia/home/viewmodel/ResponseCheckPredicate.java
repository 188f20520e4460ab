/*
 * RxJava predicate that checks an HttpResponse with one of two static MvvmBaseViewModel checks,
 * picked by index.
 */
package com.renvovia.home.viewmodel;

import com.renvovia.common.mvvm.MvvmBaseViewModel;
import com.renvovia.common.net.model.HttpResponse;

import io.reactivex.rxjava3.functions.Predicate;

public final class ResponseCheckPredicate implements Predicate {
  public final HomeViewModel model;
  public final int index;

  public ResponseCheckPredicate(HomeViewModel model, int index) {
    this.index = index;
    this.model = model;
  }

  @Override
  public final boolean test(Object obj) {
    switch (index) {
      case 0:
        // The getClass() result is discarded; its only effect is a NullPointerException when model
        // is null.
        model.getClass();
        return MvvmBaseViewModel.checkResponse((HttpResponse) obj);
    }
    // Any index other than 0 uses isSuccessResponse instead of checkResponse.
    model.getClass();
    return MvvmBaseViewModel.isSuccessResponse((HttpResponse) obj);
  }
}
