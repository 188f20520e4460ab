/*
 * Registers a singleton JuspayService whose preInit takes a context and does nothing with it.
 */
package com.renvovia.multi.payment

import android.content.Context

import com.xiaojinzi.component.anno.ServiceAnno

import payment.JuspayService

@ServiceAnno(value = [JuspayService::class], singleTon = true)
class JusPayHelperFactoryMulti : JuspayService {
    override fun preInit(context: Context) {
    }
}
