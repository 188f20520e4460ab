/*
 * Forwards preInit to the JuspayService that ServiceManager returns, and does nothing when the
 * lookup gives null.
 */
package service.init

import android.content.Context

import payment.JuspayService

object PreInitDispatcher : JuspayService {

    override fun preInit(context: Context) {
        com.xiaojinzi.component.impl.service.ServiceManager.get(JuspayService::class.java)?.preInit(context)
    }
}
