/*
 * Registers a singleton IJusPayAppInfoHelperFactory service whose newJusPayAppInfoHelper ignores
 * its context and returns null, so every caller receives no app info helper.
 */
package com.renvovia.multi.payment

import android.content.Context

import com.renvovia.business.payment.interfaces.IJusPayAppInfoHelperFactory
import com.xiaojinzi.component.anno.ServiceAnno

import paymentservice.JuspayAppInfoHelper

@ServiceAnno(value = [IJusPayAppInfoHelperFactory::class], singleTon = true)
class JusPayAppInfoHelperFactoryMulti : IJusPayAppInfoHelperFactory {
    override fun newJusPayAppInfoHelper(context: Context): JuspayAppInfoHelper? {
        return null
    }
}
