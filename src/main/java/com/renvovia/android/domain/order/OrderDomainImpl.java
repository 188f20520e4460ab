/*
 * Gives order calls one shared entry point: the INSTANCE singleton lazily builds a single
 * OrderModel, creates API services from that model's client, and hands the cashier-pay call to a
 * top-level helper.
 */
package com.renvovia.android.domain.order;

import com.renvovia.business.body.order.CashierPayRequestBody;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import apiclient.ApiClientHolder;
import domain.OrderDomain;

public final class OrderDomainImpl implements OrderDomain {

    public static final OrderDomainImpl INSTANCE = new OrderDomainImpl();

    /**
     * LazyKt.lazy builds the OrderModel on the first getOrderModel call and returns that same
     * object afterwards, so every caller shares one API client.
     */
    public static final Lazy orderModel$delegate = LazyKt.lazy(() -> new OrderModel(new apiclient.ApiClientFactory()));

    public static OrderModel getOrderModel() {
        return (OrderModel) orderModel$delegate.getValue();
    }

    /**
     * The Retrofit service for the api interface, created by the model's api client.
     */
    public final <T> T getOrderService(OrderModel model, Class<T> api) {
        return model.apiClient.create(api);
    }

    @Override // domain.OrderDomain
    public final Object getCashierPayLoptData(CashierPayRequestBody cashierPayRequestBody, Continuation continuation) {
        // Passes this object so the helper can reach the services. Taking a Continuation and
        // returning Object follows the Kotlin suspend convention, so the result may be the
        // suspension marker rather than a value.
        return CashierPayLoptDataKt.getCashierPayLoptData(this, cashierPayRequestBody, continuation);
    }
}
