/*
 * Starts the two order-details requests and exposes their results as single-shot live data. Each
 * fetch builds an OrderDetailsAPI service from the repository manager's client and runs the call
 * on an io thread. It drops any HttpResponse that checkResponse rejects, maps the rest with
 * MultiTaskAction, and hands them to an OrderDetailsObserver that posts to the matching field.
 * Code 0 pairs the packages list with packagesLiveData, and code 1 pairs tracking details with
 * trackingInfoLiveData.
 */
package com.renvovia.order.details;

import android.app.Application;

import com.renvovia.business.bean.order.details.OrderDetailsPackagesListResponseBean;
import com.renvovia.business.bean.order.details.OrderDetailsTrackingInfoResponseBean;
import com.renvovia.common.mvvm.MvvmBaseViewModel;
import com.renvovia.common.mvvm.SingleLiveEvent;
import com.renvovia.common.net.model.HttpResponse;
import com.renvovia.home.view.MultiTaskAction;
import com.renvovia.order.api.OrderDetailsAPI;

import app.context.AppContext;

import io.reactivex.rxjava3.schedulers.Schedulers;

import apiclient.ApiClientFactory;

import io.reactivex.rxjava3.core.Observable;

public class OrderDetailsViewModel extends MvvmBaseViewModel<OrderDetailsRepositoryManager> {
    /**
     * Filled from the io-thread observer via postValue, so UI observers receive the value on the
     * main thread.
     */
    public final SingleLiveEvent<OrderDetailsPackagesListResponseBean> packagesLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<OrderDetailsTrackingInfoResponseBean> trackingInfoLiveData = new SingleLiveEvent<>();

    public OrderDetailsViewModel(Application application) {
        // The manager is built around an ApiClientFactory, which is what lets the fetch methods
        // cast apiClient back to that type.
        super(application, new OrderDetailsRepositoryManager(new ApiClientFactory()));
    }

    public final void fetchOrderTrackingInfoList(String orderId) {
        // Despite the method name, this requests the packages list for the order.
        Observable<HttpResponse<OrderDetailsPackagesListResponseBean>> packagesList = ((ApiClientFactory) ((OrderDetailsRepositoryManager) this.holder).apiClient).create(OrderDetailsAPI.class).getOrderTrackingInfoList(orderId);
        // The predicate and the observer both get code 0, so only checked responses reach the
        // observer, which treats them as packages-list beans.
        packagesList.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).filter(new ResponseCheckPredicate(this, 0)).map(new MultiTaskAction(5)).subscribe(new OrderDetailsObserver(this, AppContext.getErrorHandler(), 0));
    }

    public final void fetchOrderTrackingDetails(int queryType, String id) {
        Observable<HttpResponse<OrderDetailsTrackingInfoResponseBean>> orderTrackingDetails = ((ApiClientFactory) ((OrderDetailsRepositoryManager) this.holder).apiClient).create(OrderDetailsAPI.class).getOrderTrackingDetails(queryType, id);
        // Code 1 on both sides routes the mapped result to trackingInfoLiveData; queryType and id
        // go to the API unchanged.
        orderTrackingDetails.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).filter(new ResponseCheckPredicate(this, 1)).map(new MultiTaskAction(6)).subscribe(new OrderDetailsObserver(this, AppContext.getErrorHandler(), 1));
    }
}
