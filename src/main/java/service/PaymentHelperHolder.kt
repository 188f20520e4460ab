package service

import payment.PaymentHelper

/**
 * The payment service the order rear page looked up last.
 */
object PaymentHelperHolder {
    var payment: PaymentHelper? = null
}
