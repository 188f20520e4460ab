/*
 * Receives the items from the order-details request streams and publishes them into the view
 * model's live data. The type code picks the stream: 0 casts each item to a packages-list bean and
 * posts it to packagesLiveData, and any other value casts it to a tracking-info bean and posts it
 * to trackingInfoLiveData. On subscribe, the disposable goes to the view model through
 * addDisposable. Errors are left to the ErrorHandlingObserver parent and its handler holder.
 */
package com.renvovia.order.details;

import com.renvovia.business.bean.order.details.OrderDetailsPackagesListResponseBean;
import com.renvovia.business.bean.order.details.OrderDetailsTrackingInfoResponseBean;

import io.reactivex.rxjava3.disposables.Disposable;

import net.gardanex.ErrorHandlerHolder;
import net.gardanex.ErrorHandlingObserver;

public final class OrderDetailsObserver extends ErrorHandlingObserver {
    /**
     * Must match the code given to the ResponseCheckPredicate in the same chain, or the cast in
     * onNext fails.
     */
    public final int type;
    public final OrderDetailsViewModel viewModel;

    public OrderDetailsObserver(OrderDetailsViewModel viewModel, ErrorHandlerHolder errorHandlerHolder, int type) {
        super(errorHandlerHolder);
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public final void onNext(Object obj) {
        // postValue is used rather than setValue because the view model observes these streams on
        // an io thread, not the main thread.
        switch (this.type) {
            case 0:
                OrderDetailsPackagesListResponseBean orderDetailsPackagesListResponseBean = (OrderDetailsPackagesListResponseBean) obj;
                this.viewModel.packagesLiveData.postValue(orderDetailsPackagesListResponseBean);
                return;
            default:
                OrderDetailsTrackingInfoResponseBean orderDetailsTrackingInfoResponseBean = (OrderDetailsTrackingInfoResponseBean) obj;
                this.viewModel.trackingInfoLiveData.postValue(orderDetailsTrackingInfoResponseBean);
                return;
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // Both branches run the same steps: the parent's handling first, then the view model
        // receives the disposable.
        switch (this.type) {
            case 0:
                super.onSubscribe(disposable);
                this.viewModel.addDisposable(disposable);
                return;
            default:
                super.onSubscribe(disposable);
                this.viewModel.addDisposable(disposable);
                return;
        }
    }
}
