/*
 * Registers a singleton JuspayApiHelperFactory service whose newJusPayApiHelper returns null for
 * any context and customer ID, so callers receive no helper.
 */
package com.renvovia.multi.payment

import android.content.Context

import com.xiaojinzi.component.anno.ServiceAnno

import paymentservice.JuspayApiHelper
import paymentservice.JuspayApiHelperFactory

@ServiceAnno(value = [JuspayApiHelperFactory::class], singleTon = true)
class JusPayApiHelperFactoryMulti : JuspayApiHelperFactory {
    fun newJusPayApiHelper(context: Context, customerId: String?): JuspayApiHelper? {
        return null
    }
}
