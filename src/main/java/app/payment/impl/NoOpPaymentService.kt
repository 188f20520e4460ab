/*
 * A PaymentHelper in which every payment, callback and activity-result method has an empty body.
 * getPaymentInstance returns this same object whatever activity, merchant id or order number is
 * passed. Calls therefore have no effect in any order, and nothing needs pairing between register
 * and unregister.
 */
package app.payment.impl

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.renvovia.business.payment.model.Payloads
import callback.LokiPageHost
import payment.PaymentHelper

object NoOpPaymentService : PaymentHelper {

    /**
     * 获取PaymentHelper实例
     */
    override fun getPaymentInstance(context: FragmentActivity, merchantId: String?, orderNo: String?): PaymentHelper {
        // 返回自身
        return this
    }

    /**
     * Returns at once without notifying any callback, since registerPaymentCallback stores
     * nothing.
     */
    override fun payWithJusPay(
        responseMap: String?,
        clientAuthToken: String?,
        paymentParams: Payloads?,
        callbackUrl: String?
    ) {
        //noop
    }

    override fun payWithPaytm(mid: String?, txnToken: String?, orderId: String?, amount: String?, callbackUrl: String?) {
        //noop
    }

    /**
     * 执行快速购买操作
     */
    override fun justBuy() {
        //noop
    }

    /**
     * 注册支付回调
     * @param callback 支付回调接口实现
     */
    override fun registerPaymentCallback(callback: LokiPageHost?) {
        //noop
    }

    /**
     * 取消注册支付回调
     */
    override fun unRegisterPaymentCallback() {
        //noop
    }

    /**
     * 处理Activity结果
     * @param requestCode 请求代码
     * @param resultCode 结果代码
     * @param data 返回的Intent数据
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //noop
    }
}
