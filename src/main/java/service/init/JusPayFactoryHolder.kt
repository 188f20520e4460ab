package service.init

import com.renvovia.business.payment.interfaces.IJusPayAppInfoHelperFactory

/**
 * The Juspay app-info factory last looked up through ServiceManager.
 */
object JusPayFactoryHolder {
    var factory: IJusPayAppInfoHelperFactory? = null
}
