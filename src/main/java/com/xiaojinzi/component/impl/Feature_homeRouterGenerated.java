/*
 * Fills routerBeanMap with a single route for the feature_home host. The route points to
 * HomePreviewActivity, with an empty description and an empty page interceptor list.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;

import com.renvovia.home.HomePreviewActivity;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

@Keep
@ComponentGeneratedAnno
public final class Feature_homeRouterGenerated extends ModuleRouterImpl {

    @Override
    public String getHost() {
        return "feature_home";
    }

    @Override
    public void initMap() {
        super.initMap();
        String scheme = Component.getConfig().getDefaultScheme();
        RouterBean homePreviewBean = new RouterBean();
        homePreviewBean.setDesc("");
        homePreviewBean.setTargetClass(HomePreviewActivity.class);
        homePreviewBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://feature_home/new_home_preview", homePreviewBean);
    }

}
