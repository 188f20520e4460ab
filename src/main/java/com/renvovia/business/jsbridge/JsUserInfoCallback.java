/*
 * Turns a user-info result into a bridge reply. A null body completes the callback with a failed
 * Result and no data; any other body completes it with a successful Result that wraps the body in
 * CollectionImgItem. In both cases the Result is sent as its toString form.
 */
package com.renvovia.business.jsbridge;

import com.renvovia.business.body.user.GetUserInfoResponseBody;
import com.renvovia.business.job.UserInfoCallback;
import com.renvovia.vessel.component.bridge.dsbridge.BridgeResultHandler;

import app.vessel.bridge.BridgeCallback;

public final class JsUserInfoCallback implements UserInfoCallback {
  public final BridgeCallback callback;

  public JsUserInfoCallback(BridgeCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onUserInfo(GetUserInfoResponseBody body) {
    // The stored callback must be a BridgeResultHandler, or the cast throws ClassCastException.
    if (body == null) {
      ((BridgeResultHandler) callback).complete(new CommonVesselInterface.Result(false, null).toString());
    } else {
      ((BridgeResultHandler) callback).complete(
          new CommonVesselInterface.Result(true, new CollectionImgItem(body)).toString());
    }
  }
}
