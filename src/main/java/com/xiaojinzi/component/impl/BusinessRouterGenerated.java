/*
 * Fills routerBeanMap with the business host's route entries, keyed by the configured default
 * scheme plus a path. MediaFetcherActivity's bean is built by hand and passed to a_2.i with the
 * media_fetcher path. The bean that a_2.i returns gets CommonWebContainerActivity through a_2.B
 * and is then stored with put.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;
import androidx.media3.common.a_2;

import com.renvovia.business.widget.media.MediaFetcherActivity;
import com.renvovia.business.widget.webview.CommonWebContainerActivity;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

@Keep
@ComponentGeneratedAnno
public final class BusinessRouterGenerated extends ModuleRouterImpl {

    @Override
    public String getHost() {
        return "business";
    }

    @Override
    public void initMap() {
        super.initMap();
        String scheme = Component.getConfig().getDefaultScheme();
        RouterBean mediaFetcherBean = new RouterBean();
        mediaFetcherBean.setDesc("");
        mediaFetcherBean.setTargetClass(MediaFetcherActivity.class);
        // An empty list, so the media fetcher route has no page interceptors.
        mediaFetcherBean.setPageInterceptors(new ArrayList<>(0));
        RouterBean webContainerBean = a_2.i(scheme, "://business/media_fetcher", routerBeanMap, mediaFetcherBean, "");
        a_2.B(webContainerBean, CommonWebContainerActivity.class, 0);
        routerBeanMap.put(scheme + "://vessel/vessel_common_container", webContainerBean);
    }

}
