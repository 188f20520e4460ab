/*
 * Callback that receives a GetUserInfoResponseBody; JsUserInfoCallback treats a null body as
 * failure.
 */
package com.renvovia.business.job;

import com.renvovia.business.body.user.GetUserInfoResponseBody;

public interface UserInfoCallback {
  void onUserInfo(GetUserInfoResponseBody body);
}
