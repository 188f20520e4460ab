/*
 * Callback for an HTTP request, with one method for a failure message and one for completion.
 */
package com.renvovia.vessel.http;

public interface HttpCallback {

    void onError(String msg);

    void onComplete();

}
