/*
 * Single-method action that takes a ThirdLoginRequestBody.
 */
package com.renvovia.business.util;

import com.renvovia.business.body.login.ThirdLoginRequestBody;

public interface ThirdLoginAction {
    void login(ThirdLoginRequestBody thirdLoginRequestBody);
}
