/*
 * Filter step for the order-details streams. It keeps an HttpResponse only when
 * MvvmBaseViewModel.checkResponse accepts it, so rejected responses never reach the map step or
 * the observer. Both type codes run the same check, and the stored view model is touched only by a
 * getClass call.
 */
package com.renvovia.order.details;

import com.renvovia.common.mvvm.MvvmBaseViewModel;
import com.renvovia.common.net.model.HttpResponse;

import io.reactivex.rxjava3.functions.Predicate;

public final class ResponseCheckPredicate implements Predicate {
    public final int type;
    public final OrderDetailsViewModel viewModel;

    public ResponseCheckPredicate(OrderDetailsViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.type) {
            case 0:
                HttpResponse it = (HttpResponse) obj;
                this.viewModel.getClass();
                return MvvmBaseViewModel.checkResponse(it);
            default:
                HttpResponse it2 = (HttpResponse) obj;
                this.viewModel.getClass();
                return MvvmBaseViewModel.checkResponse(it2);
        }
    }
}
