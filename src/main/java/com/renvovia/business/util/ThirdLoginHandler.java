/*
 * Single-method handler that receives a ThirdLoginRequestBody.
 */
package com.renvovia.business.util;

import com.renvovia.business.body.login.ThirdLoginRequestBody;

public interface ThirdLoginHandler {
    void handle(ThirdLoginRequestBody thirdLoginRequestBody);
}
