/*
 * Carries the RetrofitHelper that NetInitializer passes to CronetHelper initialization.
 */
package com.renvovia.common.net;

public final class NetInitCallback {

    public final RetrofitHelper holder;

    public NetInitCallback(RetrofitHelper holder) {
        this.holder = holder;
    }

}
