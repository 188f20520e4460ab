/*
 * Router interceptor that lets a request continue only when the cached login flag is set;
 * otherwise it opens the user module's login page instead. It copies the source page id, order id
 * and order token from the request bundle onto the login route, so the login page receives them.
 */
package com.renvovia.business.router.interceptor;

import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper;
import com.renvovia.business.body.country.CountryVariant;
import com.xiaojinzi.component.anno.InterceptorAnno;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.RouterInterceptor;
import com.xiaojinzi.component.impl.RouterRequest;

import app.context.AppContext;

@InterceptorAnno("login_interceptor")
public class LoginInterceptor implements RouterInterceptor {
    @Override
    public void intercept(RouterInterceptor.Chain chain) {
        RouterRequest request = chain.request();
        if (!AppCacheHelper.getBooleanPref(AppContext.getApplication(), "user_is_log_in", false)) {
            // Without a raw context nothing is navigated, and the chain is still not proceeded.
            if (request.getRawContext() != null) {
                Router.with(request.getRawContext())
                        .host("feature_user")
                        .path(CountryVariant.INSTANCE.getLoginActivityPathString())
                        .putInt("go_login_source_page", request.bundle.getInt("go_login_source_page"))
                        .putString("order_id", request.bundle.getString("order_id"))
                        .putString("order_source_vtoken", request.bundle.getString("order_source_vtoken"))
                        .navigate();
            }
        } else {
            chain.proceed(request);
        }
    }
}
