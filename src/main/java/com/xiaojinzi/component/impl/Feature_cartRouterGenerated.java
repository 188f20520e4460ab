/*
 * Fills routerBeanMap with a single route for the feature_cart host. The route points to
 * LokiCartActivity, with an empty description and no page interceptors.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;

import com.renvovia.cart.loki.LokiCartActivity;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

@Keep
@ComponentGeneratedAnno
public final class Feature_cartRouterGenerated extends ModuleRouterImpl {

    @Override
    public String getHost() {
        return "feature_cart";
    }

    @Override
    public void initMap() {
        super.initMap();
        String scheme = Component.getConfig().getDefaultScheme();
        RouterBean cartBean = new RouterBean();
        cartBean.setDesc("");
        cartBean.setTargetClass(LokiCartActivity.class);
        cartBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://feature_cart/loki_cart_activity", cartBean);
    }

}
