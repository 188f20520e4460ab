/*
 * Works as an RxJava mapping function that takes the data payload out of an HttpResponse and casts
 * it to the response type that kind selects. It also works as a size-selection listener.
 */
package com.renvovia.home.view;

import com.renvovia.business.bean.order.details.OrderDetailsPackagesListResponseBean;
import com.renvovia.business.bean.order.details.OrderDetailsTrackingInfoResponseBean;
import com.renvovia.business.body.CountryProperties;
import com.renvovia.business.body.login.LoginInitConfigResponseBody;
import com.renvovia.business.body.user.VLoginResponseBody;
import com.renvovia.common.net.model.HttpResponse;
import com.renvovia.order.loki.LokiOrderDetailActivity;

import io.reactivex.rxjava3.functions.Function;
import listener.DetailSizeListener;

// One class serving several callbacks; kind selects the behaviour of each method.
public final class MultiTaskAction implements io.reactivex.rxjava3.functions.Function, listener.DetailSizeListener {
    /**
     * Only 2 to 5 have their own branch in apply; every other value, 0 and 1 included, maps to the
     * tracking info type.
     */
    public final int kind;

    public MultiTaskAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        // obj must be an HttpResponse. The data must match the cast for this kind: 2 for login
        // init config, 3 for CountryProperties, 4 for VLoginResponseBody, 5 for packages list, and
        // any other for tracking info. A mismatch throws ClassCastException and fails the stream.
        switch (this.kind) {
            case 2:
                return (LoginInitConfigResponseBody) ((HttpResponse) obj).getData();
            case 3:
                return (CountryProperties) ((HttpResponse) obj).getData();
            case 4:
                return (VLoginResponseBody) ((HttpResponse) obj).getData();
            case 5:
                return (OrderDetailsPackagesListResponseBean) ((HttpResponse) obj).getData();
            default:
                return (OrderDetailsTrackingInfoResponseBean) ((HttpResponse) obj).getData();
        }
    }

    @Override
    public void onSizeSelected(String text, int first, int second, boolean flag) {
        // The arguments are not read.
        int value = LokiOrderDetailActivity.defaultValue;
    }
}
