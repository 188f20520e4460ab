/*
 * Hands a send-code response to SimpleLoginOtpFragment, first to handleSendCodeResult and then to
 * updateGreeting with the same response.
 */
package com.renvovia.user.login.brand.fragment

import com.renvovia.business.body.login.OtpSendCodeResponseBody

/**
 * 发送验证码结果处理器
 */
class OtpSendCodeResponseHandler(private val fragment: SimpleLoginOtpFragment) : (OtpSendCodeResponseBody?) -> Unit {
    
    override fun invoke(response: OtpSendCodeResponseBody?) {
        // 处理发送验证码结果
        fragment.handleSendCodeResult(response!!)
        
        // 更新欢迎语
        fragment.updateGreeting(response)
    }
}
