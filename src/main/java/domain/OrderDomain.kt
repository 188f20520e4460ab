package domain

import com.renvovia.business.body.order.CashierPayRequestBody

/**
 * The order service of the order screens.
 */
interface OrderDomain {
    /** The cashier page (a Lopt page) for paying the given order. */
    suspend fun getCashierPayLoptData(body: CashierPayRequestBody): String
}
