package paymentholder

import payment.PaymentHelper

/**
 * The payment service the pay event handler looked up last.
 */
object PaymentHelperHolder {
    var helper: PaymentHelper? = null
}
