package com.renvovia.home.view;

import com.renvovia.business.bean.order.details.OrderDetailsPackagesListResponseBean;
import com.renvovia.business.bean.order.details.OrderDetailsTrackingInfoResponseBean;
import com.renvovia.business.body.CountryProperties;
import com.renvovia.business.body.login.LoginInitConfigResponseBody;
import com.renvovia.business.body.user.VLoginResponseBody;
import com.renvovia.common.net.model.HttpResponse;
import com.renvovia.order.loki.LokiOrderDetailActivity;
import com.xiaojinzi.component.support.Action;

import java.io.IOException;

import io.reactivex.rxjava3.functions.Function;
import listener.DetailSizeListener;
import clipboard.ClipboardOperationListener;
import details.DetailsListener;
import events.EventListener;
import events.FocusChangeListener;
import events.StateListener;
import requests.Request;
import requests.OtpClickListener2;

// One class serving several callbacks; kind selects the behaviour of each method.
public final class MultiTaskAction implements Action, io.reactivex.rxjava3.functions.Function, listener.DetailSizeListener, clipboard.ClipboardOperationListener, DetailsListener {
    public final int kind;

    public MultiTaskAction(int kind) {
        this.kind = kind;
    }

    /**
     * Unwraps an HttpResponse into its data, with the type set by kind: 2 login init config, 3
     * CountryProperties, 4 VLoginResponseBody, 5 package list, any other tracking info. obj must
     * be an HttpResponse. Data of another type throws ClassCastException, and null data comes back
     * as null.
     */
    @Override
    public Object apply(Object obj) {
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
        int value = LokiOrderDetailActivity.defaultValue;
    }

    /**
     * Every kind except 25 only checks obj. A non-EventListener throws ClassCastException and null
     * throws NullPointerException.
     */
    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 8:
                ((EventListener) obj).getClass();
                return;
            case 9:
                ((EventListener) obj).getClass();
                return;
            case 10:
                ((EventListener) obj).getClass();
                return;
            case 11:
                ((EventListener) obj).getClass();
                return;
            case 12:
                ((EventListener) obj).getClass();
                return;
            case 13:
                ((EventListener) obj).getClass();
                return;
            case 14:
                ((EventListener) obj).getClass();
                return;
            case 15:
                ((EventListener) obj).getClass();
                return;
            case 16:
                ((EventListener) obj).getClass();
                return;
            case 17:
                ((EventListener) obj).getClass();
                return;
            case 18:
                ((EventListener) obj).getClass();
                return;
            case 19:
                ((EventListener) obj).getClass();
                return;
            case 20:
                ((EventListener) obj).getClass();
                return;
            case 21:
                ((EventListener) obj).getClass();
                return;
            case 22:
                ((EventListener) obj).getClass();
                return;
            case 23:
                ((EventListener) obj).getClass();
                return;
            case 24:
                ((EventListener) obj).getClass();
                return;
            // Kind 25 is the only case that changes state: it sets the StateListener to 1.
            case 25:
                ((StateListener) obj).state = 1;
                return;
            case 26:
                ((EventListener) obj).getClass();
                return;
            case 27:
                ((EventListener) obj).getClass();
                return;
            default:
                ((EventListener) obj).getClass();
                return;
        }
    }

    @Override
    public void run() {
        // Kind 0 runs jumpPage. Every other kind, including those meant for apply or invoke, runs
        // jumpPageAgain.
        switch (this.kind) {
            case 0:
                NewBrandHomeActivity.JumpPageTask.jumpPage();
                return;
            default:
                NewBrandHomeActivity.JumpPageTask.jumpPageAgain();
                return;
        }
    }

    /**
     * These constructors keep none of their arguments and only fix kind: 11 here, 26 and 25 for
     * the request forms below, 14 for the single-listener form.
     */
    public MultiTaskAction(FocusChangeListener focusChangeListener, int value) {
        this.kind = 11;
    }

    public MultiTaskAction(FocusChangeListener focusChangeListener, Request request, OtpClickListener2 otpClickListener) {
        this.kind = 26;
    }

    public MultiTaskAction(FocusChangeListener focusChangeListener, Request request, OtpClickListener2 otpClickListener, IOException exception, boolean flag) {
        this.kind = 25;
    }

    public MultiTaskAction(FocusChangeListener focusChangeListener) {
        this.kind = 14;
    }

    /**
     * The two forms with an explicit kind keep only that kind.
     */
    public MultiTaskAction(FocusChangeListener focusChangeListener, Object obj, int kind) {
        this.kind = kind;
    }

    public MultiTaskAction(FocusChangeListener focusChangeListener, boolean flag, int kind) {
        this.kind = kind;
    }
}
