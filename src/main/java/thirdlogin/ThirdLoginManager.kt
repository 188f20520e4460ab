/*
 * Holds third-party login state in one lazily created shared instance: the pending account info
 * and the refusal flag, which init and reset clear, and the source page and order id, which they
 * leave alone.
 */
package thirdlogin

import com.renvovia.business.body.login.ThirdLoginRequestBody

class ThirdLoginManager private constructor() {

    // 三方登录回调拿到的账号信息，补全资料时使用
    var pendingRequest: ThirdLoginRequestBody? = null

    // 用户拒绝补全资料
    var isRejected: Boolean = false

    private var initialized = false
    private var sourceType: Int = 0
    private var targetUrl: String? = null
    private var orderId: String? = null

    fun init() {
        reset()
        initialized = true
    }

    fun isInitialized(): Boolean = initialized

    fun reset() {
        pendingRequest = null
        isRejected = false
    }

    fun setSourcePage(sourcePage: Int) {
        sourceType = sourcePage
    }

    fun getSourceType(): Int = sourceType

    fun getTargetUrl(): String? = targetUrl

    fun setOrderId(orderId: String?) {
        this.orderId = orderId
    }

    companion object {
        /**
         * Renamed so that the private getter does not clash with getInstance on the JVM.
         */
        @get:JvmName("getInstanceValue")
        private val instance by lazy { ThirdLoginManager() }

        @JvmStatic
        fun getInstance(): ThirdLoginManager = instance
    }
}
