/*
 * Handles a completed login as a singleton UserInfoHandler service. It stores the login info with
 * TokenManager and signals the token change. For logins that are not third-party and carry an
 * e-mail, it counts logins per e-mail in LoginCache. It then broadcasts cart, wish-list,
 * data-refresh, login and job-notification events on the default EventBus, loads grey config and
 * initialises experiments. Everything after the LoginCache update runs even when the bean is null.
 */
package com.renvovia.user.login

import androidx.annotation.Keep
import com.renvovia.business.bean.eventBus.EventBusCartCount
import com.renvovia.business.bean.eventBus.EventBusLogin
import com.renvovia.business.bean.eventBus.EventBusRefreshData
import com.renvovia.business.bean.eventBus.EventBusShoppingCartRefresh
import com.renvovia.business.bean.eventBus.EventBusWishCount
import com.renvovia.business.body.login.LogInInfoBean
import com.renvovia.business.experiment.ExperimentHelper
import com.renvovia.business.msg.MessageId
import com.renvovia.business.router.GreyConfigManager
import com.renvovia.business.user.UserInfoHandler
import com.renvovia.common.util.EventBusHelper as CommonHelper
import com.renvovia.common.util.LibraryChecker
import com.xiaojinzi.component.anno.ServiceAnno
import login.LoginCache
import org.greenrobot.eventbus.EventBus
import app.net.interceptor2.TokenManager
import app.context.AppUtils
import vessel.VesselMessage

@Keep
@ServiceAnno(value = [UserInfoHandler::class], singleTon = true)
class UserLogin : UserInfoHandler {

    override fun handleLoginInfo(logInInfoBean: LogInInfoBean?) {
        logInInfoBean?.isRegister
        // Stored before onTokenUpdated is signalled, so the signal follows the newly saved login
        // info.
        TokenManager.saveLoginInfo(logInInfoBean)
        TokenManager.onTokenUpdated()
        // Third-party logins, and beans whose e-mail is blank or missing, are not counted.
        if (logInInfoBean != null && !logInInfoBean.isThirdLoginIn && !AppUtils.isBlankOrNull(
                logInInfoBean.email
            )
        ) {
            // Count logins per e-mail; the entry is re-inserted so it moves to the end of the map
            val map: MutableMap<String, Int> = LoginCache.loginCache
            val temEmail = logInInfoBean.email ?: ""
            val count: Int? = map.get(temEmail)
            if (count == null) {
                // Example: the first login for an address stores 1; a later login whose count is 2
                // removes the key and stores 3.
                map.put(temEmail, 1)
            } else {
                map.remove(temEmail)
                map.put(temEmail, count + 1)
            }
        }
        EventBus.getDefault().post(EventBusCartCount())
        EventBus.getDefault().post(EventBusShoppingCartRefresh())
        EventBus.getDefault().post(EventBusWishCount())
        EventBus.getDefault().post(EventBusRefreshData())
        CommonHelper.getInstance()
        val loginEvent = EventBusLogin()
        // Unlike the other events, EventBusLogin is only posted when LibraryChecker reports the
        // event bus available.
        if (LibraryChecker.eventBusAvailable) {
            EventBus.getDefault().post(loginEvent)
        }
        EventBus.getDefault().post(VesselMessage(MessageId.MSG_JOB, "notification_Login"))

        GreyConfigManager.loadWhenReady(null)
        ExperimentHelper.init()
    }
}
