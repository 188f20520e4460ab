/*
 * Fills routerBeanMap with the route entries of the app_common host, each keyed by the configured
 * default scheme plus a path. initMap builds the first RouterBean by hand. Each later one comes
 * from a_2.i, which takes the scheme, the path of the bean built just before it, the map, that
 * bean and an empty string. a_2.B then sets its activity class.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;
import androidx.media3.common.a_2;

import com.renvovia.PushGuideOpenActivity;
import com.renvovia.home.view.NewBrandHomeActivity;
import com.renvovia.business.widget.media.VideoPlayerActivity;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

@Keep
@ComponentGeneratedAnno
public final class App_commonRouterGenerated extends ModuleRouterImpl {

    @Override
    public String getHost() {
        return "app_common";
    }

    @Override
    public void initMap() {
        super.initMap();
        String scheme = Component.getConfig().getDefaultScheme();
        RouterBean pushGuideBean = new RouterBean();
        pushGuideBean.setDesc("");
        pushGuideBean.setTargetClass(PushGuideOpenActivity.class);
        // An empty list, so this route carries no page interceptors.
        pushGuideBean.setPageInterceptors(new ArrayList<>(0));
        RouterBean videoPlayerBean = a_2.i(scheme, "://app_common/push_guide_activity", routerBeanMap, pushGuideBean, "");
        a_2.B(videoPlayerBean, VideoPlayerActivity.class, 0);
        RouterBean newHomeBean = a_2.i(scheme, "://app_common/video_player_activity", routerBeanMap, videoPlayerBean, "");
        a_2.B(newHomeBean, NewBrandHomeActivity.class, 0);
        routerBeanMap.put(scheme + "://feature_home/new_home_activity", newHomeBean);
    }

}
