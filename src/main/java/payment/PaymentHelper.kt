package payment

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import callback.LokiPageHost
import com.renvovia.business.payment.model.Payloads

/**
 * The cashier's payment service, looked up through ServiceManager: it starts a payment for an
 * order in one of the payment SDKs and reports back to the registered page. The app holds no
 * SDK; the registered implementation never reports a payment as paid.
 */
interface PaymentHelper {

    /** Prepares a payment of an order from the page, with the last used payment code. */
    fun getPaymentInstance(context: FragmentActivity, orderNo: String?, paymentCode: String?): PaymentHelper?

    /** Starts the payment with the method chosen last. */
    fun justBuy()

    fun registerPaymentCallback(callback: LokiPageHost?)

    fun unRegisterPaymentCallback()

    fun payWithJusPay(payNo: String?, handleType: String?, payloads: Payloads?, confirmationUrl: String?)

    fun payWithPaytm(txnToken: String?, mid: String?, payNo: String?, totalAmount: String?, confirmationUrl: String?)

    /** Passes on the result of the SDK's own screen. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
