/*
 * Gives the request body's Channel a shorter name for the login package.
 */
package com.renvovia.user.login.brand.type

import com.renvovia.business.body.login.OtpSendCodeRequestBody

typealias OtpChannel = OtpSendCodeRequestBody.Channel
